// Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): called members only.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String responseId;
    private final String mediationAdapterClassName;
    private final AdapterResponseInfo loaded;

    public ResponseInfo(String responseId, String mediationAdapterClassName, AdapterResponseInfo loaded) {
        this.responseId = responseId; this.mediationAdapterClassName = mediationAdapterClassName; this.loaded = loaded;
    }

    public String getResponseId() { return responseId; }
    public String getMediationAdapterClassName() { return mediationAdapterClassName; }
    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loaded; }
}
