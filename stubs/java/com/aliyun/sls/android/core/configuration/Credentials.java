// Stand-in for Aliyun SLS's credentials holder (not served here): the fields the app sets.
package com.aliyun.sls.android.core.configuration;

public class Credentials {
    public String endpoint;
    public String project;
    public String accessKeyId;
    public String accessKeySecret;
    public NetworkDiagnosisCredentials networkDiagnosisCredentials = new NetworkDiagnosisCredentials();

    public static class NetworkDiagnosisCredentials {
        public String secretKey;
    }
}
