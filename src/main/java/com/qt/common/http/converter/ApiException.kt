package com.qt.common.http.converter

import java.io.IOException

/**
 * An answer whose envelope code is not 0 (see ResponseConverterFactory); code and msg are the
 * envelope's.
 */
class ApiException(val code: Int, message: String?) : IOException(message)
