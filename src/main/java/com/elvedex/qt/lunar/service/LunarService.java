/*
 * Retrofit declaration of one form-encoded POST. getInstance asks RetrofitFactory for an
 * implementation on each call, and the returned Observable sends nothing until it is subscribed.
 */
package com.elvedex.qt.lunar.service;

import com.qt.common.http.RetrofitFactory;

import java.util.Map;

import io.reactivex.Observable;
import model.LunarResponse;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The lunar-date service. params: {"dates": "yyyyMMdd#yyyyMMdd#..."}; the answer lists each asked day.
 */
public interface LunarService {

    static LunarService getInstance() {
        return RetrofitFactory.INSTANCE.create(LunarService.class);
    }

    /**
     * Each map entry is sent as one form field, so the dates value travels URL-encoded, its '#'
     * separators included.
     */
    @FormUrlEncoded
    @POST("lunar/info")
    Observable<LunarResponse> requestLunarInfo(@FieldMap Map<String, String> params);
}
