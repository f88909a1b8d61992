package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/**
 * Hears the install data once, on the main thread; exactly one of appData and error is null.
 */
public interface AppInstallListener {
    void onInstallFinish(AppData appData, Error error);
}
