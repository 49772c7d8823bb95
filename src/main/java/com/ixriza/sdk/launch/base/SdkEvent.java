package com.ixriza.sdk.launch.base;

/**
 * Posted on the EventBus when the SDK finds that the system recycled the process and restored a
 * screen without the game.
 */
public class SdkEvent {
    public static final int ACTION_RECYCLED = 1;

    public int action;
}
