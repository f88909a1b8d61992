/*
 * Static entry point that must be set up with init before getInstall, getWakeUp or reportRegister,
 * which throw IllegalStateException otherwise. init checks its arguments, then under a class lock
 * stores the application context, creates and initialises the shared OpenInstallClient, and sets
 * the volatile flag. Install lookups depend on a boolean in the FM_config preferences, which
 * destoryInstall clears. Wake-up intents pass through isValidIntent and are remembered, so each
 * one is decoded only once.
 */
package com.fm.openinstall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fm.openinstall.session.OpenInstallClient;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;

import java.util.HashSet;
import java.util.regex.Pattern;

public class OpenInstall {
    private static Context appContext;
    private static OpenInstallClient installer;
    /**
     * Holds intents already sent to the client; isValidIntent rejects any intent found here.
     */
    private static HashSet handledIntents = new HashSet();
    private static volatile boolean initialized = false;

    private OpenInstall() { }

    public static void destoryInstall(){
        // Afterwards isValidInstall returns false, and getInstall reports INVALID_INSTALL to its
        // listener without contacting the client. This needs init first because it reads through
        // appContext.
        appContext.getSharedPreferences("FM_config", Context.MODE_PRIVATE).edit().putBoolean("FM_first", false).apply();
    }

    public static void getInstall(AppInstallListener listener) {
        if(!initialized) {
            throw new IllegalStateException("请先调用 init(Context) 初始化");
        } else if(isValidInstall()) {
            OpenInstallClient.getInstance().getInstall(new InstallCallback(listener));
        } else {
            listener.onInstallFinish(null, new com.fm.openinstall.model.Error(com.fm.openinstall.model.Error.INVALID_INSTALL, "AppData has been destory"));
        }
    }

    public static void getWakeUp(Intent intent, final AppWakeUpListener listener) {
        if(!initialized) {
            throw new IllegalStateException("请先调用 init(Context) 初始化");
        } else if(isValidIntent(intent)) {
            Uri uri = intent.getData();
            "uri : ".concat(String.valueOf(uri.toString()));
            // The intent is recorded before decoding, so a second getWakeUp with the same intent
            // fails validation and gets INVALID_INTENT.
            handledIntents.add(intent);
            OpenInstallClient.getInstance().decodeWakeup(uri, new WakeUpCallback(uri, listener));
        } else {
            listener.onWakeUpFinish(null, new com.fm.openinstall.model.Error(com.fm.openinstall.model.Error.INVALID_INTENT, "the intent is invalid"));
        }
    }

    public static void init(Context context) {
        init(context, Util.getMetaData(context, "com.openinstall.APP_KEY"));
    }

    public static void init(Context context, String appKey) {
        if(context == null) {
            throw new IllegalArgumentException("context不能为空");
        } else if(!(context instanceof Activity) && !(context instanceof Application)) {
            throw new IllegalArgumentException("context不是Activity/Application的实例");
        } else if(TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("appKey不能为空");
        } else {
            synchronized(OpenInstall.class) {
                // Only the first successful call takes effect; later calls, even with a different
                // appKey, change nothing.
                if(!initialized) {
                    // The application context is stored so that the static field never holds the
                    // Activity itself.
                    appContext = context.getApplicationContext();
                    if(installer == null) {
                        installer = OpenInstallClient.getInstance();
                        installer.init(appKey, appContext);
                    }

                    initialized = true;
                }
            }
        }
    }

    public static boolean isValidInstall() {
        // Defaults to true, so an install counts as valid until destoryInstall writes false.
        return appContext.getSharedPreferences("FM_config", Context.MODE_PRIVATE).getBoolean("FM_first", true);
    }

    public static boolean isValidIntent(Intent intent) {
        // The checks run in order: null intent, already handled, missing data URI, then host. Each
        // failed check only logs and leaves valid false.
        boolean valid = false;
        if(intent == null) {
            Util.log("intent is null");
        } else if(handledIntents.contains(intent)) {
            Util.log("intent has handled");
        } else {
            Uri uri = intent.getData();
            if(uri == null) {
                Util.log("intent.getData() is null");
            } else {
                String host = uri.getHost();
                // a URI without a host cannot belong to a supported domain
                boolean matches = host != null && Pattern.compile("^(.+\\.)?(openinstall\\.io|openlink\\.cc)$", 2).matcher(host).find();
                // The host must be one of two fixed domains or a subdomain of one, anchored at
                // both ends, so a host with extra text after the domain fails.
                if(matches) {
                    Util.log("intent is valid, uri = " + uri.toString());
                    valid = true;
                } else {
                    Util.log("this scheme host is " + uri.getHost() + ", OpenInstall don\'t parse it");
                }
            }
        }

        return valid;
    }

    public static void reportRegister() {
        if(!initialized) {
            throw new IllegalStateException("请先调用 init(Context) 初始化");
        } else {
            OpenInstallClient.getInstance().registerStats(null);
        }
    }

    /**
     * Sets Util.debug directly and works without init.
     */
    public static void setDebug(boolean enabled) {
        Util.debug = enabled;
    }
}
