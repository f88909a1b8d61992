/*
 * Settings screen that reads saved preferences through SharedPreferenceUtils, shows them in its
 * radio buttons and seek bar, and writes each change back as soon as the user makes it, so there
 * is no separate save step. init binds every view, registers this activity as the one click
 * listener, and calls getMode, getIsStyle and getQuxianStyle to restore the checked states.
 * onClick then routes taps by view id. The "qishu" value read at creation is kept in startQishu.
 * Both the back row and the system back key compare it with the value now stored, then either
 * finish at once or ask for confirmation through showDialog.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.ui.activitys.huagui.util.SharedPreferenceUtils;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each ll_ row is the tappable container for the radio button with the same number suffix;
     * tapping the row, not the radio, drives the selection in onClick.
     */
    private LinearLayout ll_mode_1, ll_mode_2, ll_mode_3, ll_mode_4, ll_mode_5, ll_mode_6;
    private LinearLayout ll_style_1, ll_style_2, ll_style_3, ll_style_4;
    private LinearLayout ll_setting_back, ll_quxian_1, ll_quxian_2;
    private RadioButton pf_radio_1, pf_radio_2, pf_radio_3, pf_radio_4, pf_radio_5, pf_radio_6;
    private RadioButton rb_style_1, rb_style_2, rb_style_3, rb_style_4;
    private RadioButton rb_quxian_1, rb_quxian_2;
    private SeekBar seek_bar;
    private TextView seek_bar_size;
    private RelativeLayout rl_title;
    private int qishu;
    /**
     * startQishu is a snapshot of the stored "qishu" taken at creation; leaving the screen
     * compares against it.
     */
    private int startStyle, startQishu;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id and would get
        // null otherwise.
        setContentView(R.layout.activity_setting);
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start/end and resume/pause are paired under the same page name so the analytics
        // library can measure time spent here; onPause must mirror these calls.
        MobclickAgent.onPageStart("HuaguiSetting"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HuaguiSetting");
        MobclickAgent.onPause(this);
    }

    private void init() {
        startStyle = Integer.parseInt(SharedPreferenceUtils.getMode(this, "mymode","4"));
        // Defaults to 40 when nothing is saved; a stored value that is not numeric makes parseInt
        // throw here.
        startQishu = Integer.parseInt(SharedPreferenceUtils.getMode(this, "qishu","40"));
        ll_mode_1 = findViewById(R.id.ll_mode_1);
        ll_mode_2 = findViewById(R.id.ll_mode_2);
        ll_mode_3 = findViewById(R.id.ll_mode_3);
        ll_mode_4 = findViewById(R.id.ll_mode_4);
        ll_mode_5 = findViewById(R.id.ll_mode_5);
        ll_mode_6 = findViewById(R.id.ll_mode_6);
        ll_style_1 = findViewById(R.id.ll_style_1);
        ll_style_2 = findViewById(R.id.ll_style_2);
        ll_style_3 = findViewById(R.id.ll_style_3);
        ll_style_4 = findViewById(R.id.ll_style_4);
        ll_quxian_1 = findViewById(R.id.ll_quxian_1);
        ll_quxian_2 = findViewById(R.id.ll_quxian_2);
        ll_setting_back = findViewById(R.id.ll_setting_back);
        pf_radio_1 = findViewById(R.id.pf_radio_1);
        pf_radio_2 = findViewById(R.id.pf_radio_2);
        pf_radio_3 = findViewById(R.id.pf_radio_3);
        pf_radio_4 = findViewById(R.id.pf_radio_4);
        pf_radio_5 = findViewById(R.id.pf_radio_5);
        pf_radio_6 = findViewById(R.id.pf_radio_6);
        rb_style_1 = findViewById(R.id.rb_style_1);
        rb_style_2 = findViewById(R.id.rb_style_2);
        rb_style_3 = findViewById(R.id.rb_style_3);
        rb_style_4 = findViewById(R.id.rb_style_4);
        rb_quxian_1 = findViewById(R.id.rb_quxian_1);
        rb_quxian_2 = findViewById(R.id.rb_quxian_2);
        seek_bar = findViewById(R.id.seek_bar);
        seek_bar_size = findViewById(R.id.seek_bar_size);
        rl_title = findViewById(R.id.rl_title);

        ll_mode_1.setOnClickListener(this);
        ll_mode_2.setOnClickListener(this);
        ll_mode_3.setOnClickListener(this);
        ll_mode_4.setOnClickListener(this);
        ll_mode_5.setOnClickListener(this);
        ll_mode_6.setOnClickListener(this);
        ll_style_1.setOnClickListener(this);
        ll_style_2.setOnClickListener(this);
        ll_style_3.setOnClickListener(this);
        ll_style_4.setOnClickListener(this);
        ll_setting_back.setOnClickListener(this);
        ll_quxian_1.setOnClickListener(this);
        ll_quxian_2.setOnClickListener(this);
        // Read again to place the seek bar; it holds the same stored value as startQishu.
        qishu = Integer.parseInt(SharedPreferenceUtils.getMode(this, "qishu","40"));
        // The listener is attached before setProgress below, so placing the bar by code also
        // updates the label.
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar is offset by 20: progress 0 shows 20 and progress 20 shows 40, so the
                // value shown and saved is never below 20.
                seek_bar_size.setText((progress + 20) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves only when the finger lifts, not on every step, and stores the label text,
                // so progress 15 saves "35". The qhmode flag is set true on every release, even
                // when the value ends where it started.
                SharedPreferenceUtils.putMode(SettingActivity.this, "qishu", seek_bar_size.getText().toString());
                SharedPreferenceUtils.setBoolean(SettingActivity.this, "qhmode", true);
            }
        });
        // A stored 40 puts the bar at progress 20.
        seek_bar.setProgress(qishu - 20);
        // Set directly because setProgress does not call onProgressChanged when the bar already
        // has that progress, which would leave the label stale.
        seek_bar_size.setText(qishu + "");
        LoggerUtils.d("///////", SharedPreferenceUtils.getMode(this, "qishu","40"));
        //初始化皮肤色
        getMode();
        //初始化线的样式和曲直
        getIsStyle();
        getQuxianStyle();
    }

    //获取棋格画线的直曲
    private void getQuxianStyle() {
        // Unset defaults to true, which selects the first option.
        boolean myquxian = SharedPreferenceUtils.getBoolean(this, "mquxian", true);
        if (myquxian) {
            rb_quxian_1.setChecked(true);
            rb_quxian_2.setChecked(false);
        } else {
            rb_quxian_2.setChecked(true);
            rb_quxian_1.setChecked(false);
        }
    }

    /**
     * Shown when leaving after the stored qishu has changed since entry. Confirming only finishes
     * the activity, since the new value was already saved on release. Cancelling just dismisses
     * the dialog and keeps the screen open.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);  //先得到构造器
        builder.setMessage("修改期数正在画的规将被清除"); //设置内容
        builder.setTitle("提示"); //设置标题
        //设置确定按钮
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingActivity.this.finish();
            }
        });
        //设置取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭dialog
                dialog.dismiss();
            }
        });
        //参数都设置完成了，创建并显示出来
        builder.create().show();
    }

    private void getIsStyle() {
        // The two flags encode four styles. Both true is style 1, iskors false with isyorf true is
        // 2, iskors true with isyorf false is 3, and both false is 4. Unset flags default to true,
        // giving style 1, and onClick writes the same pairs.
        boolean issork = SharedPreferenceUtils.getBoolean(this, "iskors", true);
        boolean isyorf = SharedPreferenceUtils.getBoolean(this, "isyorf", true);
        if (issork && isyorf) {
            rb_style_1.setChecked(true);
        } else if (!issork && isyorf) {
            rb_style_2.setChecked(true);
        } else if (issork && !isyorf) {
            rb_style_3.setChecked(true);
        } else if (!issork && !isyorf) {
            rb_style_4.setChecked(true);
        }
    }

    private void getMode() {
        // Modes 1 to 6 each pick one radio and a title color, the same pairs onClick uses. Unset
        // defaults to 2; any other number checks nothing and leaves the title color as laid out.
        int mMode = Integer.parseInt(SharedPreferenceUtils.getMode(this, "mymode","2"));
        switch (mMode) {
            case 1:
                pf_radio_1.setChecked(true);
                rl_title.setBackgroundColor(Color.parseColor("#ffffcd"));
                break;
            case 2:
                pf_radio_2.setChecked(true);
                rl_title.setBackgroundColor(Color.parseColor("#98D3FF"));
                break;
            case 3:
                pf_radio_3.setChecked(true);
                rl_title.setBackgroundColor(Color.parseColor("#898989"));
                break;
            case 4:
                pf_radio_4.setChecked(true);
                rl_title.setBackgroundColor(Color.parseColor("#8EC280"));
                break;
            case 5:
                pf_radio_5.setChecked(true);
                rl_title.setBackgroundColor(Color.parseColor("#2A2A2A"));
                break;
            case 6:
                pf_radio_6.setChecked(true);
                rl_title.setBackgroundColor(Color.parseColor("#f75B69"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each mode branch checks one radio and unchecks the other five by hand, so the shown
        // choice never relies on the radios excluding one another. It then recolors the title and
        // saves the mode string at once.
        int id = v.getId();
        if (id == R.id.ll_mode_1) {
            pf_radio_1.setChecked(true);
            pf_radio_2.setChecked(false);
            pf_radio_3.setChecked(false);
            pf_radio_4.setChecked(false);
            pf_radio_5.setChecked(false);
            pf_radio_6.setChecked(false);
            rl_title.setBackgroundColor(Color.parseColor("#ffffcd"));
            SharedPreferenceUtils.putMode(this, "mymode", "1");
        } else if (id == R.id.ll_mode_2) {
            pf_radio_1.setChecked(false);
            pf_radio_2.setChecked(true);
            pf_radio_3.setChecked(false);
            pf_radio_4.setChecked(false);
            pf_radio_5.setChecked(false);
            pf_radio_6.setChecked(false);
            rl_title.setBackgroundColor(Color.parseColor("#98D3FF"));
            SharedPreferenceUtils.putMode(this, "mymode", "2");
        } else if (id == R.id.ll_mode_3) {
            pf_radio_1.setChecked(false);
            pf_radio_2.setChecked(false);
            pf_radio_3.setChecked(true);
            pf_radio_4.setChecked(false);
            pf_radio_5.setChecked(false);
            pf_radio_6.setChecked(false);
            rl_title.setBackgroundColor(Color.parseColor("#898989"));
            SharedPreferenceUtils.putMode(this, "mymode", "3");
        } else if (id == R.id.ll_mode_4) {
            pf_radio_1.setChecked(false);
            pf_radio_2.setChecked(false);
            pf_radio_3.setChecked(false);
            pf_radio_4.setChecked(true);
            pf_radio_5.setChecked(false);
            pf_radio_6.setChecked(false);
            rl_title.setBackgroundColor(Color.parseColor("#8EC280"));
            SharedPreferenceUtils.putMode(this, "mymode", "4");
        } else if (id == R.id.ll_mode_5) {
            pf_radio_1.setChecked(false);
            pf_radio_2.setChecked(false);
            pf_radio_3.setChecked(false);
            pf_radio_4.setChecked(false);
            pf_radio_5.setChecked(true);
            pf_radio_6.setChecked(false);
            rl_title.setBackgroundColor(Color.parseColor("#2A2A2A"));
            SharedPreferenceUtils.putMode(this, "mymode", "5");
        } else if (id == R.id.ll_mode_6) {
            pf_radio_1.setChecked(false);
            pf_radio_2.setChecked(false);
            pf_radio_3.setChecked(false);
            pf_radio_4.setChecked(false);
            pf_radio_5.setChecked(false);
            pf_radio_6.setChecked(true);
            rl_title.setBackgroundColor(Color.parseColor("#f75B69"));
            SharedPreferenceUtils.putMode(this, "mymode", "6");
        } else if (id == R.id.ll_setting_back) {
            // Reads the stored value, not the seek bar, so dragging away and back to the starting
            // number counts as unchanged and exits without the dialog.
            if (startQishu == Integer.parseInt(SharedPreferenceUtils.getMode(this, "qishu","40"))){
                finish();
            }else{
                showDialog();
            }
        } else if (id == R.id.ll_style_1) {
            // Style rows clear the other three radios the same way, then save the flag pair that
            // getIsStyle decodes back to this row.
            rb_style_1.setChecked(true);
            rb_style_2.setChecked(false);
            rb_style_3.setChecked(false);
            rb_style_4.setChecked(false);
            SharedPreferenceUtils.setBoolean(this, "iskors", true);
            SharedPreferenceUtils.setBoolean(this, "isyorf", true);
        } else if (id == R.id.ll_style_2) {
            rb_style_1.setChecked(false);
            rb_style_2.setChecked(true);
            rb_style_3.setChecked(false);
            rb_style_4.setChecked(false);
            SharedPreferenceUtils.setBoolean(this, "iskors", false);
            SharedPreferenceUtils.setBoolean(this, "isyorf", true);
        } else if (id == R.id.ll_style_3) {
            rb_style_1.setChecked(false);
            rb_style_2.setChecked(false);
            rb_style_3.setChecked(true);
            rb_style_4.setChecked(false);
            SharedPreferenceUtils.setBoolean(this, "iskors", true);
            SharedPreferenceUtils.setBoolean(this, "isyorf", false);
        } else if (id == R.id.ll_style_4) {
            rb_style_1.setChecked(false);
            rb_style_2.setChecked(false);
            rb_style_3.setChecked(false);
            rb_style_4.setChecked(true);
            SharedPreferenceUtils.setBoolean(this, "iskors", false);
            SharedPreferenceUtils.setBoolean(this, "isyorf", false);
        } else if (id == R.id.ll_quxian_1) {
            // mquxian true selects the first row; getQuxianStyle reads it back with the same
            // mapping.
            rb_quxian_1.setChecked(true);
            rb_quxian_2.setChecked(false);
            SharedPreferenceUtils.setBoolean(this, "mquxian", true);
        } else if (id == R.id.ll_quxian_2) {
            rb_quxian_1.setChecked(false);
            rb_quxian_2.setChecked(true);
            SharedPreferenceUtils.setBoolean(this, "mquxian", false);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back row in onClick, so the system back key cannot skip the
        // confirmation. super.onBackPressed is not called, leaving finish or the dialog as the
        // only outcomes.
        if (startQishu == Integer.parseInt(SharedPreferenceUtils.getMode(this, "qishu","40"))){
            finish();
        }else{
            showDialog();
        }
    }
}
