package com.ixriza.sdk.push.base.model;

/** The server's task behind a push (PushInfo.msgInfo), as the push reports name it. */
public class MsgInfo {
    private String source;
    private String event;
    private String type;
    private String taskid;

    public String getSource() {
        return source;
    }

    public String getEvent() {
        return event;
    }

    public String getType() {
        return type;
    }

    public String getTaskid() {
        return taskid;
    }
}
