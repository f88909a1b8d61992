/*
 * Pairs an error code with its message for a listener. The constants are the SDK's own negative
 * codes, while a server refusal passes the server's code through as it came.
 */
package com.fm.openinstall.model;

/**
 * Why a listener got no AppData.
 */
public class Error {
    public static final int INVALID_INSTALL = -1;
    public static final int INVALID_INTENT = -2;
    public static final int NETWORK_NULL = -3;
    public static final int INIT_ERROR = -4;
    public static final int INIT_FAIL = -5;
    public static final int STATS_DISABLE = -6;
    /**
     * ApiClient uses it for a non-200 status, for an I/O or JSON failure, and for a reply without
     * a code.
     */
    public static final int REQUEST_FAIL = -7;

    private int errorCode;
    private String errorMsg;

    public Error(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "Error{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
