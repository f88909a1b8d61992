package com.fm.openinstall;

import android.net.Uri;

import com.fm.openinstall.api.Code;
import com.fm.openinstall.api.Data;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;
import com.fm.openinstall.session.OpenInstallClient;
import com.fm.openinstall.session.ResultCallback;

/**
 * Turns the decoded wakeup into AppData or an Error for the app's listener; a decoded wakeup is
 * also reported as a wakeup.
 */
final class WakeUpCallback implements ResultCallback {
    private final Uri uri;
    private final AppWakeUpListener listener;

    WakeUpCallback(Uri uri, AppWakeUpListener listener) {
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public void onResult(Data data) {
        if (data.getCode() == Code.SUCCESS) {
            listener.onWakeUpFinish(AppData.fromJson(data.getData()), null);
            OpenInstallClient.getInstance().reportWakeupStats(uri.toString(), null);
        } else {
            listener.onWakeUpFinish(null, new Error(data.getErrorCode(), data.getMessage()));
        }
    }
}
