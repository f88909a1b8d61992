package com.fm.openinstall.api;

import org.json.JSONObject;

/**
 * One result. On success data holds the response's "data" object as text: install or wakeup
 * fields, plus a "config" object when the server sends one. On error or failure errorCode is one
 * of model.Error's codes (or the server's) and message says why.
 */
public class Data {
    private Code code;
    private int errorCode;
    private String message;
    private String data;

    public Data(Code code, int errorCode) {
        this.code = code;
        this.errorCode = errorCode;
    }

    public Code getCode() {
        return code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The "config" object inside data, or null when there is none.
     */
    public String getConfigJson() {
        try {
            JSONObject config = new JSONObject(data).optJSONObject("config");
            return config == null ? null : config.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
