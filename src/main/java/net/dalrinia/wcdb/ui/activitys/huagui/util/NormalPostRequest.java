/*
 * Volley request that POSTs a string map as form parameters and parses the reply body as a
 * top-level JSON array.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取json数组的POST请求
 */
public class NormalPostRequest  extends Request<JSONArray> {
    private Response.Listener<JSONArray> mListener;
    private Map<String,String> mMap;
    public NormalPostRequest(String url, Map<String,String> map,Response.Listener<JSONArray> listener, Response.ErrorListener
            errorListener) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mMap = map;
    }
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes this map into the POST body; with a null or empty map no body is sent.
        return mMap;
    }
    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body as UTF-8 whatever the response charset. A body that is not a JSON
            // array, such as an object, becomes a ParseError for the error listener.
            JSONArray jsonObject = new JSONArray(new String(response.data, "UTF-8"));
            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
    @Override
    protected void deliverResponse(JSONArray response) {
        // Hands the parsed array to the listener given to the constructor.
        mListener.onResponse(response);
    }
}
