/*
 * Inherits every behaviour of WXCallbackActivity unchanged, declaring no members of its own.
 */
package net.dalrinia.wcdb.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
