package com.fm.openinstall.session;

import com.fm.openinstall.api.Data;

/**
 * Hands a WakeupDecodeTask result to its callback, if it has one.
 */
final class DecodeWakeupNotifier implements Runnable
{
    private final WakeupDecodeTask task;
    private final Data data;

    DecodeWakeupNotifier(WakeupDecodeTask task, Data data)
    {
        this.task = task;
        this.data = data;
    }

    @Override
    public final void run()
    {
        if (task.callback != null)
            task.callback.onResult(data);
    }
}
