/*
 * JSON key names for the reply's status code, result array and error message.
 */
package com.aldaria.library.base.api;

public class ApiConfig {
    public final static String CODE = "errcode";
    public final static String RESULT = "code_array";
    public final static String MSG = "errmsg";

}
