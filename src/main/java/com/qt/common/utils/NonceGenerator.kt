/*
 * A UUID's text has 36 characters including four hyphens, so removing the hyphens leaves 32.
 */
package com.qt.common.utils

import java.util.UUID

object NonceGenerator {

    /**
     * A fresh random nonce on each call: 32 lowercase hex digits.
     */
    @JvmStatic
    fun generate(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }
}
