/*
 * Turns a button into a countdown label for resending a verification code. While the timer ticks,
 * the button is unclickable and shows the remaining seconds; onFinish restores the clickable
 * prompt.
 */
package net.dalrinia.wcdb.common.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import net.dalrinia.wcdb.R;

public class CountDownTimerUtil extends CountDownTimer {
    private Button mButton;

    public CountDownTimerUtil(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false);
        // Integer division floors the value, so 59,400 ms shows as 59.
        mButton.setText(millisUntilFinished / 1000 + "秒后可以重新获取");
        mButton.setBackgroundResource(R.color.transparent);
        SpannableString spannableString = new SpannableString(mButton.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // Colours the first two characters red: for 59 seconds that is both digits, for 9 seconds
        // it is the digit and the character after it.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mButton.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mButton.setText("点击重新获取验证码");
        mButton.setClickable(true);
        mButton.setBackgroundResource(R.color.transparent);
    }
}
