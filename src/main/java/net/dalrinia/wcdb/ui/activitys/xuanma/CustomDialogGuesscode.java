/*
 * Shows a translucent loading dialog with one line of text, given either as a string or as a
 * string resource id. Each constructor stores its argument and calls the matching init method,
 * which sets the layout, the text, the cancel behaviour and a window alpha of 0.9; the back key
 * dismisses the dialog while it shows.
 */
package net.dalrinia.wcdb.ui.activitys.xuanma;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import net.dalrinia.wcdb.R;

public class CustomDialogGuesscode extends Dialog {

    /**
     * Only one of contentS and contentI is set, depending on which constructor ran.
     */
    private String contentS;
    private int contentI;
    private boolean cancel;

    public CustomDialogGuesscode(Context context, boolean cancel, String content) {
        super(context, R.style.CustomLoadingDialog);
        this.contentS = content;
        this.cancel = cancel;
        initViewS();
    }

    public CustomDialogGuesscode(Context context, boolean cancel, int content) {
        super(context, R.style.CustomLoadingDialog);
        this.contentI = content;
        this.cancel = cancel;
        initViewI();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
        return true;
    }

    private void initViewS() {
        setContentView(R.layout.dialog_view_loading);
        TextView tvContent = findViewById(R.id.tvcontent);
        tvContent.setText(contentS);
        setCanceledOnTouchOutside(true);
        setCancelable(cancel);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.9f;
        getWindow().setAttributes(params);
        // This call comes last, so the dialog ends up cancelable exactly as the constructor's
        // cancel argument says.
        setCancelable(cancel);
    }


    private void initViewI() {
        setContentView(R.layout.dialog_view_loading);
        TextView tvContent = findViewById(R.id.tvcontent);
        // The int overload of setText treats contentI as a string resource id, not as a number to
        // print.
        tvContent.setText(contentI);
        setCanceledOnTouchOutside(true);
        setCancelable(cancel);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.9f;
        getWindow().setAttributes(params);
        // This call comes last, so the dialog ends up cancelable exactly as the constructor's
        // cancel argument says.
        setCancelable(cancel);
    }

}
