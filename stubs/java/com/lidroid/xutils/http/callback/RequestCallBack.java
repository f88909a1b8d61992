// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the callback of
// HttpUtils.send. Own code, written from the app's callers.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Told on the main thread when a request starts, and then whether it succeeded or failed.
 */
public abstract class RequestCallBack<T> {

    /** Called before the request goes out. */
    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
