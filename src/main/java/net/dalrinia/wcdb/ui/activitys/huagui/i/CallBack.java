/*
 * Callback receiving a JSON array, a plain string, or an exception.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.i;

import org.json.JSONArray;

/**
 * Volley请求的通用回调
 */
public interface CallBack {
	void onResponse(JSONArray response);
	void onResponse(String response);
	void onErrorResponse(Exception e);
}
