package com.fm.openinstall.monitor;

import com.fm.openinstall.session.OpenInstallClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Watches how long the app is in use and sends an alive report each time another interval of use
 * has gone by.
 */
public abstract class Monitor {
    /** Seconds of use between reports. */
    protected long interval = 60;

    public void setInterval(long seconds) {
        interval = seconds;
    }

    public abstract void start();

    public abstract void shutdown();

    /**
     * Reports the seconds of use since the last report.
     */
    protected void report(long seconds) {
        try {
            OpenInstallClient.getInstance().reportAlive(new JSONObject().put("duration", seconds).toString(), null);
        } catch (JSONException e) {
            // a long always fits
        }
    }
}
