/*
 * Callbacks that NetWorkReq forwards for a request, each carrying the caller's requestParamsType
 * tag. Response bodies arrive parsed as JSON objects, or null when empty or unparseable. The
 * connectivity callbacks fire before any network call.
 */
package net.dalrinia.wcdb.common.http;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public interface NetWorkReqListener {

    void onNetworkConnectionSuccessful(String requestParamsType);

    void onStart(String requestParamsType);

    void onSuccess(int statusCode, Header[] headers, JSONObject response, String requestParamsType);

    void onFailure(int statusCode, Header[] headers, JSONObject errorResponse, Throwable e, String requestParamsType);

    void onRetry(int retryNo, String requestParamsType);

    void onFinish(String requestParamsType);

    void onNetworkConnectionFailure(String requestParamsType);
}
