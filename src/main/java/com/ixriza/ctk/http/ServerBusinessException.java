package com.ixriza.ctk.http;

/** The report server answered with a failure code (or the answer could not be read locally). */
public class ServerBusinessException extends RuntimeException {
    /** The code used when the failure happened on this side, reading a successful answer. */
    public static final int LOCAL_ERROR_CODE = -1;

    private final int errorCode;

    public ServerBusinessException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
