/*
 * Gson model of a reply with two status levels. isRequestSuccessful and isFailedInvalid read the
 * top-level code, while isSuccessful and isExpressLoginOut read the nested result.resultCode. The
 * result accessors fall back to a default when result is absent.
 */
package com.aldaria.library.base.util;

import com.google.gson.annotations.SerializedName;

public class ResponseResult {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED_0 = 10000;
    public static final int CODE_FAILED_1 = 10001;
    public static final int CODE_FAILED_2 = 10002;
    public static final int CODE_FAILED_3 = 10003;
    public static final int CODE_FAILED_4 = 10004;
    public static final int CODE_FAILED_5 = 10005;
    public static final int CODE_FAILED_6 = 10006;
    public static final int CODE_FAILED_7 = 10007;
    public static final int CODE_FAILED_8 = 10008;
    public static final int CODE_FAILED_9 = 10009;
    /**
     * HttpOnFailure suppresses its toast for this code and for CODE_FAILED_TOKEN.
     */
    public static final int CODE_EXPRESS_LOGIN_OUT = 90009;
    public static final int CODE_FAILED_TOKEN = 30005; //token失效
    @SerializedName("code")
    public int code;

    @SerializedName("errMsg")
    public String errMsg;

    @SerializedName("result")
    public Result result;

    @SerializedName("version")
    public String version;

    public boolean isRequestSuccessful() {
        return code == CODE_SUCCESS;
    }

    public boolean isSuccessful() {
        return getResultCode() == CODE_SUCCESS;
    }

    /**
     * Token expiry is checked on the top-level code, unlike login-out, which uses the nested
     * result code.
     */
    public boolean isFailedInvalid() {
        return code == ResponseResult.CODE_FAILED_TOKEN;
    }

    public boolean isExpressLoginOut() {
        return getResultCode() == CODE_EXPRESS_LOGIN_OUT;
    }

    public int getResultCode() {
        // Returns -1 when result is missing, which matches none of the constants, so isSuccessful
        // and isExpressLoginOut both return false.
        return result == null ? -1 : result.resultCode;
    }

    public String getResultMsg() {
        return result == null ? null : result.resultMsg;
    }

    public String getResultData() {
        return result == null ? null : result.resultData;
    }

    public static class Result {
        @SerializedName("resultCode")
        public int resultCode;
        @SerializedName("resultMsg")
        public String resultMsg;
        @SerializedName("resultData")
        public String resultData;
    }
}
