package com.ixriza.sdk.component.advert.admob

import com.ixriza.sdk.component.preload.v2.loadHandler.HtmlTemplateLoader

/** Any other host's pages: the cached template when there is one, else the page itself; no bundled template. */
class FallbackLoadHandler(cachePath: String, appID: String) : HtmlTemplateLoader(cachePath, appID)
