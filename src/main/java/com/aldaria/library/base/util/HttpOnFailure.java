/*
 * Turns a failed request's exception into a toast for the user. Nothing happens when either
 * argument is null, concurrent timeouts stay silent, and any other exception type is only logged.
 */
package com.aldaria.library.base.util;

import android.content.Context;

import com.aldaria.library.base.log.L;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class HttpOnFailure {
    private static int CODE_ERROR = 4004;

    public static void OnFailure(Context context, Exception okHttpException) {
        if (okHttpException != null && context != null) {
            L.d("okHttpException" + okHttpException.toString());
            if (okHttpException instanceof TimeoutException) {
                // timeouts are not shown to the user
            } else if (okHttpException instanceof ResponseException) {
                ResponseException exception = (ResponseException) okHttpException;
                if (exception.getErrorMsg() != null) {
                    // Code 4004 shows a fixed service-error text, and the login-out and
                    // token-expiry codes show nothing. Any other code shows the server's own
                    // message, and only when that message is non-null.
                    if (exception.getErrorCode() == CODE_ERROR) {
                        ToastUtil.show(context, "服务异常，请稍后再试");
                    } else if (exception.getErrorCode() != ResponseResult.CODE_EXPRESS_LOGIN_OUT & exception.getErrorCode() != ResponseResult.CODE_FAILED_TOKEN) {
                        ToastUtil.show(context, ((ResponseException) okHttpException).getErrorMsg());
                    }
                }
            } else if (okHttpException instanceof SocketTimeoutException) {
                // SocketTimeoutException is not a java.util.concurrent.TimeoutException, so it
                // skips the silent first branch and lands here.
                ToastUtil.show(context, "网络异常，请检查您的网络是否可用");
            }
        }
    }
}
