package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/**
 * Hears what a wakeup link carried, on the main thread; exactly one of appData and error is null.
 */
public interface AppWakeUpListener {
    void onWakeUpFinish(AppData appData, Error error);
}
