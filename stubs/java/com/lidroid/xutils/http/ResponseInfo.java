// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the answer handed to
// RequestCallBack.onSuccess. Own code, written from the app's callers.
package com.lidroid.xutils.http;

/**
 * The body of a successful response, in {@link #result}.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
