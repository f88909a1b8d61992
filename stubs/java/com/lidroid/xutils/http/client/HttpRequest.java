// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: holds the request
// methods. Own code, written from the app's callers.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /** The HTTP method that HttpUtils.send uses. */
    public enum HttpMethod {
        POST
    }
}
