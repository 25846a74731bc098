package app.net

/** Reads Double leniently (see [LenientNumberAdapter]). */
class DoubleAdapter : LenientNumberAdapter<Double>(0.0, { it.toDoubleOrNull() })
