/*
 * Dialog that shows a loading layout with one message line.
 */
package net.dalrinia.wcdb.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import java.io.Serializable;

import net.dalrinia.wcdb.R;

public class LoadingDialogUtil extends Dialog implements Serializable {

    private LoadingDialogUtil dialog;
    private TextView tv_text;
    private Context mContext;

    public LoadingDialogUtil(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public LoadingDialogUtil setBackground() {
        // setBackground must run before setMessage, because tv_text is only looked up here after
        // the layout is set. ColorDrawable(0) makes the window background fully transparent, so
        // only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.loading);
        tv_text = findViewById(R.id.tv_text);
        return this;
    }

    public LoadingDialogUtil setMessage(String message) {
        tv_text.setText(message);
        return this;
    }

}
