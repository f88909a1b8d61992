/*
 * Sends HTTP requests through the app-wide Volley queue from BaseApp, prefixing every relative
 * path with MyConfig.url and handing results to a CallBack. postMap sends form key-value pairs via
 * NormalPostRequest and expects a JSON array back, while the static get returns the raw response
 * string. Both report failures through CallBack.onErrorResponse; postMap also shows a toast on
 * failure and hides the loading indicator after a successful callback.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.base;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import net.dalrinia.wcdb.common.base.BaseApp;
import net.dalrinia.wcdb.ui.activitys.huagui.i.CallBack;
import net.dalrinia.wcdb.ui.activitys.huagui.util.LoadingUtil;
import net.dalrinia.wcdb.ui.activitys.huagui.util.NormalPostRequest;

import org.json.JSONArray;

public class BaseServer {


    /**
     * post 加载网络请使用 key value 值
     *
     * @param url
     * @param map
     * @param mCallBack
     */
    public void postMap(final Context context, String url, final Map<String, String> map, final CallBack mCallBack) {

        // The url argument is a relative path such as MyConfig.QXC_NUM, and concatenation with
        // MyConfig.url gives the full address.
        final String request_url = MyConfig.url + url;
        final RequestQueue queue = BaseApp.getQuene();


        NormalPostRequest normalPostRequest = new NormalPostRequest(request_url, map,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        try {

                            Log.d("post请求", jsonArray.toString());
                            // The callback runs before hideLoading, so if it throws, the exception
                            // is caught and logged below and hideLoading is not reached.
                            mCallBack.onResponse(jsonArray);
                            LoadingUtil.hideLoading();


                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("post请求", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                mCallBack.onErrorResponse(error);

                Toast.makeText(context, "请求数据失败请检查网路", Toast.LENGTH_SHORT).show();

                Log.d("post请求", error.toString());
            }
        });

        // Custom policy with a 60-second timeout; retry rethrows the error, so Volley makes a
        // single attempt and the error listener receives the first failure.
        normalPostRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 60000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 60000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        queue.add(normalPostRequest);
    }

    /**
     * get 加载网络请使用 拼接value 值
     *
     * @param url
     * @param mCallBack
     */
    public static void get(final Context context, String url, final CallBack mCallBack) {
        // Uses the same base-URL prefix as postMap; this method takes no map, so any query
        // parameters must already be appended to url.
        final String request_url = MyConfig.url + url;
        RequestQueue mQueue = BaseApp.getQuene();

        StringRequest mStringRequest = new StringRequest(Request.Method.GET, request_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("POST:", response.toString());
                mCallBack.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("POST:fail", "");
                mCallBack.onErrorResponse(error);

            }
        });

        mQueue.add(mStringRequest);
    }

}
