package net.dalrinia.wcdb.common.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fm.openinstall.OpenInstall;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.common.manager.AsyncImageLoaderManager;

/**
 * The application: at start-up it initialises OpenInstall (before any activity asks it for
 * install or wake-up data), the image loader and the app-wide Volley queue. It also holds the
 * state that the trend-chart views ("huagui") share.
 */
public class BaseApp extends Application {

    private static BaseApp mApplication;
    private static Context mContext;
    private static RequestQueue mQueue;

    /** Screen width in pixels; the chart bitmap is this wide. */
    public int sWidth;
    /** Columns of the chart table: 9 for the draw table, 7 for the data table. */
    public int column_Number = 9;
    /** Centre x of each column, written by CustomView while drawing; column_Number + 1 entries. */
    public float[] array_X = new float[column_Number + 1];
    /** Centre y of each row, written by CustomView while drawing; qishu + 4 entries. */
    public float[] array_Y = new float[44];
    /** Column titles of the table. */
    public String[] tableHeadString = new String[column_Number];
    /** Cell texts of the table, one row per draw (qishu + 5 rows). */
    public String[][] lottery_Data = new String[45][column_Number];
    /** The point being drawn, as "x-y", or "" when none. */
    public String point = "";
    /** Points already placed, each as "x-y". */
    public List<String> myPoin = new ArrayList<>();
    /** One entry per edit made on the chart. */
    public List<Integer> isBj = new ArrayList<>();
    /** The chart bitmap last drawn. */
    public Bitmap drawBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        mContext = getApplicationContext();
        sWidth = getResources().getDisplayMetrics().widthPixels;
        mQueue = Volley.newRequestQueue(mContext);
        OpenInstall.init(this);
        AsyncImageLoaderManager.getInstance(mContext);
    }

    public static BaseApp getApplicationObject() {
        return mApplication;
    }

    public static Context getAppContext() {
        return mContext;
    }

    /** The app-wide Volley request queue. */
    public static RequestQueue getQuene() {
        return mQueue;
    }
}
