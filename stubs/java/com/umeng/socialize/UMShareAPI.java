// Stand-in for UMeng share (com.umeng.socialize), which no registry serves; no WeChat is reached.
// Own code, written from the app's callers.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Signs in with a platform. With no WeChat here, the account is one that the stand-in makes up
 * for this device, the same on every call.
 */
public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Hands listener this device's account on the main thread: openid, unionid, name and iconurl.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(device)) {
            device = activity.getPackageName();
        }
        String openid = UUID.nameUUIDFromBytes(("openid:" + device).getBytes()).toString().replace("-", "");
        final Map<String, String> data = new HashMap<String, String>();
        data.put("openid", openid);
        data.put("unionid", UUID.nameUUIDFromBytes(("unionid:" + device).getBytes()).toString().replace("-", ""));
        data.put("name", "Weixin " + openid.substring(0, 6));
        data.put("iconurl", "https://m.lottery.example/weixin/" + openid + ".png");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** Nothing waits for another screen's answer here, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Holds nothing to let go of. */
    public void release() {
    }
}
