// Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): called members only.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adSourceName;
    private final String adSourceInstanceName;

    public AdapterResponseInfo(String adSourceName, String adSourceInstanceName) { this.adSourceName = adSourceName; this.adSourceInstanceName = adSourceInstanceName; }

    public String getAdSourceName() { return adSourceName; }
    public String getAdSourceInstanceName() { return adSourceInstanceName; }
}
