package com.ixriza.sdk.core.serverconfig;

import com.google.gson.annotations.SerializedName;

/** The server's switches for the remote log: which levels go up, and after how many logs or seconds. */
public class LoggerConfig {
    @SerializedName("errorEnable")
    private boolean errorEnable = true;
    @SerializedName("infoEnable")
    private boolean infoEnable = true;
    @SerializedName("loggerSize")
    private int loggerSize = 10;
    @SerializedName("loggerInterval")
    private int loggerInterval = 30;

    public boolean isErrorEnable() {
        return errorEnable;
    }

    public boolean isInfoEnable() {
        return infoEnable;
    }

    public int getLoggerSize() {
        return loggerSize;
    }

    /** In seconds. */
    public int getLoggerInterval() {
        return loggerInterval;
    }
}
