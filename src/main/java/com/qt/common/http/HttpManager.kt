/*
 * Downloads files over a dedicated OkHttp client and Retrofit service and writes them into a
 * chosen storage directory. download wraps the request's progress callback in a listener built
 * with the main-thread handler. It resolves the directory from the request's StorageDirType and
 * subscribes an observer that saves the response body on an IO thread and passes errors and
 * completion to that listener. The client, Retrofit instance and service are built once, when the
 * object is first touched, and every download shares them.
 */
package com.qt.common.http

import android.os.Handler
import android.os.Looper
import app.state.AppGlobals
import com.qt.common.http.download.DownloadProgressListener
import com.qt.common.http.download.DownloadRequest
import com.qt.common.http.download.DownloadService
import com.qt.common.http.download.DownloadUtils
import com.qt.common.http.download.ProgressInterceptor
import com.qt.common.storage.StorageDirType
import com.qt.common.storage.StorageDirs
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object HttpManager {

    /**
     * Seconds, used for the connect, read and write timeouts alike.
     */
    private const val DEFAULT_TIME_OUT = 30L

    /**
     * Bound to the main looper and handed to each download's progress listener.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * OkHttp runs application interceptors in the order they are added, so logging runs before
     * ProgressInterceptor. The debug flag that picks the logging level is read only once, when
     * this client is built.
     */
    private val mOkHttp = OkHttpClient.Builder()
        .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
        .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
        .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
        .addInterceptor(createLoggingInterceptor())
        .addInterceptor(ProgressInterceptor())
        .build()

    /**
     * No converter factory is added, so the download call relies on Retrofit's built-in handling
     * of a raw ResponseBody.
     */
    private val mRetrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.baseUrl)
        .client(mOkHttp)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    private val mDMService: DownloadService = mRetrofit.create(DownloadService::class.java)

    /**
     * 获取文件存储目录
     */
    @JvmStatic
    fun getStorageDir(storageDirType: StorageDirType = StorageDirType.DOWNLOAD): File? =
        when (storageDirType) {
            StorageDirType.DOWNLOAD -> StorageDirs.getDownloadDir(AppGlobals.appContext)
            StorageDirType.UPDATE -> StorageDirs.getUpdateDir(AppGlobals.appContext)
            StorageDirType.CACHE -> StorageDirs.getCacheDir(
                AppGlobals.appContext, true
            )
        }

    /**
     * HTTP请求日志拦截器
     */
    private fun createLoggingInterceptor(): Interceptor {
        val logInterceptor = HttpLoggingInterceptor()
        logInterceptor.level = if (AppGlobals.isDebugMode())
            HttpLoggingInterceptor.Level.HEADERS
        else
            HttpLoggingInterceptor.Level.NONE

        return logInterceptor
    }

    /**
     * 下载文件
     */
    @JvmStatic
    fun download(downloadRequest: DownloadRequest): Cancelable {

        val progressListener = DownloadProgressListener(mHandler, downloadRequest.progressCallback)

        val storageDir = when (downloadRequest.storageDirType) {
            StorageDirType.DOWNLOAD -> StorageDirs.getDownloadDir(AppGlobals.appContext)
            StorageDirType.UPDATE -> StorageDirs.getUpdateDir(AppGlobals.appContext)
            StorageDirType.CACHE -> StorageDirs.getCacheDir(
                AppGlobals.appContext, true
            )
        }

        val observer = object : BaseHttpObserver<ResponseBody>() {
            override fun onError(code: Int, message: String?) {
                progressListener.onError("download error: $code, $message")
            }

            override fun onFinish() {
                progressListener.onComplete()
            }

            // When the request gives no file name, one is derived from the URL. Saving runs on an
            // IO thread because observeOn below moves delivery there.
            override fun onNext(t: ResponseBody) {
                val fileName = downloadRequest.fileName
                    ?: DownloadUtils.getFileName(downloadRequest.url)
                DownloadUtils.saveResponseBody(t, fileName, storageDir, progressListener)
            }
        }

        // Subscribing, unsubscribing and delivery all happen on Schedulers.io(), so neither the
        // network call nor the file write runs on the main thread.
        mDMService.downloadFile(downloadRequest.url)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(observer)

        // The observer doubles as the Cancelable handle returned to the caller.
        return observer
    }


}
