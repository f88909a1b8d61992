/*
 * Wraps SharedPreferences as three stores. Static boolean helpers use the default preferences,
 * static string helpers use the "mymode" file, and instance methods keep lists as Gson JSON
 * strings in "listDataSave". The list methods use static preferences and editor fields set by the
 * constructor. One instance must therefore be built before setDataList or getDataList is called,
 * and the Context of the latest construction is the one used.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 功能描述：SharedPreference封装类以及 对象类的存取（基础数据类型请参考官方文档）
 */
public class SharedPreferenceUtils {

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private static final String PREFERENCENAME = "listDataSave";

    public SharedPreferenceUtils(Context mContext) {
        preferences = mContext.getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        // apply writes to disk in the background, whereas the commit in putMode blocks until the
        // write finishes.
        settings.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        return settings.getBoolean(key, defaultValue);
    }

    //保存字符串
    public static void putMode(Context context, String key, String mode) {
        SharedPreferences sp = context.getSharedPreferences("mymode",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, mode);
        editor.commit();
    }

    //读取字符串
    public static String getMode(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("mymode",
                Context.MODE_PRIVATE);
        String mode = sp.getString(key, defValue);
        return mode;
    }

    /**
     * 保存List到SharedPreference
     */
    public <T> void setDataList(String tag, ArrayList<T> datalist) {

        // A null or empty list returns without writing, so any list saved earlier under the tag
        // stays.
        if (null == datalist || datalist.size() <= 0)
            return;
        for (int i=0;i<datalist.size();i++){
            Log.d("----datalist"+i,datalist.get(i)+"");
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        // Only this tag's earlier value is replaced; other tags in listDataSave stay.
        editor.remove(tag);
        editor.putString(tag, strJson);
        editor.commit();
    }

    /**
     * 获取保存在SharedPreference里面的数据
     */
    public <T> ArrayList<T> getDataList(String tag, Class<T> clazz) {

        ArrayList<T> datalist = new ArrayList<T>();
        // A tag that was never saved yields an empty list rather than null.
        String strJson = preferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }

        Gson gson = new Gson();
        // getParameterized builds ArrayList of clazz as the target type, so Gson creates clazz
        // elements instead of generic maps.
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(ArrayList.class, clazz).getType());

        return datalist;
    }

}
