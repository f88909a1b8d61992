// Stand-in for UMeng share (com.umeng.socialize), which no registry serves; no WeChat is reached.
// Own code, written from the app's callers.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen that WeChat answers to. No WeChat answers here, so it closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
