/*
 * Holds one stored report row as a mutable bean: each field has a plain getter and setter with no
 * checks, so an unset id, time or status reads 0 and an unset data or name reads null.
 */
package com.ixriza.ctk.model;

/** One stored v1 report row: its id, time, JSON payload, upload status and event name. */
public class EventModel {
    private long id;
    private long timeMillis;
    /**
     * The payload stays text here and is never parsed or validated by this class.
     */
    private String data;
    private int status;
    private String whatName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWhatName() {
        return whatName;
    }

    public void setWhatName(String whatName) {
        this.whatName = whatName;
    }
}
