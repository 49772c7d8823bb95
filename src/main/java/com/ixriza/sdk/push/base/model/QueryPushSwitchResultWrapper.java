package com.ixriza.sdk.push.base.model;

import java.util.List;
import java.util.Map;

/** The server's answer to a switch query: one entry per switch type (type, status). */
public class QueryPushSwitchResultWrapper {
    private List<Map<String, Object>> resultList;

    public List<Map<String, Object>> getResultList() {
        return resultList;
    }
}
