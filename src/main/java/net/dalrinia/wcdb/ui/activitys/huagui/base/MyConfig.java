/*
 * Base address for server requests and two PHP endpoint paths relative to it; BaseServer joins
 * them as MyConfig.url + path.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.base;

public class MyConfig {

    public static String url = "https://m.app.example/"; // 域名

    public static String QXC_NUM = "qxc_num.php";
    public static String PL5_NUM = "pl5_num.php";
}
