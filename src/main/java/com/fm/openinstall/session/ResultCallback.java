package com.fm.openinstall.session;

import com.fm.openinstall.api.Data;

/**
 * Hears a task's result on the client's handler thread.
 */
public interface ResultCallback {
    void onResult(Data data);
}
