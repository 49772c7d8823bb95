/*
 * Singleton deciding whether an API URL's calls get trace-reported, by matching its encoded path
 * against configured entries and optional exclude paths.
 */
package com.ixriza.sdk.core.http;

import android.net.Uri;
import android.text.TextUtils;

import com.ixriza.sdk.core.StringDecryptor;

import java.util.List;

/**
 * 性能数据分析管理类
 */
public class NetworkAnalysisManager {

    private NetworkAnalysisManager() {}

    public static NetworkAnalysisManager getInstance() {
        return StaticSingletonHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is first initialized, which the JVM does once
     * under its class-init lock.
     */
    public static final class StaticSingletonHolder {

        private static final NetworkAnalysisManager instance = new NetworkAnalysisManager();

        private StaticSingletonHolder() {}

        public static NetworkAnalysisManager getInstance() {
            return instance;
        }
    }

    /**
     * Matching is by substring, so an exclude path "/log" also excludes "/api/login".
     */
    private boolean isExcludePath(List<String> excludePathList, String encodePath) {
        if (excludePathList == null || excludePathList.isEmpty()) {
            return false;
        }

        for (String excludePath : excludePathList) {
            if (encodePath.contains(excludePath)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false unless traceReportHosts and apiUrl are non-empty and hosts is present.
     */
    public boolean isTraceReportApiLog(String traceReportHosts, String apiUrl, List<String> hosts, List<String> excludePathList) {
        if (TextUtils.isEmpty(traceReportHosts) || TextUtils.isEmpty(apiUrl) || hosts == null) {
            return false;
        }

        Uri apiUri = null;

        try {
            apiUri = Uri.parse(apiUrl);
        } catch (Exception ignored) {
        }

        if (apiUri == null) {
            return false;
        }

        String apiHost = apiUri.getHost();
        String apiEncodePath = apiUri.getEncodedPath();

        // Rejects, for example, a URL with a host but no path.
        if (TextUtils.isEmpty(apiHost) || TextUtils.isEmpty(apiEncodePath)) {
            return false;
        }


        // Entries are checked in order and the first match decides: an entry equal to the
        // StringDecryptor constant accepts any path unless an exclude path matches, which returns
        // false even if later entries would match; any other entry is tested as a substring of the
        // path, not the host.
        for (String host : hosts) {
            if (StringDecryptor.decrypt("", "").equals(host)) {
                if (excludePathList != null && isExcludePath(excludePathList, apiEncodePath)) {
                    return false;
                }
                return true;
            } else if (apiEncodePath.contains(host)) {
                return true;
            }
        }

        return false;
    }
}
