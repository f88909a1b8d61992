// Stand-in for UMeng share (com.umeng.socialize), which no registry serves; no WeChat is reached.
// Own code, written from the app's callers.
package com.umeng.socialize.bean;

/**
 * The platforms that the app shares to or signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, MORE
}
