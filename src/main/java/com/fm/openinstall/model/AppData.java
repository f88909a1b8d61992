package com.fm.openinstall.model;

import org.json.JSONObject;

/**
 * What an install or wakeup carried: the channel code and the bound data (text the link's maker
 * chose; empty when none).
 */
public class AppData {
    private String channel = "";
    private String data = "";

    /**
     * Reads {"channelCode": ..., "bindData": ...}; missing or unreadable fields stay empty.
     */
    public static AppData fromJson(String json) {
        AppData appData = new AppData();
        try {
            JSONObject o = new JSONObject(json);
            appData.channel = o.optString("channelCode");
            appData.data = o.optString("bindData");
        } catch (Exception e) {
            // nothing bound
        }
        return appData;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
