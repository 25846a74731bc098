/*
 * Signs an OkHttp request by gathering its non-empty form fields and query parameters, adding a
 * nonce and a timestamp taken from server time, and hashing the sorted pairs plus a secret looked
 * up by host with MD5. signRequest runs these steps in order. It returns a separate map that holds
 * only nonce, timestamp and sign, so the gathered fields are not part of the result.
 */
package app.secret

import app.log.Logger
import com.qt.common.http.servertime.ServerTimeManager
import com.qt.common.utils.Md5Utils
import com.qt.common.utils.NonceGenerator
import okhttp3.FormBody
import okhttp3.Request

object RequestSigner {
    /**
     * Signed text is the sorted "k=v" pairs joined by "&", then "&key=" and the host secret,
     * hashed with MD5. For example, {b=2, a=1} gives a=1&b=2&nonce=N&timestamp=T&key=S.
     */
    private fun buildSignature(request: Request, map: Map<String, String>): String {
        // The secret is looked up by the request URL's host.
        val secret = HostSecretStore.INSTANCE.getSecret(request.url.host)
        val sb = StringBuilder()
        var isFirst = true
        // Parameters are signed in key order
        for ((key, value) in map.toSortedMap()) {
            if (isFirst) {
                isFirst = false
            } else {
                sb.append("&")
            }
            sb.append(key).append("=").append(value)
        }

        sb.append("&").append("key").append("=")
        val keyStart = sb.length
        sb.append(secret)
        // The key itself is masked in the log
        Logger.log("sign=" + sb.substring(0, keyStart) + "***")
        val sign = Md5Utils.md5String(sb.toString())
        // A null hash gives an empty sign instead of an error.
        return if (sign != null) sign else ""
    }

    private fun collectFormFields(request: Request, param: MutableMap<String, String>) {
        val body = request.body
        if (body is FormBody) {
            val len = body.size
            for (i in 0 until len) {
                // encodedValue and encodedName return the percent-encoded form, so form fields are
                // signed encoded, while the query values gathered below are decoded.
                val value = body.encodedValue(i)
                if (value != null && value.isNotEmpty()) {
                    val name = body.encodedName(i)
                    param[name] = value
                }
            }
        }
    }

    private fun collectQueryParams(request: Request, param: MutableMap<String, String>) {
        val queryParameterNames = request.url.queryParameterNames
        for (queryParameterName in queryParameterNames) {
            if (queryParameterName.isNotEmpty()) {
                val values = request.url.queryParameterValues(queryParameterName)
                if (values.size > 0) {
                    // Only the first value of a repeated query name is signed.
                    val value = values[0]
                    if (value != null && value.isNotEmpty()) {
                        param[queryParameterName] = value
                    }
                }
            }
        }
    }

    private fun putNonceAndTimestamp(nonce: String, timestamp: String, param: MutableMap<String, String>) {
        param["nonce"] = nonce
        param["timestamp"] = timestamp
    }

    private fun putSign(sign: String, param: MutableMap<String, String>) {
        param["sign"] = sign
    }

    fun signRequest(request: Request): Map<String, String> {
        val body: MutableMap<String, String> = LinkedHashMap<String, String>()
        val param: MutableMap<String, String> = LinkedHashMap<String, String>()
        collectFormFields(request, param)
        // Because this runs after the form fields, a query parameter overwrites a form field with
        // the same name. Nonce and timestamp, added next, overwrite either.
        collectQueryParams(request, param)
        // The server time is divided by 1000, so for example 1700000000123 becomes "1700000000".
        val timestamp = (ServerTimeManager.getServerTime(request) / 1000).toString()
        val nonce = NonceGenerator.generate()
        putNonceAndTimestamp(nonce, timestamp, param)
        // The same nonce and timestamp go into both maps, so the returned values match the ones
        // that were signed.
        putNonceAndTimestamp(nonce, timestamp, body)
        putSign(
            buildSignature(
                request,
                param
            ), body
        )
        return body
    }
}
