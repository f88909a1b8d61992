/*
 * IOException carrying a server error code and message, which HttpOnFailure reads; e.g. code 4004
 * with msg x gives "Response error, code:4004 msg:x".
 */
package com.aldaria.library.base.util;

import java.io.IOException;

public class ResponseException extends IOException {

    private final int mErrorCode;
    private final String mErrorMsg;

    public ResponseException(int errorCode, String errorMsg) {
        super("Response error, code:" + errorCode + " msg:" + errorMsg);
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public final int getErrorCode() {
        return mErrorCode;
    }

    public final String getErrorMsg() {
        return mErrorMsg;
    }
}
