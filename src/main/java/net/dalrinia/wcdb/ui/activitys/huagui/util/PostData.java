/*
 * Sends a paged POST: it puts the page value under the "page" key and passes the route, map and
 * callback to the inherited postMap.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.dalrinia.wcdb.ui.activitys.huagui.base.BaseServer;
import net.dalrinia.wcdb.ui.activitys.huagui.i.CallBack;

public class PostData extends BaseServer {
    public void getLotteryData(Context context, String ApiRoute, String page, CallBack callBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", page);
        postMap(context, ApiRoute, map, callBack);
    }
}
