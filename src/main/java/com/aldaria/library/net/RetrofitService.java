/*
 * Retrofit endpoints that form-POST to a route filled into the path and emit the reply as a
 * JSONObject Observable, with or without a field map.
 */
package com.aldaria.library.net;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface RetrofitService {

    @FormUrlEncoded
    @POST("{id}")
    Observable<JSONObject> post(@Path("id") String api_route, @FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("{id}")
    Observable<JSONObject> post(@Path("id") String api_route);

}
