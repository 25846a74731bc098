/*
 * Gson model of the time answer. serverTime keeps its initial 0 when the field is missing, and
 * ServerTimeManager ignores a 0.
 */
package com.qt.common.http.servertime

import com.google.gson.annotations.SerializedName

/**
 * The data of the time service's answer: {"serverTime": <epoch ms of the server's clock>}.
 */
class ServerTimeResult {
    @SerializedName("serverTime")
    var serverTime: Long = 0
}
