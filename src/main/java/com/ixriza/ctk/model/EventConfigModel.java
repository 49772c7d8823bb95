package com.ixriza.ctk.model;

/** One entry of the v1 event_configs list: its name, upload policy, period (s) and batch size. */
public class EventConfigModel {
    private String name;
    private int policy;
    private long period;
    private int max_size;

    public String getName() {
        return name;
    }

    public int getPolicy() {
        return policy;
    }

    public long getPeriod() {
        return period;
    }

    public int getMaxSize() {
        return max_size;
    }

    @Override
    public String toString() {
        return "{name=" + name + ", policy=" + policy + ", period=" + period + ", max_size=" + max_size + "}";
    }
}
