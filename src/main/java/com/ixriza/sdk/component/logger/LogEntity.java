package com.ixriza.sdk.component.logger;

/**
 * One stored log row: the LogBean as JSON, its state and its priority.
 */
public class LogEntity {
    private final long id;
    private final String content;
    private final int state;
    private final int priority;

    public LogEntity(long id, String content, int state, int priority) {
        this.id = id;
        this.content = content;
        this.state = state;
        this.priority = priority;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }

    public int getPriority() {
        return priority;
    }
}
