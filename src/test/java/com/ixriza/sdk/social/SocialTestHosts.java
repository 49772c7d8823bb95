package com.ixriza.sdk.social;

import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubs.server.SdkServer;

/** Points the web pages' hosts at the stand-in server on the tests' port (after the app's start read the settings). */
public final class SocialTestHosts {
    public static final String SERVER = "http://127.0.0.1:" + SdkServer.PORT + "/";

    private SocialTestHosts() {
    }

    public static SdkServer point() throws IOException {
        SdkServer server = SdkServer.start();
        List<SDKConfig.UrlHostConfig> hosts = new ArrayList<>();
        for (String name : new String[] {"faq", "community", "gameSupport", "faqH5", "communityH5", "resourceUpdate"}) {
            SDKConfig.UrlHostConfig host = new SDKConfig.UrlHostConfig();
            host.name = name;
            host.url = SERVER + name + "/";
            hosts.add(host);
        }
        SdkHttpUrlManager.init(hosts);
        return server;
    }
}
