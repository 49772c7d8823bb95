package com.ixriza.ctk.model;

/** One SLB address of the v1 report server: the domain and an IP that serves it. */
public class AddressModel {
    private String domain;
    private String ip;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
