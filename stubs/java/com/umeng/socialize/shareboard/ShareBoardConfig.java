// Stand-in for UMeng share (com.umeng.socialize), which no registry serves; no WeChat is reached.
// Own code, written from the app's callers.
package com.umeng.socialize.shareboard;

/**
 * How the share board looks. The stand-in draws no board, so these settings change nothing.
 */
public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_BOTTOM = 3;

    public void setTitleVisibility(boolean visible) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setCancelButtonVisibility(boolean visible) {
    }

    public void setShareboardPostion(int position) {
    }
}
