package app.net

/** Reads Int leniently (see [LenientNumberAdapter]). */
class IntAdapter : LenientNumberAdapter<Int>(0, { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() })
