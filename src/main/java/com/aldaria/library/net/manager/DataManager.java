package com.aldaria.library.net.manager;

import android.content.Context;

import com.aldaria.library.base.api.ApiConstants;
import com.aldaria.library.net.RetrofitService;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

/**
 * Sends the presenter's requests through RetrofitService on ApiConstants.url; each response body
 * arrives as one JSONObject.
 */
public class DataManager {
    private RetrofitService mRetrofitService;

    public DataManager(Context context) {
        mRetrofitService = new Retrofit.Builder()
                .baseUrl(ApiConstants.url)
                .addConverterFactory(new JSONObjectConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(RetrofitService.class);
    }

    /**
     * Posts map as form fields to the route beneath ApiConstants.url.
     */
    public Observable<JSONObject> post(String apiRoute, HashMap<String, String> map) {
        return mRetrofitService.post(apiRoute, map);
    }

    /**
     * Reads a response body as JSONObject; a body that is no JSON object fails the request.
     */
    private static class JSONObjectConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != JSONObject.class) {
                return null;
            }
            return new Converter<ResponseBody, JSONObject>() {
                @Override
                public JSONObject convert(ResponseBody value) throws IOException {
                    try {
                        return new JSONObject(value.string());
                    } catch (JSONException e) {
                        throw new IOException(e);
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
