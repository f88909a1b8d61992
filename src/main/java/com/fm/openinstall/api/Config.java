/*
 * Carries the server's switches and install id between JSON text and typed fields. Each field is
 * boxed so that a Config read by fromJson can tell an absent key (null) from false or zero. toJson
 * writes only the fields that are not null, so a Config read and then written again keeps the same
 * known keys and drops any others. The is methods read null as false, while the get methods return
 * the raw value.
 */
package com.fm.openinstall.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switches and ids the server hands out. A new Config holds the defaults; one read by fromJson
 * holds only the fields present, the others null.
 */
public class Config {
    private static final String WAKEUP_STATS = "wakeupStatsEnabled";
    private static final String ALIVE_STATS = "aliveStatsEnabled";
    private static final String REGISTER_STATS = "registerStatsEnabled";
    private static final String ALIVE_INTERVAL = "aliveInterval";
    private static final String INSTALL_ID = "installId";

    /**
     * The defaults apply only to new Config(); fromJson sets all five fields, so a key missing
     * there gives null, not true or 60.
     */
    private Boolean wakeupStatsEnabled = true;
    private Boolean aliveStatsEnabled = true;
    private Boolean registerStatsEnabled = true;
    /** Seconds of foreground time between alive reports. */
    private Long aliveInterval = 60L;
    private String installId;

    public static Config fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        Config c = new Config();
        // getBoolean also accepts the strings "true" and "false" in any case; other values throw
        // JSONException, which fromJson passes on to its caller.
        c.wakeupStatsEnabled = o.has(WAKEUP_STATS) ? o.getBoolean(WAKEUP_STATS) : null;
        c.aliveStatsEnabled = o.has(ALIVE_STATS) ? o.getBoolean(ALIVE_STATS) : null;
        c.registerStatsEnabled = o.has(REGISTER_STATS) ? o.getBoolean(REGISTER_STATS) : null;
        // getLong accepts numbers and numeric strings and truncates fractions, e.g. 90.7 reads as
        // 90.
        c.aliveInterval = o.has(ALIVE_INTERVAL) ? o.getLong(ALIVE_INTERVAL) : null;
        c.installId = o.has(INSTALL_ID) ? o.getString(INSTALL_ID) : null;
        return c;
    }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            // putOpt skips null, so a field set to null through its setter is left out of the
            // text.
            o.putOpt(WAKEUP_STATS, wakeupStatsEnabled);
            o.putOpt(ALIVE_STATS, aliveStatsEnabled);
            o.putOpt(REGISTER_STATS, registerStatsEnabled);
            o.putOpt(ALIVE_INTERVAL, aliveInterval);
            o.putOpt(INSTALL_ID, installId);
        } catch (JSONException e) {
            // putOpt only throws for non-finite numbers
        }
        return o.toString();
    }

    public Boolean getWakeupStatsEnabled() {
        return wakeupStatsEnabled;
    }

    public void setWakeupStatsEnabled(Boolean enabled) {
        wakeupStatsEnabled = enabled;
    }

    public boolean isWakeupStatsEnabled() {
        // Null, as from a fromJson Config without this key, counts as disabled.
        return Boolean.TRUE.equals(wakeupStatsEnabled);
    }

    public Boolean getAliveStatsEnabled() {
        return aliveStatsEnabled;
    }

    public void setAliveStatsEnabled(Boolean enabled) {
        aliveStatsEnabled = enabled;
    }

    public boolean isAliveStatsEnabled() {
        return Boolean.TRUE.equals(aliveStatsEnabled);
    }

    public Boolean getRegisterStatsEnabled() {
        return registerStatsEnabled;
    }

    public void setRegisterStatsEnabled(Boolean enabled) {
        registerStatsEnabled = enabled;
    }

    public boolean isRegisterStatsEnabled() {
        return Boolean.TRUE.equals(registerStatsEnabled);
    }

    public Long getAliveInterval() {
        return aliveInterval;
    }

    public void setAliveInterval(Long interval) {
        aliveInterval = interval;
    }

    public String getInstallId() {
        return installId;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }
}
