package com.ixriza.sdk.core.serverconfig;

/** One entry of the server config's web-resource preload list. */
public class WebResourcePreloadConfig {
}
