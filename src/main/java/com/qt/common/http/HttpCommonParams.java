package com.qt.common.http;

import android.content.pm.PackageInfo;

import app.state.AppGlobals;

import com.qt.common.utils.AppInfoUtils;
import com.qt.common.utils.FileOpenUtils;
import com.qt.common.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Http 基础公共参数
 */
@Metadata(bv = {}, d1 = "\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010$\n\u0002\b\u0004\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002J\u0012\u0010\u0005\u001a\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00020\u0004\u00a8\u0006\b", d2 = {"Lcom/qt/common/http/g;", "", "", "b", "", "a", "<init>", "()V", "commonQt_release"}, k = 1, mv = {1, 4, 1})
public final class HttpCommonParams {

    @NotNull
    public static final HttpCommonParams INSTANCE = new HttpCommonParams();

    private HttpCommonParams() {
    }

    @NotNull
    public final Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("brand", AppInfoUtils.INSTANCE.getBrand());
        map.put("model", AppInfoUtils.INSTANCE.getModel());
        map.put("cid", String.valueOf(AppInfoUtils.INSTANCE.getAndroidId(AppGlobals.INSTANCE.getAppContext())));
        map.put("version-code", String.valueOf(AppInfoUtils.INSTANCE.getVersionCode(AppGlobals.INSTANCE.getAppContext())));
        map.put("version-name", String.valueOf(AppInfoUtils.INSTANCE.getVersionName(AppGlobals.INSTANCE.getAppContext())));
        map.put("os", "Android");
        map.put("os-version", AppInfoUtils.INSTANCE.getOsVersion());
        map.put("pkg-name", String.valueOf(AppInfoUtils.INSTANCE.getPackageName(AppGlobals.INSTANCE.getAppContext())));
        map.put("channel", AppInfoUtils.INSTANCE.getPlaceholder(AppGlobals.INSTANCE.getAppContext()));
        map.put("resolution", ScreenUtils.getScreenWidthPixels() + "*" + AppInfoUtils.INSTANCE.getScreenHeight());
        return map;
    }

    @Nullable
    public final String getUserAgent() {
        PackageInfo packageInfo = FileOpenUtils.getPackageInfo(AppGlobals.INSTANCE.getAppContext(), 0);
        return UserAgentHelper.INSTANCE.getUserAgent(AppGlobals.INSTANCE.getAppContext(),
                packageInfo != null ? packageInfo.packageName : null,
                AppInfoUtils.INSTANCE.getVersionName(AppGlobals.INSTANCE.getAppContext()),
                AppInfoUtils.INSTANCE.getVersionCode(AppGlobals.INSTANCE.getAppContext()));
    }
}
