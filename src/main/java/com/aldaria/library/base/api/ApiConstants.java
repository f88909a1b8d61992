/*
 * Base address of the HTTP API the requests go to.
 */
package com.aldaria.library.base.api;

public class ApiConstants {
    public final static String url = "http://api.example/";
}
