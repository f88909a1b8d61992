/*
 * Shows the message in a short toast from the given context; nothing is kept between calls.
 */
package com.aldaria.library.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for HttpOnFailure.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
