/*
 * Builds a dialog from the CustomDialog layout that shows just the message and the positive
 * button. Builder collects the message, button text and listener, and create fills the views
 * through the parent's setText and setButton.
 */
package net.dalrinia.wcdb.common.widget;

import android.content.Context;
import android.content.DialogInterface;

import net.dalrinia.wcdb.R;

/**
 * 点播提示框: a message with one confirming button, laid out like {@link CustomDialog} without
 * title and other buttons.
 */
public class CustomDemandDialog extends CustomDialog {

    public CustomDemandDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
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

        public CustomDemandDialog create() {
            CustomDemandDialog dialog = new CustomDemandDialog(context);
            // A null text hides the title view.
            dialog.setText(R.id.custom_dialog_title_tv, null);
            dialog.setText(R.id.custom_dialog_message_tv, message);
            // A click hands the dialog and BUTTON_POSITIVE to the listener; the dialog stays open
            // unless that listener dismisses it.
            dialog.setButton(R.id.custom_dialog_positive_btn, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            // Only setText is used for the other two buttons, so they are hidden and get no click
            // listener.
            dialog.setText(R.id.custom_dialog_other_btn, null);
            dialog.setText(R.id.custom_dialog_negative_btn, null);
            return dialog;
        }
    }
}
