/*
 * Runs a background form POST and parses the JSON reply with Gson into the caller's class,
 * delivering it to an IView on the main thread. The constructor calls onCreate, which builds the
 * DataManager and the CompositeSubscription that every request joins, and onStop cancels whatever
 * that set holds. Each post builds an HttpCallback whose constructor subscribes at once, so
 * nothing more is needed to start a request.
 */
package com.aldaria.library.net.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.aldaria.library.base.api.ApiConfig;
import com.aldaria.library.base.api.NetExceptionCode;
import com.aldaria.library.base.log.L;
import com.aldaria.library.net.manager.DataManager;
import com.aldaria.library.net.view.IView;
import com.aldaria.library.net.view.View;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class Presenter implements IPresenter {
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private DataManager manager;

   public Presenter(Context ctx){
       mContext=ctx;
       onCreate();
   }

    @Override
    public void onCreate() {
        // Calling onCreate again replaces both objects, so onStop would then cancel only requests
        // added after that call.
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Clearing cancels the current requests but keeps this set usable, so requests posted
        // after onStop still run.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.clear();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void attachIncomingIntent(Intent intetn) {

    }


    /**
     * When obeject is null, nothing is sent and ICall is never called. Otherwise the request goes
     * out with an empty field map.
     */
    public <T> void post(String apiRoute, Class<T> obeject, IView<T> ICall) {
       if(obeject!=null){
           new HttpCallback<T>( apiRoute,obeject,ICall);
       }
    }

    public <T> void post(String apiRoute, HashMap<String, String> map, Class<T> obeject, IView<T> ICall) {
        if(obeject!=null){
            new HttpCallback<T>( apiRoute, map, obeject,ICall);
        }
    }

    /**
     * Each instance serves one request. It keeps the target class, the callback and the value
     * parsed in onNext until onCompleted hands it over.
     */
    private  class HttpCallback<T> {
        Class<T> obeject;
        T mData;
        IView<T> ICall;

        /**
         * Starts as an empty map so that the route-only constructor still passes a map to
         * DataManager.post.
         */
        HashMap<String, String> map = new HashMap<String, String>();
        String apiRoute;

        public HttpCallback(String apiRoute, Class<T> obeject, IView<T> ICall) {
            this.apiRoute = apiRoute;
            this.obeject = obeject;
            this.ICall = ICall;
            getResult();
        }
        public HttpCallback(String apiRoute, HashMap<String, String> map, Class<T> obeject, IView<T> ICall) {
            this.apiRoute = apiRoute;
            this.map = map;
            this.obeject = obeject;
            this.ICall = ICall;
            getResult();
        }

        /**
         * Network work runs on the IO scheduler and callbacks run on the main thread, which is
         * where onNext shows its Toast and calls the IView.
         */
        private void getResult(){
            mCompositeSubscription.add(manager.post(apiRoute, map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JSONObject>() {
                        @Override
                        public void onCompleted() {
                            // onSuccess fires only at completion and only if errcode was "0". On a
                            // server error mData stays null, so the caller receives onError alone.
                            if(mData!=null){
                                ICall.onSuccess(mData);
                            }
                        }
                        @Override
                        public void onError(Throwable throwable) {
                            L.d("[Dev-NET]"+throwable.toString());
                            ICall.onError(throwable.toString());

                        }
                        @Override
                        public void onNext(JSONObject jsonObject) {
                            try {
                                // A missing errcode or errmsg throws JSONException, which is
                                // logged and passed to onError.
                                if (jsonObject.getString(ApiConfig.CODE).equals(NetExceptionCode.SUCCESS)) {
                                    // The whole reply, not a nested part, is mapped onto obeject,
                                    // so its fields are matched against the top-level JSON keys.
                                    mData = new Gson().fromJson(String.valueOf(jsonObject), obeject);
                                }else {
                                    // Any other errcode, e.g. "1", sends errmsg to onError and
                                    // also shows it as a short toast.
                                    ICall.onError(jsonObject.getString(ApiConfig.MSG));
                                    Toast.makeText(mContext,jsonObject.getString(ApiConfig.MSG),Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException error) {
                                L.d("[Dev-NET]"+error.toString());
                                ICall.onError(error.toString());
                            }
                        }
                    }));
        }
    }
}
