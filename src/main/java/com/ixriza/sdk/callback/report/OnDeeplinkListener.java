package com.ixriza.sdk.callback.report;

/**
 * The game's deep link listener, kept by the report module for the attribution instances.
 */
public interface OnDeeplinkListener {
}
