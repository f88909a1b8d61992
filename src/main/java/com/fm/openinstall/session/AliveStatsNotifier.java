package com.fm.openinstall.session;

import com.fm.openinstall.api.Data;

/**
 * Hands a AliveStatsTask result to its callback, if it has one.
 */
final class AliveStatsNotifier implements Runnable
{
    private final AliveStatsTask task;
    private final Data data;

    AliveStatsNotifier(AliveStatsTask task, Data data)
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
