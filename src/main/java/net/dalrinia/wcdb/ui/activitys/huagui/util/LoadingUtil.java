/*
 * Shows and hides loading dialogs held in static fields, so only one dialog of each kind is
 * tracked at a time. showLoading and hideLoading manage an AlertDialog built from
 * view_loading_dialog. showThrmeLoading and hideThrmeLoading manage a styled Dialog whose spinner
 * takes the theme's primary colour.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.ui.activitys.huagui.view.RotateLoading;

public class LoadingUtil {
    private static AlertDialog mLoadDialog;

    /**
     * 显示加载对话框
     *
     */

    public static void showLoading(Context mContext, boolean isCanCanceled) {
        // Dismisses a dialog that is still showing first, so only one loading dialog stays on
        // screen before the field is replaced.
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
            mLoadDialog = null;
        }
        //设置加载时显示

        View loadView = LayoutInflater.from(mContext).inflate(R.layout.view_loading_dialog, null);

        mLoadDialog = new AlertDialog.Builder(mContext)
                .setView(loadView)
                .create();

        ContentLoadingProgressBar progressBar = loadView.findViewById(R.id.loadView_progressBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            progressBar.setScrollBarSize(200);
        }
        //设置返回键是否可以取消dialog
        mLoadDialog.setCancelable(isCanCanceled);
        mLoadDialog.show();

    }

    /**
     * 隐藏加载对话框
     *
     */
    public static void hideLoading() {
        // A second call does nothing because the field is cleared here.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
            mLoadDialog = null;
        }
    }

    public static Dialog mDilog;//创建Dailog
    /**
     * 显示加载动画对话框
     *
     */

    public static Dialog mThemeDialog;
    public static void showThrmeLoading(Context mContext, boolean isCanCanceled){
        View dilogView =LayoutInflater.from(mContext).inflate(R.layout.loading_huagui,null);
        // The old dialog is dismissed, and the field is then pointed at the new one.
        if (mThemeDialog != null && mThemeDialog.isShowing()) {
            mThemeDialog.dismiss();
        }
        mThemeDialog = new Dialog(mContext,R.style.loading_dialog_style);
        mThemeDialog.setCancelable(isCanCanceled);
        RotateLoading RotateLoading1 = dilogView.findViewById(R.id.rotateloading);
        int backgroundColor;
        // Reads the theme's colorPrimary at index 0; getColor returns the literal fallback when
        // the theme does not define it.
        TypedArray array=mContext.getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.colorPrimary,//0
                android.R.attr.textColorPrimary
        });

        backgroundColor=array.getColor(0,0xFF00FF);
        RotateLoading1.setLoadingColor(backgroundColor);
        mThemeDialog.setContentView(dilogView);
        RotateLoading1.start();
        mThemeDialog.show();
        // The TypedArray is recycled only after its colour has been read, since a recycled array
        // must not be read.
        array.recycle();

    }
    /**
     * 隐藏加载动画对话框
    */

    public static void hideThrmeLoading() {
        // Dismisses but keeps the reference, so the isShowing check in showThrmeLoading still sees
        // this dialog.
        if (mThemeDialog != null) {
            mThemeDialog.dismiss();
        }
    }

    /**
     * Like showThrmeLoading, but uses the plain loading layout with no theme colour and keeps the
     * dialog in mDilog.
     */
    private static void loadview(Context mContext, boolean isCanCanceled) {
        View dilogView =LayoutInflater.from(mContext).inflate(R.layout.loading,null);
        mDilog = new Dialog(mContext,R.style.loading_dialog_style);
        RotateLoading RotateLoading1 = dilogView.findViewById(R.id.rotateloading);
        mDilog.setCancelable(isCanCanceled);
        RotateLoading1.start();
        mDilog.setContentView(dilogView);
        mDilog.show();
    }
}
