/*
 * Holds one AsyncHttpClient for the whole process and sends GET, POST, file download and DELETE
 * calls through it. getInstance builds the client on first use, with 30-second timeouts and a
 * cookie store that persists, so cookies set by one response go with later requests. Every other
 * static method uses the client field directly, so getInstance must have run at least once before
 * them. Methods without a suffix prepend a fixed base address to a relative path, while the ones
 * ending in 2 use the given URL unchanged.
 */
package net.dalrinia.wcdb.common.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

public class AsyncHttpReq {

    //static关键字可以让httpclient变相拥有类似全局变量的地位
    private static AsyncHttpClient client = null;

    /**
     * The context is used only on the first call, to build the cookie store; later calls ignore it
     * and return the same client.
     */
    public static AsyncHttpClient getInstance(Context context) {

        //单例模式，实例如果存在就直接使用，如果不存在就初始化一个使用
        if (client == null) {
            client = new AsyncHttpClient();
            //设置netWorkReq的超时时间
            client.setTimeout(30000);
            //设置连接超时
            client.setConnectTimeout(30000);
            PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
            client.setCookieStore(myCookieStore);
        }
        return client;
    }

    /**
     * Joins by plain concatenation: a path "user/info" is appended straight after the base, so a
     * leading slash gives a double slash.
     */
    private static String getRelativeUrl(String url) {
        return "https://m.api-host.example/" + url;
    }

    //网络请求方式之一：Get
    public static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(context, getRelativeUrl(url), params, responseHandler);
    }
    public static void get2(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(context, url, params, responseHandler);
    }
    //网络请求方式之一：Post
    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(context, getRelativeUrl(url), params, responseHandler);
    }
    public static void post2(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(context, url, params, responseHandler);
    }

    //获取文件请求方式：getFile
    public static void getFile(Context context, String url, FileAsyncHttpResponseHandler fileAsyncHttpResponseHandler) {
        client.get(context, getRelativeUrl(url), fileAsyncHttpResponseHandler);
    }

    public static void getFile2(Context context, String url, FileAsyncHttpResponseHandler fileAsyncHttpResponseHandler) {
        client.get(context, url, fileAsyncHttpResponseHandler);
    }

    //取消某个异步请求
    public static void cancelRequests(Context context,boolean mayInterruptIfRunning){
        // Cancels only the requests that were started with this same context.
        client.cancelRequests(context,mayInterruptIfRunning);
    }

    //取消所有异步请求
    public static void cancelAllRequests(boolean mayInterruptIfRunning){
        client.cancelAllRequests(mayInterruptIfRunning);
    }

    //删除指定资源
    public static void delete(Context context,String url,AsyncHttpResponseHandler responseHandler){
        client.delete(context,getRelativeUrl(url),responseHandler);
    }
    public static void delete2(Context context,String url,AsyncHttpResponseHandler responseHandler){
        client.delete(context,url,responseHandler);
    }
}
