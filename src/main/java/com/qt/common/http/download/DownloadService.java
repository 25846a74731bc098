package com.qt.common.http.download;

import io.reactivex.Observable;

import kotlin.Metadata;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

@Metadata(bv = {}, d1 = "\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b`\u0018\u00002\u00020\u0001J\u001a\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\n\b\u0001\u0010\u0003\u001a\u0004\u0018\u00010\u0002H'\u00a8\u0006\u0007", d2 = {"Lcom/qt/common/http/download/DownloadService;", "", "", "url", "Lio/reactivex/b0;", "Lokhttp3/ResponseBody;", "downloadFile", "commonQt_release"}, k = 1, mv = {1, 4, 1})
public interface DownloadService {

    @GET
    @Streaming
    @NotNull
    public Observable<ResponseBody> downloadFile(@Url @Nullable String url);

}
