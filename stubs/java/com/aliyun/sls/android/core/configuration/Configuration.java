// Stand-in for Aliyun SLS's option set (not served here): the switches the app sets at init.
package com.aliyun.sls.android.core.configuration;

public class Configuration {
    public boolean enableNetworkDiagnosis;
    public boolean debuggable;
}
