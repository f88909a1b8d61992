/*
 * Shows a confirm dialog whose message embeds the score handed to newInstance. The score travels
 * in the fragment arguments, which the framework keeps when it recreates the fragment, whereas the
 * confirm listener is a plain field that the caller sets after creation.
 */
package net.dalrinia.wcdb.ui.activitys.sign;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import net.dalrinia.wcdb.R;

/**
 * 签到确认框: tells the points a sign-in earns; confirming calls the OnConfirmListener.
 */
public class SignDialogFragment extends DialogFragment {
    private static final String ARG_SCORE = "score";

    private OnConfirmListener onConfirmListener;

    /**
     * onCreateDialog reads ARG_SCORE from these arguments, so instances should come from here
     * rather than the bare constructor.
     */
    public static SignDialogFragment newInstance(int score) {
        SignDialogFragment fragment = new SignDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SCORE, score);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The score fills the format argument of sign_dialog_message, e.g. newInstance(5) puts 5
        // into that string.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.sign_dialog_message, getArguments().getInt(ARG_SCORE)))
                .setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming without a listener just closes the dialog; the cancel button
                        // has no listener and only dismisses.
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
