/*
 * Screen with a condition field, a reward-point field and an ask-for-help button, plus page
 * analytics and back navigation. The back arrow click and the hardware back key both finish the
 * activity and play a right-to-left transition. onResume and onPause report the page under the
 * same name so that start and end pair up.
 */
package net.dalrinia.wcdb.ui.activitys.suoshui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;

public class SuoshuiIneedaskforhelpActivity extends BaseActivity {
    private static final String TAG = "SuosIneedaskhelpAct";

    @BindView(R.id.suoshui_ineedhelp_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.suoshui_ineedhelp_condition_et)
    EditText mConditionEditText;
    @BindView(R.id.suoshui_ineedhelp_rewardpoint_et)
    EditText mRewardpointEditText;
    @BindView(R.id.suoshui_ineedhelp_askforhelp_btn)
    Button mAskforhelpButton;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SuoshuiIneedaskforhelp");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SuoshuiIneedaskforhelp");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Both views route to onClick below, which tells them apart by view id.
        mBackArrowImageView.setOnClickListener(this);
        mAskforhelpButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_suoshui_ineedaskforhelp);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow id has a case; other ids fall through the switch.
        switch (v.getId()) {
            case R.id.suoshui_ineedhelp_head_action_bar_left_image_view:
                this.finish();
                jumpActAnimRightLeft();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            jumpActAnimRightLeft();
            return true;
        }
        // Other keys return false without calling super, so the default Activity key handling does
        // not run for them.
        return false;
    }
}
