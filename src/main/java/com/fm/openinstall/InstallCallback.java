/*
 * Gives the install listener exactly one of AppData and Error for each result it is handed.
 */
package com.fm.openinstall;

import com.fm.openinstall.api.Code;
import com.fm.openinstall.api.Data;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;
import com.fm.openinstall.session.ResultCallback;

/**
 * Turns the install result into AppData or an Error for the app's listener.
 */
final class InstallCallback implements ResultCallback {
    private final AppInstallListener listener;

    InstallCallback(AppInstallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Data data) {
        // Only SUCCESS carries data; ERROR and FAIL both become an Error holding the server's or
        // the client's code and message, e.g. REQUEST_FAIL (-7) with "http status 500".
        if (data.getCode() == Code.SUCCESS) {
            listener.onInstallFinish(AppData.fromJson(data.getData()), null);
        } else {
            listener.onInstallFinish(null, new Error(data.getErrorCode(), data.getMessage()));
        }
    }
}
