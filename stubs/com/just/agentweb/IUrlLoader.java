// Stand-in for AgentWeb's com.just.agentweb.IUrlLoader (only the members WebActivity calls).
package com.just.agentweb;

public interface IUrlLoader {
    void reload();

    void loadUrl(String url);
}
