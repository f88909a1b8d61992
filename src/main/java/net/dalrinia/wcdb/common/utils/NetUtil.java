package net.dalrinia.wcdb.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;

/**
 * Network state.
 */
public class NetUtil {

    /** True when a network is connected. */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Before link loads in view: the page keeps bridge as name while link has pageUrl's host (case
     * aside), and loses it elsewhere or when pageUrl has no host.
     */
    public static void keepBridgeOnHost(WebView view, String pageUrl, String link, Object bridge, String name) {
        String host = Uri.parse(pageUrl).getHost();
        if (host != null && host.equalsIgnoreCase(Uri.parse(link).getHost())) {
            view.addJavascriptInterface(bridge, name);
        } else {
            view.removeJavascriptInterface(name);
        }
    }
}
