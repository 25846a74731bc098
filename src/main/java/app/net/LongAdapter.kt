package app.net

/** Reads Long leniently (see [LenientNumberAdapter]). */
class LongAdapter : LenientNumberAdapter<Long>(0L, { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() })
