// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the failure handed to
// RequestCallBack.onFailure. Own code, written from the app's callers.
package com.lidroid.xutils.exception;

/**
 * A request that could not be sent, or that the server answered with an error status.
 */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
