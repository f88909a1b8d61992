/*
 * Wraps AsyncHttpReq so that a screen can send GET or POST requests and get the outcome through
 * one NetWorkReqListener, with every callback tagged by the requestParamsType string the caller
 * chose. Each request checks connectivity first. With no connection the listener gets
 * onNetworkConnectionFailure and nothing is sent; otherwise it gets onNetworkConnectionSuccessful,
 * then the library's start, then success or failure, then finish, with any retry notices in
 * between. The response bytes are parsed into a JSONObject, and null is passed whenever the body
 * is missing or is not valid JSON. A callback is dropped once the weakly held context has been
 * collected, or while no listener is set.
 */
package net.dalrinia.wcdb.common.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.socks.library.KLog;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;

import net.dalrinia.wcdb.common.base.BaseApp;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.PrintUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkReq {

    private static final String TAG = NetWorkReq.class.getSimpleName();

    //为NetWorkReq定义NetWorkReqListener监听接口
    private NetWorkReqListener mNetWorkReqListener;

    //在NetWorkReq类实例化一次Context，避免频繁操作Context
    private static WeakReference<Context> mContextWeakReference;

    /**
     * One shared instance; because the listener is an instance field, setting a listener on it
     * replaces whatever another caller set, and only the latest one gets callbacks.
     */
    private static NetWorkReq mInstance = null;

    /**
     * The first context passed is kept while it is alive; later calls return the same instance and
     * replace it only once it has been collected.
     */
    public static NetWorkReq getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new NetWorkReq(ctx);
        } else if (mContextWeakReference.get() == null) {
            mContextWeakReference = new WeakReference<>(ctx);
        }
        return mInstance;
    }

    /**
     * The context field is static, so building a NetWorkReq directly also replaces the context
     * that the singleton uses for its checks and its requests.
     */
    public NetWorkReq(Context mContext) {
        mContextWeakReference = new WeakReference<>(mContext);
    }

    /**
     * @param requestParams       请求参数
     * @param url                 地址
     * @param requestParamsType   请求类型
     */

    //网络请求方式之一：Get
    public void netWorkReqGet(RequestParams requestParams, final String url,final String requestParamsType) {
        //如果网络连接可用，则进行网络请求
        if (NetUtil.isConnected(BaseApp.getAppContext())) {
            //调用onNetworkConnectionSuccessful方法通知Activity网络可用
            onNetworkConnectionSuccessful(requestParamsType);
            // If the context has been collected by now, no request is sent and no further
            // callbacks follow, even though onNetworkConnectionSuccessful may already have fired.
            if (mContextWeakReference.get() != null) {
                // Makes sure the shared client exists before AsyncHttpReq.get uses it; the context
                // matters only the first time the client is built.
                AsyncHttpReq.getInstance(mContextWeakReference.get());
                // url is a relative path; AsyncHttpReq.get prepends the base address.
                AsyncHttpReq.get(mContextWeakReference.get(), url, requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        onStartResult(requestParamsType);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // A zero-length body gets past this check: it becomes "", the
                            // JSONObject constructor throws, and the catch below still reports
                            // success with a null response.
                            if (responseBody != null) {
                                String string = new String(responseBody);
                                KLog.json(string);
                                // JSON that is not an object, for example a top-level array
                                // "[1,2]", also throws JSONException and reaches the listener as a
                                // null response.
                                JSONObject jsonObject = new JSONObject(string);
                                onSuccessResult(statusCode, headers, jsonObject, requestParamsType);
                            } else {
                                onSuccessResult(statusCode, headers, null, requestParamsType);
                                KLog.d("--------responseBody----null----");
                            }
                        } catch (JSONException e) {
                            // A parse failure never turns a success into onFailure, so a null
                            // response on onSuccess means the body could not be read as an object.
                            e.printStackTrace();
                            PrintUtil.e(TAG,requestParamsType+":"+e.getMessage());
                            onSuccessResult(statusCode, headers, null, requestParamsType);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        try {

                            // Error bodies are handled the same way: an HTML error page fails to
                            // parse, and the listener gets null along with the library's
                            // Throwable.
                            if (responseBody != null) {
                                PrintUtil.d(TAG,requestParamsType+":"+new String(responseBody));
                                JSONObject jsonObject = new JSONObject(new String(responseBody));
                                onFailureResult(statusCode, headers, jsonObject, error, requestParamsType);
                            } else {
                                KLog.d("--------responseBody----null----");
                                onFailureResult(statusCode, headers, null, error, requestParamsType);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            PrintUtil.e(TAG,requestParamsType+":"+e.getMessage());
                            onFailureResult(statusCode, headers, null, error, requestParamsType);
                        }
                    }

                    @Override
                    public void onRetry(int retryNo) {
                        super.onRetry(retryNo);
                        // retryNo comes from the library and counts the retries of this request so
                        // far.
                        onRetryResult(retryNo, requestParamsType);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure, so listener code here sees the end of
                        // every request that was actually sent.
                        onFinishResult(requestParamsType);
                    }
                });
            }
        }
        //如果无网络连接，则通知Activity网络无法连接
        else {
            //调用onNetworkConnectionFailure方法通知Activity网络无法连接
            onNetworkConnectionFailure(requestParamsType);
            ToastUtil.getInstance(BaseApp.getAppContext()).show("");
        }
    }

    ///网络请求方式之一：Post
    public void netWorkReqPost(RequestParams requestParams, final String url, final String requestParamsType) {
        //如果网络连接可用，则进行网络请求
        if (NetUtil.isConnected(BaseApp.getAppContext())) {
            //调用onNetworkConnectionSuccessful方法通知Activity网络可用
            onNetworkConnectionSuccessful(requestParamsType);
            // Logs only the relative path, not the full address the client posts to.
            PrintUtil.d(url);
            if (mContextWeakReference.get() != null) {
                AsyncHttpReq.getInstance(mContextWeakReference.get());
                AsyncHttpReq.post(mContextWeakReference.get(), url, requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        onStartResult(requestParamsType);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // Unlike netWorkReqGet, an empty body skips parsing and goes straight
                            // to the null branch; the listener sees the same result, but no parse
                            // error is logged.
                            if (responseBody != null && responseBody.length != 0) {
                                String string = new String(responseBody);
                                KLog.json(string);
                                JSONObject jsonObject = new JSONObject(string);
                                onSuccessResult(statusCode, headers, jsonObject, requestParamsType);

                            } else {
                                KLog.d("--------responseBody----null----");
                                onSuccessResult(statusCode, headers, null, requestParamsType);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            PrintUtil.e(TAG,requestParamsType+":"+e.getMessage());
                            onSuccessResult(statusCode, headers, null, requestParamsType);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        try {
                            // Uses the same empty-body guard as onSuccess above, so an empty error
                            // body reaches the listener as null without a parse attempt.
                            if (responseBody != null && responseBody.length != 0) {
                                PrintUtil.d(TAG,requestParamsType+":"+new String(responseBody));
                                JSONObject jsonObject = new JSONObject(new String(responseBody));
                                onFailureResult(statusCode, headers, jsonObject, error, requestParamsType);
                            } else {
                                onFailureResult(statusCode, headers, null, error, requestParamsType);
                                KLog.d("--------responseBody----null----");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            PrintUtil.e(TAG,requestParamsType+":"+e.getMessage());
                            onFailureResult(statusCode, headers, null, error, requestParamsType);
                        }
                    }

                    @Override
                    public void onRetry(int retryNo) {
                        super.onRetry(retryNo);
                        onRetryResult(retryNo, requestParamsType);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onFinishResult(requestParamsType);
                    }
                });
            }
        }
        //如果无网络连接，则通知Activity网络无法连接
        else {
            //调用onNetworkConnectionFailure方法通知Activity网络无法连接
            onNetworkConnectionFailure(requestParamsType);
            ToastUtil.getInstance(BaseApp.getAppContext()).show("");
        }
    }

    //NetWorkReqListener接口的set方法
    public void setNetWorkReqListener(NetWorkReqListener netWorkReqListener) {
        // The listener is read each time a callback fires, not captured per request, so replacing
        // it mid-request sends that request's remaining callbacks to the new listener, and setting
        // null silences them.
        this.mNetWorkReqListener = netWorkReqListener;
    }

    //取消请求
    public void cancelRequests(boolean mayInterruptIfRunning) {
        // Cancels the requests tied to the stored context; it relies on an earlier request having
        // created AsyncHttpReq's client.
        AsyncHttpReq.cancelRequests(mContextWeakReference.get(), mayInterruptIfRunning);
    }

    //取消所有请求
    public void cancelAllRequests(boolean mayInterruptIfRunning){
        // Cancels every request on the shared client, including those sent by other callers or
        // contexts.
        AsyncHttpReq.cancelAllRequests(mayInterruptIfRunning);
    }


    /**
     * Each forwarder uses the same guard, so events stop once the context that started the
     * requests has been collected, or while no listener is set.
     */
    private void onNetworkConnectionSuccessful(String requestParamsType) {
        if (mContextWeakReference.get() != null && mNetWorkReqListener != null)
            mNetWorkReqListener.onNetworkConnectionSuccessful(requestParamsType);
    }

    private void onStartResult(String requestParamsType) {
        if (mContextWeakReference.get() != null && mNetWorkReqListener != null)
            mNetWorkReqListener.onStart(requestParamsType);
    }

    /**
     * response is null for a missing, empty or non-object body, as traced in the request methods.
     */
    private void onSuccessResult(int statusCode, Header[] headers, JSONObject response, String requestParamsType) {
        if (mContextWeakReference.get() != null && mNetWorkReqListener != null)
            mNetWorkReqListener.onSuccess(statusCode, headers, response, requestParamsType);
    }

    /**
     * e is the library's own error; errorResponse is the parsed error body, or null.
     */
    private void onFailureResult(int statusCode, Header[] headers, JSONObject errorResponse, Throwable e, String requestParamsType) {
        if (mContextWeakReference.get() != null && mNetWorkReqListener != null)
            mNetWorkReqListener.onFailure(statusCode, headers, errorResponse, e, requestParamsType);
    }

    private void onRetryResult(int retryNo, String requestParamsType) {
        if (mContextWeakReference.get() != null && mNetWorkReqListener != null)
            mNetWorkReqListener.onRetry(retryNo, requestParamsType);
    }

    private void onFinishResult(String requestParamsType) {
        if (mContextWeakReference.get() != null && mNetWorkReqListener != null)
            mNetWorkReqListener.onFinish(requestParamsType);
    }

    private void onNetworkConnectionFailure(String requestParamsType) {
        if (mContextWeakReference.get() != null && mNetWorkReqListener != null)
            mNetWorkReqListener.onNetworkConnectionFailure(requestParamsType);
    }

}
