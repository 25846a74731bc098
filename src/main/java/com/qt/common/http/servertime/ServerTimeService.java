package com.qt.common.http.servertime;

import com.qt.common.http.RetrofitFactory;

import io.reactivex.Observable;

import java.util.Map;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Metadata(bv = {}, d1 = "\u0000\u001e\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010$\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u0000 \b2\u00020\u0001:\u0001\bJ$\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00060\u00052\u0014\b\u0001\u0010\u0004\u001a\u000e\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u00030\u0002H'\u00a8\u0006\t", d2 = {"Lcom/qt/common/http/servertime/ServerTimeService;", "", "", "", "params", "Lio/reactivex/b0;", "Lcom/qt/common/http/servertime/b;", "getServerTime", "a", "commonQt_release"}, k = 1, mv = {1, 4, 1})
public interface ServerTimeService {

	@NotNull
	public static final Holder holder = Holder.INSTANCE;

	@FormUrlEncoded
	@POST("http://timeserver.example/api/tools/time")
	@NotNull
	public Observable<ServerTimeResult> getServerTime(@FieldMap @NotNull Map<String, String> params);

	@Metadata(bv = {}, d1 = "\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0006\u0010\u0003\u001a\u00020\u0002R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004\u00a8\u0006\b", d2 = {"Lcom/qt/common/http/servertime/ServerTimeService$a;", "", "Lcom/qt/common/http/servertime/ServerTimeService;", "a", "Lcom/qt/common/http/servertime/ServerTimeService;", "mRequestServerTimeService", "<init>", "()V", "commonQt_release"}, k = 1, mv = {1, 4, 1})
	final class Holder {

		static final Holder INSTANCE = new Holder();
		@Nullable
		private static volatile ServerTimeService service;

		private Holder() {
		}

		@NotNull
		public final ServerTimeService getService() {
			ServerTimeService serverTimeService = service;
			if (serverTimeService == null) {
				synchronized (this) {
					serverTimeService = service;
					if (serverTimeService == null) {
						serverTimeService = RetrofitFactory.INSTANCE.create(ServerTimeService.class);
						service = serverTimeService;
					}
				}
			}
			return serverTimeService;
		}
	}
}
