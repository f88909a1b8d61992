package com.fm.openinstall.session;

import com.fm.openinstall.api.Data;

/**
 * Hands a InitDataTask result to its callback, if it has one.
 */
final class InstallNotifier implements Runnable
{
    private final InitDataTask task;
    private final Data data;

    InstallNotifier(InitDataTask task, Data data)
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
