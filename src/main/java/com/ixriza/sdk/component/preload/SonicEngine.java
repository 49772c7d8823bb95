/*
 * Holds the process-wide preload state: a lazily created singleton owning a map of sessions, a
 * url-to-key mapping, a thread pool, a connection factory and a cache directory. init must store
 * the context and config before the first getInstance, because the constructor throws without a
 * context and then applies the config, which may replace the default executor and connection
 * factory. preload checks its arguments, prepares PreloadCache and, once the resource config
 * arrives, creates or reuses a session and starts it loading on the executor.
 */
package com.ixriza.sdk.component.preload;

import android.content.Context;
import android.text.TextUtils;

import com.ixriza.sdk.component.preload.connection.ConnectionFactory;
import com.ixriza.sdk.launch.base.DefaultConnectionFactory;
import com.ixriza.sdk.launch.base.SonicLog;
import com.ixriza.sdk.launch.base.SonicUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SonicSdk引擎
 * 维护全局缓存目录，单例sdk配置
 */
public class SonicEngine {
	/**
	 * Keyed by SonicUtils.getSessionKey of a key and a preload url, not by the raw key.
	 */
	public Map<String, SonicSession> sessions;
	/**
	 * Returns null from getSessionKeyMapping for a url that was never put.
	 */
	public Map<String, String> sessionKeys;
	public static SonicConfig config;
	/**
	 * Static and set only by init; getInstance before init throws IllegalStateException.
	 */
	public static Context appContext;
	public File cacheDir;
	public static volatile SonicEngine instance;
	public ThreadPoolExecutor executor;
	public ConnectionFactory connectionFactory;
	public EventReportProvider eventReporter;
	public boolean preloadEnabled;
	
	public SonicEngine() {
		if (appContext == null) {
			throw new IllegalStateException("must call init first");
		}
		sessions = new HashMap<>();
		sessionKeys = new HashMap<>();
		// With no core threads and a SynchronousQueue, each task goes straight to an idle thread
		// or a new one, and idle threads end after 60 seconds.
		executor = new ThreadPoolExecutor(0,
										  Integer.MAX_VALUE,
										  60,
										  TimeUnit.SECONDS,
										  new SynchronousQueue<Runnable>());
		connectionFactory = new DefaultConnectionFactory();
		// Only a default; applyConfig below replaces it with the config's value.
		preloadEnabled = true;
		applyConfig();
	}
	
	public static SonicEngine getInstance() {
		// Double-checked locking on the volatile field, so only the first caller builds the
		// engine.
		if (instance == null) {
			synchronized (SonicEngine.class) {
				if (instance == null) {
					instance = new SonicEngine();
				}
			}
		}
		return instance;
	}
	
	public static void init(Context context, SonicConfig sonicConfig) {
		appContext = context;
		config = sonicConfig;
	}
	
	public final SonicSession getOrCreateSession(String key, String preloadUrl, String gameAppId, ResourceConfig resourceConfig) {
		String version = SonicUtils.getSessionKey(key, preloadUrl);
		SonicSession session = sessions.get(version);
		if (session == null) {
			if (resourceConfig == null) {
				resourceConfig = new ResourceConfig();
			}
			// The derived session key becomes the session's key, and the caller's key is passed as
			// its url, which SonicSession uses to find the cache path.
			session = new SonicSession(version, key, gameAppId, resourceConfig);
			sessions.put(version, session);
		}
		return session;
	}
	
	public File getCacheDir() {
		return cacheDir;
	}
	
	public void clearAllCache() {
		executor.execute((new Runnable() {
			@Override
			public void run() {
				SonicUtils.deleteFile(SonicEngine.this.getCacheDir());
			}
		}));
	}
	
	public void clearCacheByKey(final String key) {
		// The path is resolved on the calling thread; only the deletion runs on the executor.
		final String path = PreloadCache.getInstance().getCachePath(key);
		executor.execute((new Runnable() {
			@Override
			public void run() {
				SonicUtils.deleteFile(new File(path));
			}
		}));
	}
	
	public ConnectionFactory getConnectionFactory() {
		return connectionFactory;
	}
	
	/**
	 * 开启或者关闭预加载模式
	 */
	public void enablePreload(boolean enable) {
		preloadEnabled = enable;
		// Disabling drops every session and resets PreloadCache; enabling only sets the flag, and
		// preload returns early while it is false.
		if (!enable) {
			if (sessions != null) {
				sessions.clear();
			}
			PreloadCache.reset();
		}
	}
	
	public ThreadPoolExecutor getExecutor() {
		return executor;
	}
	
	public EventReportProvider getEventReporter() {
		return eventReporter;
	}
	
	public SonicSession getSession(String key, String preloadUrl) {
		String version = SonicUtils.getSessionKey(key, preloadUrl);
		return sessions.get(version);
	}
	
	public String getSessionKeyMapping(String url) {
		return sessionKeys.get(url);
	}
	
	public final void initCacheDir() {
		String cacheDirPath = config.getCacheDir();
		// A configured path is created if missing; an empty or null path falls through to the
		// default below.
		if (!TextUtils.isEmpty(cacheDirPath)) {
			File dir = new File(cacheDirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			cacheDir = dir;
		}
		// 没有读取到配置的缓存目录时使用默认目录
		if (cacheDir == null) {
			// Only the path is built here; this directory is not created by this method.
			cacheDir = new File(appContext.getCacheDir().getAbsolutePath() + File.separator + "preload");
		}
	}
	
	/**
	 * 应用传递进来的参数
	 */
	public final void applyConfig() {
		// Must precede initCacheDir, which reads config without a null check.
		if (config == null) {
			config = new SonicConfig();
		}
		initCacheDir();
		
		if (config.getConnectionFactory() != null) {
			connectionFactory = config.getConnectionFactory();
		}
		
		preloadEnabled = config.isEnablePreload();
		
		// Taken even when null, so getEventReporter may return null.
		eventReporter = config.getEventReportProvider();
		
		if (config.getExecutor() != null) {
			executor = config.getExecutor();
		}
	}
	
	public void putSessionKeyMapping(String url, String key) {
		this.sessionKeys.put(url, key);
	}
	
	/**
	 * Each argument must be non-empty; otherwise the call is logged and ignored.
	 */
	public void preload(final String key, String mainfestUrl, final String gameAppId, final String version) {
		if (!preloadEnabled) {
			return;
		}
		
		if (TextUtils.isEmpty(key)) {
			SonicLog.log("preload", "key is illegal");
			return;
		}
		
		if (TextUtils.isEmpty(mainfestUrl)) {
			SonicLog.log("preload", "mainfest url is illegal");
			return;
		}
		
		if (TextUtils.isEmpty(gameAppId)) {
			SonicLog.log("preload", "gameAppId is illegal");
			return;
		}
		
		if (TextUtils.isEmpty(version)) {
			SonicLog.log("preload", "version is illegal");
			return;
		}
		
		PreloadCache.getInstance().prepare(appContext, key);
		
		PreloadCache.getInstance().loadResourceConfig(key, mainfestUrl, gameAppId, version, new PreloadCache.ResourceCallback() {
			@Override
			public void onConfigLoaded(ResourceConfig config) {
				if (config != null) {
					//有了配置，预加载资源
					getOrCreateSession(key, version, gameAppId, config).startPreload();
				}
			}
		});
	}
}
