/*
 * Tracks foreground time by counting started activities: the count going from zero to one opens a
 * stretch, and going back to zero closes it. The seconds of each stretch are added up and reported
 * once they reach interval, after which the total restarts at zero.
 */
package com.fm.openinstall.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Counts the time between the first activity starting and the last one stopping.
 */
public class LifecycleMonitor extends Monitor implements Application.ActivityLifecycleCallbacks {
    private Application application;
    private int started;
    private long resumedAt;
    private long used;

    public LifecycleMonitor(Context context) {
        application = (Application) context.getApplicationContext();
    }

    @Override
    public void start() {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void shutdown() {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 check keeps a stop without a matching start, such as one for an activity
        // started before registering, from pushing the count below zero.
        if (started > 0 && --started == 0) {
            // Integer division drops each stretch's leftover milliseconds, e.g. 59.9 s adds 59;
            // with interval 60, stretches of 45 s and 20 s are reported together as 65.
            used += (SystemClock.elapsedRealtime() - resumedAt) / 1000;
            if (used >= interval) {
                report(used);
                used = 0;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityResumed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
