// Stand-in for AgentWeb's downloader (com.download.library, obfuscated name e_2 = DownloadImpl):
// g() is its singleton, p(Context) hands it the application context. Nothing is downloaded.
package com.download.library;

import android.content.Context;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private Context context;

    public static e_2 g() {
        return INSTANCE;
    }

    public e_2 p(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }
}
