package net.dalrinia.wcdb.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One Toast for the whole app: a new message replaces the one on screen instead of queueing
 * behind it.
 */
public class ToastUtil {

    private static ToastUtil mInstance;
    private Context mContext;
    private Toast mToast;

    private ToastUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ToastUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ToastUtil(context);
        }
        return mInstance;
    }

    public void show(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    public void show(int resId) {
        show(mContext.getString(resId));
    }
}
