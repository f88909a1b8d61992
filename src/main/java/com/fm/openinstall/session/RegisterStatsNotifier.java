package com.fm.openinstall.session;

import com.fm.openinstall.api.Data;

/**
 * Hands a RegisterStatsTask result to its callback, if it has one.
 */
final class RegisterStatsNotifier implements Runnable
{
    private final RegisterStatsTask task;
    private final Data data;

    RegisterStatsNotifier(RegisterStatsTask task, Data data)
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
