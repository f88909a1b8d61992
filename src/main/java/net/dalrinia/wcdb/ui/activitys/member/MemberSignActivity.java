/*
 * Shows the sign-in calendar screen: a signed-days line, a total score, the current year and
 * month, a calendar view and a sign button. initView wires taps on today's cell and on the button
 * to onSign, and sizes each view through ResolutionUtil. initData fills the labels and builds one
 * SignEntity per day of the current month for the calendar's adapter. onSign opens a confirm
 * dialog, and only its confirm callback calls signToday. signToday marks today signed in the
 * shared list, redraws the calendar, disables the button and adds 15 to the shown score.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.ui.activitys.sign.ResolutionUtil;
import net.dalrinia.wcdb.ui.activitys.sign.SignAdapter;
import net.dalrinia.wcdb.ui.activitys.sign.SignDialogFragment;
import net.dalrinia.wcdb.ui.activitys.sign.SignEntity;
import net.dalrinia.wcdb.ui.activitys.sign.SignView;

public class MemberSignActivity extends BaseActivity {
    private static final String TAG = "MemberSignAct";

    @BindView(R.id.member_sign_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;

    @BindView(R.id.activity_main_tv_main_day)
    TextView  tvSignDay;
    @BindView(R.id.activity_main_tv_score)
    TextView  tvScore; // 总积分
    @BindView(R.id.activity_main_tv_year)
    TextView tvYear;
    @BindView(R.id.activity_main_tv_month)
    TextView  tvMonth;
    @BindView(R.id.activity_main_cv)
    SignView signView;
    @BindView(R.id.activity_main_btn_sign)
    AppCompatButton btnSign;

    /**
     * Built in initData and changed in place by signToday, so signToday relies on initData having
     * run first.
     */
    List<SignEntity> data;

    /**
     * Tapping today's cell and pressing the button both go through onSign, so each needs the
     * dialog's confirmation before anything is marked.
     */
    private SignView.OnTodayClickListener onTodayClickListener = new SignView.OnTodayClickListener() {
        @Override
        public void onTodayClick() {
            onSign();
        }
    };
    private SignDialogFragment.OnConfirmListener onConfirmListener = new SignDialogFragment.OnConfirmListener() {
        @Override
        public void onConfirm() {
            signToday();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MemberSign"); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MemberSign"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
    @Override
    protected void initView() {
        if (signView != null) signView.setOnTodayClickListener(onTodayClickListener);

        if (btnSign != null) {
            btnSign.setSupportBackgroundTintList(getResources().getColorStateList(R.color.color_user_button_submit));
            btnSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSign();
                }
            });
        }

        //适配
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance();
        LinearLayout.LayoutParams params;

        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.CENTER_HORIZONTAL; //居中
        params.topMargin = resolutionUtil.formatVertical(40);
        tvSignDay.setLayoutParams(params);
        tvSignDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolutionUtil.formatVertical(42));

        // A new LayoutParams object is made for each view because setLayoutParams keeps the object
        // it is given. Reusing one would let later edits change views already laid out.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = resolutionUtil.formatVertical(40);

        tvScore.setLayoutParams(params);
        tvScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolutionUtil.formatVertical(95));

        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resolutionUtil.formatVertical(130));
        params.topMargin = resolutionUtil.formatVertical(54);
        // This row has no bound field, so it is looked up by id and skipped when absent.
        View llDate = findViewById(R.id.activity_main_ll_date);
        if (llDate != null) llDate.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = resolutionUtil.formatHorizontal(43);
        tvYear.setLayoutParams(params);
        tvYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolutionUtil.formatVertical(43));
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = resolutionUtil.formatHorizontal(44);

        tvMonth.setLayoutParams(params);
        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolutionUtil.formatVertical(43));

        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resolutionUtil.formatVertical(818));

        signView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resolutionUtil.formatVertical(142));
        params.topMargin = resolutionUtil.formatVertical(111);
        // The chained assignment gives the button equal left and right margins.
        params.leftMargin = params.rightMargin = resolutionUtil.formatHorizontal(42);

        if (btnSign != null) {
            btnSign.setLayoutParams(params);
            btnSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolutionUtil.formatVertical(54));
        }
    }

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so it indexes month_array directly; March gives 2.
        int month = calendar.get(Calendar.MONTH);

        // Two color strings and a count are passed as format arguments, and Html.fromHtml renders
        // the formatted text as markup.
        tvSignDay.setText(Html.fromHtml(String.format(getString(R.string.you_have_sign),
                "#999999", "#1B89CD", 3)));

        tvScore.setText(String.valueOf(2000));

        tvYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        tvMonth.setText(getResources().getStringArray(R.array.month_array)[month]);

        // DAY_OF_MONTH counts from 1, which is why the loop below compares it with i + 1.
        int dayOfMonthToday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        data = new ArrayList<>();
        Random ran = new Random();
        // Entry i stands for day i + 1, one entry for each day of this month.
        for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            SignEntity signEntity = new SignEntity ();
            // In a 30-day month on the 15th, the loop makes 30 entries and index 14 gets day type
            // 2.
            if (dayOfMonthToday == i + 1) signEntity.setDayType(2);
            else
                signEntity.setDayType(ran.nextInt(1000) % 2 == 0 ? 0 : 1);
            data.add(signEntity);

        }
        // The adapter is given the same list object, so signToday's change to an entry shows after
        // notifyDataSetChanged.
        SignAdapter signAdapter = new SignAdapter(data);
        signView.setAdapter(signAdapter);
    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_member_sign);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.member_sign_head_action_bar_left_image_view: // 左上角箭头
                this.finish();
                jumpActAnimRightLeft(); // 跳转动画
                break;
        }
    }

    private void onSign() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The dialog gets 15, the same number signToday later adds to the score.
        SignDialogFragment signDialogFragment = SignDialogFragment.newInstance(15);
        signDialogFragment.setOnConfirmListener(onConfirmListener);
        // "SIGN" is the fragment tag the dialog is added under in the support fragment manager.
        signDialogFragment.show(fragmentManager, "SIGN");
    }

    private void signToday() {

        // The day of the month minus one is the list index, so day 15 uses data.get(14).
        data.get(signView.getDayOfMonthToday() - 1).setDayType(SignView.DayType.SIGNED.getValue());
        signView.notifyDataSetChanged();
        // A disabled button ignores presses, so the button can no longer open the dialog.
        btnSign.setEnabled(false);
        btnSign.setText(R.string.have_signed);

        // The score is parsed back from the label, so the label must hold only digits, as initData
        // sets it; 2000 shown becomes 2015.
        int score = Integer.valueOf((String)tvScore.getText());
        tvScore.setText(String.valueOf(score + 15));
    }


    /**
     * 按键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes the screen like the arrow. Other keys return false without
        // calling super.onKeyDown.
        boolean result = false;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK: // 按下后退键
                this.finish();
                jumpActAnimRightLeft();
                result = true;
                break;
        }
        return result;
    }
}
