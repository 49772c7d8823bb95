/*
 * Holds one target entry (a domain, port, scheme and an array of type strings) mapped from JSON
 * keys of the same names by Gson. Getters and setters pass values straight through with no checks.
 * ServerConfig keeps lists of these under the "diagmanual" and "netdiagConfig" keys.
 */
package com.ixriza.sdk.core.serverconfig;

import com.google.gson.annotations.SerializedName;

public class NetDiagConfig {
    @SerializedName("domain")
    private String domain;
    @SerializedName("port")
    private int port;
    @SerializedName("scheme")
    private String scheme;
    @SerializedName("types")
    private String[] types;

    public String getDomain() {
        return domain;
    }

    public int getPort() {
        return port;
    }

    public String getScheme() {
        return scheme;
    }

    public String[] getTypes() {
        return types;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setTypes(String[] types) {
        this.types = types;
    }
}
