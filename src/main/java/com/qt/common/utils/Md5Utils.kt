/*
 * Computes MD5 digests of byte arrays, strings and files, and converts between bytes and lowercase
 * hex text. Each hashing path feeds MessageDigest and passes the 16-byte result to toHexString,
 * giving 32 hex characters. hexToBytes reverses that encoding, and failures return null instead of
 * throwing.
 */
package com.qt.common.utils

import app.state.AppGlobals
import java.io.File
import java.io.FileInputStream
import java.nio.channels.FileChannel
import java.security.MessageDigest

/**
 * MD5 hashing and hex conversion helpers.
 */
object Md5Utils {
    private const val ALGORITHM = "MD5"
    private val HEX_CHARS = arrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')


    @JvmStatic
    fun toHexString(bytes: ByteArray?): String? {
        if (bytes == null || bytes.isEmpty()) {
            return null
        }
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // The 0x0f mask after the shift removes sign extension from negative bytes: byte -1
            // becomes int -1, shifts to -1, and masks to 15, so the byte prints as "ff".
            sb.append(HEX_CHARS[b.toInt() shr 4 and 0x0f])
            sb.append(HEX_CHARS[b.toInt() and 0x0f])
        }
        return sb.toString()
    }


    private fun hashFile(file: File?): String? {
        if (file == null || !file.exists()) return null
        var digest: MessageDigest? = null
        var channel: FileChannel? = null
        var fis: FileInputStream? = null
        var retVal: String? = null
        try {
            digest = MessageDigest.getInstance(ALGORITHM)
            fis = FileInputStream(file)
            channel = fis.channel
            // The whole file is mapped read-only as one region of file.length() bytes and digested
            // at once; any failure leaves the result null, and both handles are closed in finally.
            val buff = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())
            digest.update(buff)
            retVal = toHexString(digest.digest())
        } catch (e: Exception) {
            // leave retVal null
        } finally {
            IoUtils.closeQuietly(channel)
            IoUtils.closeQuietly(fis)
        }

        return retVal
    }


    @JvmStatic
    fun md5(bytes: ByteArray?) : String? {
        var strVal : String? = null
        if (bytes != null) {
            try {
                val digest = MessageDigest.getInstance(ALGORITHM)
                digest.update(bytes)
                strVal  = toHexString(digest.digest())
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }
        return strVal
    }

    @JvmStatic
    fun md5OfFile(absoluteFilePath : String?) : String? {
        return if (absoluteFilePath != null) {
            hashFile(File(absoluteFilePath))
        } else {
            null
        }
    }

    @JvmStatic
    fun md5String(s: String?) : String? {
        if (s == null || s.isEmpty()) {
            return null
        }

        var retVal : String? = null
        try {
            val digest = MessageDigest.getInstance(ALGORITHM)
            // toByteArray() encodes as UTF-8 by default, so the hash depends on that encoding.
            digest.update(s.toByteArray())
            retVal = toHexString(digest.digest())
        } catch (e: Exception) {
            // leave retVal null
        }
        return retVal
    }

    @JvmStatic
    fun hexToBytes(hexString: String?): ByteArray? {
        if (hexString == null || hexString.isEmpty()) {
            return null
        }

        var bytes: ByteArray? = null
        try {
            // Integer division drops a trailing odd digit. Each pair is read as high*16+low in
            // either letter case, so "1aF0" gives 26 and 240, the latter stored as byte -16. Any
            // non-hex character makes the whole result null.
            val len = hexString.length / 2
            val parsed = ByteArray(len)
            for (i in 0 until len) {
                parsed[i] = (hexString.substring(i * 2, i * 2 + 1).toInt(16)
                        * 16 + hexString.substring(i * 2 + 1, i * 2 + 2).toInt(16)).toByte()
            }
            bytes = parsed
        } catch (e: Exception) {
            // leave bytes null
        }

        return bytes
    }

}
