/*
 * Reports one full interval of use every interval seconds on the main looper, whether or not the
 * app is in front.
 */
package com.fm.openinstall.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * For systems without activity lifecycle callbacks: counts every interval from start as in use.
 */
public class IntervalMonitor extends Monitor {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            report(interval);
            // Reposting from inside run keeps a single tick queued; interval is read again each
            // time, so setInterval takes effect from the next scheduling.
            handler.postDelayed(this, interval * 1000);
        }
    };

    public IntervalMonitor(Context context) {
    }

    @Override
    public void start() {
        handler.postDelayed(tick, interval * 1000);
    }

    @Override
    public void shutdown() {
        handler.removeCallbacks(tick);
    }
}
