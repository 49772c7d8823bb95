package com.ixriza.sdk.social.web.model;

import java.util.Map;

/** An event a page reports, with its extras. */
public class ReportWrapper {
    private String eventName;
    private Map<String, Object> extraMap;

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }
}
