package net.dalrinia.wcdb.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import net.dalrinia.wcdb.R;

/**
 * 加载中提示框: a spinning wheel over a line of text. cancel decides whether the back key closes
 * it; a touch outside never does.
 */
public class CustomLoadingDialog extends Dialog {

    public CustomLoadingDialog(Context context, boolean cancel, String content) {
        super(context, R.style.CustomLoadingDialog);
        setContentView(R.layout.custom_loading_dialog);
        TextView tvContent = findViewById(R.id.custom_loading_dialog_tv);
        tvContent.setText(content);
        setCancelable(cancel);
        setCanceledOnTouchOutside(false);
    }
}
