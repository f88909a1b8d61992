// Stand-in for UMeng share (com.umeng.socialize), which no registry serves; no WeChat is reached.
// Own code, written from the app's callers.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image for a share, given as a drawable resource.
 */
public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
