package com.fm.openinstall.session;

import com.fm.openinstall.api.Data;

/**
 * Hands a WakeupStatsTask result to its callback, if it has one.
 */
final class WakeupStatsNotifier implements Runnable
{
    private final WakeupStatsTask task;
    private final Data data;

    WakeupStatsNotifier(WakeupStatsTask task, Data data)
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
