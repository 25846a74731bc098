package com.qt.common.http.converter

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 网络响应实体
 * code：状态码。
 * msg：消息
 * data：数据
 */
data class GenericResponseEntity<T>(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("msg") var msg: String? = null,
    @SerializedName("data") var data: T?
) :Serializable
