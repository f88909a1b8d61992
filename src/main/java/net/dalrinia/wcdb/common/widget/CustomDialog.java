package net.dalrinia.wcdb.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import net.dalrinia.wcdb.R;

/**
 * 提示对话框: a title, a message and up to three buttons, built through {@link Builder}.
 * A button shows only when its text was set. Its listener gets the dialog and the button's
 * DialogInterface.BUTTON_* value; the dialog stays open unless the listener dismisses it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
    }

    /**
     * Shows text in the view with this id, or hides the view when text is null.
     */
    void setText(int id, String text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the button with this id when text is set; a click hands this dialog and which to
     * listener.
     */
    void setButton(int id, String text, final DialogInterface.OnClickListener listener, final int which) {
        setText(id, text);
        ((Button) findViewById(id)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, which);
                }
            }
        });
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String otherText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener otherListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * The middle button, between the positive and the negative one.
         */
        public Builder setOtherButton(String text, DialogInterface.OnClickListener listener) {
            this.otherText = text;
            this.otherListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setText(R.id.custom_dialog_title_tv, title);
            dialog.setText(R.id.custom_dialog_message_tv, message);
            dialog.setButton(R.id.custom_dialog_positive_btn, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            dialog.setButton(R.id.custom_dialog_other_btn, otherText, otherListener, DialogInterface.BUTTON_NEUTRAL);
            dialog.setButton(R.id.custom_dialog_negative_btn, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }
    }
}
