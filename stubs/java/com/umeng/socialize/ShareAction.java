// Stand-in for UMeng share (com.umeng.socialize), which no registry serves; no WeChat is reached.
// Own code, written from the app's callers.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * Shares a web page. The stand-in shows no board: it shares to the first platform offered, keeps
 * the share for {@link #getLastShare()} and tells the listener that it finished.
 */
public class ShareAction {

    private static volatile ShareAction lastShare;

    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shares to the first platform of the display list and reports it done on the main thread. */
    public void open(ShareBoardConfig config) {
        platform = displayList.length > 0 ? displayList[0] : SHARE_MEDIA.WEIXIN;
        lastShare = this;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(platform);
                    callback.onResult(platform);
                }
            });
        }
    }

    /** The share last opened, or null. */
    public static ShareAction getLastShare() {
        return lastShare;
    }

    public UMWeb getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }
}
