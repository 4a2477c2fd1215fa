// Stand-in for AgentWeb (com.just.agentweb, 4.x API), written for this project.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** Applies the WebView settings (JavaScript and DOM storage on). */
    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.applySettings();
            ready = true;
        }
        return this;
    }

    public AgentWeb go(String url) {
        ready();
        if (url != null && !url.isEmpty()) agentWeb.getWebView().loadUrl(url);
        return agentWeb;
    }
}
