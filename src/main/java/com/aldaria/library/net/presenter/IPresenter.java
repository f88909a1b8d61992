/*
 * Lifecycle and binding hooks of a presenter; Presenter fills in onCreate and onStop and leaves
 * the rest empty.
 */
package com.aldaria.library.net.presenter;

import android.content.Intent;

import com.aldaria.library.net.view.View;

public interface IPresenter {

    /**
     * Fragment or Activity 生命周期
     */
    void onCreate();

    void onStart();

    void pause();

    /**
     * View 和 渲染数据
     **/
    void attachIncomingIntent(Intent intent);

    void onStop();

    void attachView(View view);

}
