/*
 * Holds the sub-resources of one preload session, one SonicResource per manifest url, each cached
 * under the path PreloadCache gives for the session's url. startPreload hands each resource's load
 * to the engine's executor, and requestResource later serves a cached stream as a
 * WebResourceResponse, or null when nothing is cached.
 */
package com.ixriza.sdk.component.preload;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.ixriza.sdk.launch.base.SonicResource;
import com.ixriza.sdk.launch.base.SonicUtils;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 维护单个预加载session缓存内容的管理者
 */
public class SonicSession {
	public String key;
	public String url;
	public Map<String, SonicResource> resources;
	
	public SonicSession(String key, String url, String gameAppId, ResourceConfig config) {
		this.key = key;
		this.url = url;
		// With a null config resources stays null, which startPreload and hasResource treat as
		// empty.
		if (config != null) {
			resources = new HashMap<>(config.getSubResourceSize(gameAppId));
			List<String> mainfestResources = config.getSubResourceUrls(gameAppId);
			for (int i = 0; i < mainfestResources.size(); i++) {
				resources.put(mainfestResources.get(i), new SonicResource(
						mainfestResources.get(i),
						PreloadCache.getInstance().getCachePath(url)
				));
			}
		}
	}

	public void startPreload() {
		if (resources == null) {
			return;
		}
		
		Collection<SonicResource> sonicResources = resources.values();
		if (sonicResources == null) {
			return;
		}
		for (final SonicResource resource : sonicResources) {
			// One executor task per resource, so resources load in parallel and in no set order.
			SonicEngine.getInstance().getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					resource.load();
				}
			});
		}
	}
	
	public final boolean hasResource(String url) {
		if (resources == null) {
			return false;
		}
		return resources.containsKey(url);
	}
	
	public WebResourceResponse requestResource(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		
		String decodedUrl = null;
		SonicResource sonicResource;
		
		if (hasResource(url)) {
			sonicResource = resources.get(url);
		} else {
			try {
				Uri dataUri = Uri.parse(url);
				String scheme = dataUri.getScheme();
				String host = dataUri.getAuthority();
				String path = dataUri.getPath();
				decodedUrl = URLDecoder.decode(scheme + "://" + host + path, "utf-8");
			} catch (Throwable ex) {
				// Any parse or decode failure falls back to looking up the url as given.
				decodedUrl = url;
			}
			sonicResource = resources.get(decodedUrl);
		}
		
		if (sonicResource != null) {
			InputStream stream = sonicResource.getCacheStream();
			if (stream != null) {
				new StringBuilder().append(url).append(" cache hit");
				// The MIME type comes from the requested url, not from the cached file.
				return new WebResourceResponse(SonicUtils.getMimeType(url), "utf-8", stream);
			}
			new StringBuilder().append(url).append(" no cache hit");
			return null;
		} 
		
		new StringBuilder().append(url).append(" no resource hit");
		
		return null;
	}
}
