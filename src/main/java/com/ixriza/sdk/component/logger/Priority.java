package com.ixriza.sdk.component.logger;

/**
 * Priority of a log. LogBean orders by the reversed ordinal, so a later constant is handed out
 * first: HIGH before NORMAL.
 */
public enum Priority {
    NORMAL,
    HIGH
}
