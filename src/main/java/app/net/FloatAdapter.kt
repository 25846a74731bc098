package app.net

/** Reads Float leniently (see [LenientNumberAdapter]). */
class FloatAdapter : LenientNumberAdapter<Float>(0f, { it.toFloatOrNull() })
