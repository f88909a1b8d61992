/*
 * Builds a trend table in shared BaseApp state, fills it from paged server data and lets the user
 * draw over it through CustomView. prepareTable sizes the shared arrays before the layout is
 * inflated. initView then links the sketchpad to its overlay layouts and scroll view, and initData
 * restores the stored stroke colour and size before loading starts. After each finished load or
 * reload, CustomView.init runs and listenTouch is applied again. The static CommonDef.ismTouch
 * flag chooses between drawing and scrolling and is kept in step with the move button's label.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.base.BaseApp;
import net.dalrinia.wcdb.ui.activitys.huagui.base.AppConstants;
import net.dalrinia.wcdb.ui.activitys.huagui.base.CommonDef;
import net.dalrinia.wcdb.ui.activitys.huagui.base.MyConfig;
import net.dalrinia.wcdb.ui.activitys.huagui.i.CallBack;
import net.dalrinia.wcdb.ui.activitys.huagui.util.LoadingUtil;
import net.dalrinia.wcdb.ui.activitys.huagui.util.PostData;
import net.dalrinia.wcdb.ui.activitys.huagui.util.SharedPreferenceUtils;
import net.dalrinia.wcdb.ui.activitys.huagui.view.CustomScrollView;
import net.dalrinia.wcdb.ui.activitys.huagui.view.CustomView;
import net.dalrinia.wcdb.ui.activitys.huagui.view.MyRelativeLayout;
import net.dalrinia.wcdb.ui.activitys.huagui.view.SignRelativeLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 画规：七星彩 / 排列五走势表上画线、画圈、做标记
 *
 * The table shows the last "qishu" draws of the lottery in "table_type" ("1" 七星彩, "2" 排列五),
 * loaded from qxc_num.php or pl5_num.php, followed by four rows for the coming draws, which is
 * where the rules are drawn. Each table row is: draw number, sum of the first four digits, then
 * one digit a column. The tool row picks the stroke; SettingActivity sets the colours, the row
 * count and the curve style, and a changed row count ("qhmode") reloads the table.
 */
public class LotteryActivity extends BaseActivity {

    /**
     * Request code for SettingActivity; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_SETTING = 1;
    /** Column titles; the first column is 6/5 of a step wide and the second 4/5. */
    private static final String[] HEAD_QXC = {"期号", "和", "一", "二", "三", "四", "五", "六", "七"};
    private static final String[] HEAD_PL5 = {"期号", "和", "万", "千", "百", "十", "个"};
    /** Stroke colours the colour button steps through. */
    private static final int[] COLORS = {0xFFFF0000, 0xFF1E88E5, 0xFF43A047, 0xFF000000, 0xFFFF9800};
    /**
     * Pen widths the size button cycles through, in this order.
     */
    private static final int[] SIZES = {CommonDef.SMALL_PEN_WIDTH, CommonDef.MIDDLE_PEN_WIDTH, CommonDef.LARGE_PEN_WIDTH};

    CustomView mCustomView;
    CustomScrollView mScrollView;
    SignRelativeLayout mSignLayout;
    MyRelativeLayout mTextLayout;
    LinearLayout mHeadLayout;
    LinearLayout mToolsLayout;
    TextView mTitleTextView;
    Button mColorButton;
    Button mSizeButton;
    Button mMoveButton;

    private String tableType;
    private int qishu;
    /** Row-line pattern handed to CustomView.setTableType; it takes it modulo 4. */
    private int rowStyle = 0;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Lottery");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Lottery");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setLayout() {
        // CustomView reads the table arrays as soon as it is inflated.
        prepareTable();
        setContentView(R.layout.activity_lottery);
    }

    @Override
    protected void initView() {
        mCustomView = findViewById(R.id.lottery_custom_view);
        mScrollView = findViewById(R.id.lottery_scroll);
        mSignLayout = findViewById(R.id.lottery_sign_rl);
        mTextLayout = findViewById(R.id.lottery_text_rl);
        mHeadLayout = findViewById(R.id.lottery_head_ll);
        mToolsLayout = findViewById(R.id.lottery_tools_ll);
        mTitleTextView = findViewById(R.id.lottery_title_tv);
        mColorButton = findViewById(R.id.lottery_color_btn);
        mSizeButton = findViewById(R.id.lottery_size_btn);
        mMoveButton = findViewById(R.id.lottery_move_btn);

        mCustomView.setmView(mSignLayout);
        mCustomView.setmViewText(mTextLayout);
        mCustomView.setmViewScroll(mScrollView);
        // Starts in drawing mode. The flag is static and shared with listenTouch, pickTool and the
        // move button.
        CommonDef.ismTouch = true;
        showHead();
    }

    @Override
    protected void initData() {
        // 上次的颜色与粗细
        CustomView.setStrokeColor(Integer.parseInt(SharedPreferenceUtils.getMode(this, AppConstants.MYCOLOR, String.valueOf(COLORS[0]))));
        // Both values are stored as strings. The colour is written with String.valueOf of an int,
        // so negative ARGB values such as opaque red parse back with Integer.parseInt.
        CustomView.setStrokeSize(Integer.parseInt(SharedPreferenceUtils.getMode(this, AppConstants.MYSIZE, String.valueOf(CommonDef.MIDDLE_PEN_WIDTH))));
        mColorButton.setTextColor(CustomView.getStrokeColor());
        mSizeButton.setText("粗细" + CustomView.getStrokeSize());
        // Each time the activity starts, the free-hand pen is the selected tool.
        mCustomView.setStrokeType(CustomView.STROKE_PEN);
        loadData();
    }

    @Override
    protected void initListener() {
        listenTouch();
        // Every one of these buttons is routed to onClick.
        int[] ids = {R.id.lottery_back_btn, R.id.lottery_type_btn, R.id.lottery_setting_btn, R.id.lottery_tools_btn,
                R.id.lottery_pen_btn, R.id.lottery_line_btn, R.id.lottery_curve_btn, R.id.lottery_circle_btn,
                R.id.lottery_dot_btn, R.id.lottery_rect_btn, R.id.lottery_color_btn, R.id.lottery_size_btn,
                R.id.lottery_undo_btn, R.id.lottery_redo_btn, R.id.lottery_clear_btn, R.id.lottery_move_btn, R.id.lottery_style_btn};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * While drawing, the scroll view must not take the finger away from the sketchpad. CustomView
     * sets itself as its touch listener in init, so this runs again after every init.
     */
    private void listenTouch() {
        mCustomView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (CommonDef.ismTouch) {
                    // Keeps the scroll view from intercepting the current gesture, so a vertical
                    // stroke is not taken as a scroll. In scroll mode the scroll view may still
                    // take the gesture.
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
                // The event still reaches CustomView's own handler, so replacing its listener
                // keeps drawing working.
                return mCustomView.onTouch(v, event);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cases that return skip the quick-hide check at the end; the tool and edit cases break
        // and run it.
        switch (v.getId()) {
            case R.id.lottery_back_btn:
                finish();
                jumpActAnimRightLeft();
                return;
            case R.id.lottery_type_btn:
                // 切换彩种
                SharedPreferenceUtils.putMode(this, AppConstants.TABLE_TYPE,
                        AppConstants.TABLE_TYPE_qxc.equals(tableType) ? AppConstants.TABLE_TYPE_PLW : AppConstants.TABLE_TYPE_qxc);
                // Stores the other lottery and rebuilds from the preference: qxc switches to PL5,
                // and any other value switches to qxc.
                reload();
                return;
            case R.id.lottery_setting_btn:
                startActivityForResult(new Intent(mContext, SettingActivity.class), REQUEST_SETTING);
                jumpActAnimLeftRight();
                return;
            case R.id.lottery_tools_btn:
                // Plain toggle of the tool row. It returns so that quick-hide does not hide the
                // row again at once.
                mToolsLayout.setVisibility(mToolsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            case R.id.lottery_pen_btn:
                pickTool(CustomView.STROKE_PEN);
                break;
            case R.id.lottery_line_btn:
                pickTool(CustomView.STROKE_LINE);
                break;
            case R.id.lottery_curve_btn:
                pickTool(CustomView.STROKE_CURVE);
                break;
            case R.id.lottery_circle_btn:
                pickTool(CustomView.STROKE_OVAL_STROKE);
                break;
            case R.id.lottery_dot_btn:
                pickTool(CustomView.STROKE_OVAL_FILL);
                break;
            case R.id.lottery_rect_btn:
                pickTool(CustomView.STROKE_RECT_STROKE);
                break;
            case R.id.lottery_color_btn:
                // Steps to the next colour and wraps from the last back to the first. A stored
                // colour not in COLORS gives index -1, so the next one is COLORS[0].
                int color = COLORS[(indexOf(COLORS, CustomView.getStrokeColor()) + 1) % COLORS.length];
                CustomView.setStrokeColor(color);
                SharedPreferenceUtils.putMode(this, AppConstants.MYCOLOR, String.valueOf(color));
                mColorButton.setTextColor(color);
                break;
            case R.id.lottery_size_btn:
                // The same cycling for widths; a width not in SIZES restarts at SIZES[0].
                int size = SIZES[(indexOf(SIZES, CustomView.getStrokeSize()) + 1) % SIZES.length];
                CustomView.setStrokeSize(size);
                SharedPreferenceUtils.putMode(this, AppConstants.MYSIZE, String.valueOf(size));
                mSizeButton.setText("粗细" + size);
                break;
            case R.id.lottery_undo_btn:
                mCustomView.undo();
                break;
            case R.id.lottery_redo_btn:
                mCustomView.redo();
                break;
            case R.id.lottery_clear_btn:
                mCustomView.clearAllStrokes();
                break;
            case R.id.lottery_move_btn:
                // 画图与滑动切换
                CommonDef.ismTouch = !CommonDef.ismTouch;
                mCustomView.setTouchMode(CommonDef.ismTouch);
                // The label names the mode a tap switches to: while drawing it offers scrolling,
                // and while scrolling it offers drawing.
                mMoveButton.setText(CommonDef.ismTouch ? "滑动" : "画图");
                break;
            case R.id.lottery_style_btn:
                // 换一种粗线分组，笔迹保留
                mCustomView.setTableType(++rowStyle);
                // Reapplies the stored MODES value, 2 when unset, so the new row style is drawn
                // with the current curve setting.
                mCustomView.setMode(Integer.parseInt(SharedPreferenceUtils.getMode(this, AppConstants.MODES, "2")), true);
                mCustomView.invalidate();
                break;
            default:
                return;
        }
        // 快速隐藏：选好后收起工具栏
        if (SharedPreferenceUtils.getBoolean(this, AppConstants.ISKORS, true)) {
            mToolsLayout.setVisibility(View.GONE);
        }
    }

    private void pickTool(int type) {
        mCustomView.setStrokeType(type);
        // Picking a tool while in scroll mode switches back to drawing, so the chosen tool can be
        // used at once.
        if (!CommonDef.ismTouch) {
            CommonDef.ismTouch = true;
            mCustomView.setTouchMode(true);
            mMoveButton.setText("滑动");
        }
    }

    /**
     * Linear search by value. It returns -1 when the value is absent, and callers turn that into
     * index 0 by adding one.
     */
    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SETTING) {
            return;
        }
        // SettingActivity signals a row-count change through QHMODE. The flag is reset before
        // reload, so a later return from settings does not reload again.
        if (SharedPreferenceUtils.getBoolean(this, AppConstants.QHMODE, false)) {
            // 期数改了：正在画的规清除，重新加载
            SharedPreferenceUtils.setBoolean(this, AppConstants.QHMODE, false);
            reload();
        } else {
            // Other setting changes need only the curve mode reapplied and a redraw; existing
            // strokes stay.
            mCustomView.setMode(Integer.parseInt(SharedPreferenceUtils.getMode(this, AppConstants.MODES, "2")), true);
            mCustomView.invalidate();
        }
    }

    /**
     * Sizes the shared table for the stored row count and lottery, with empty cells.
     */
    private void prepareTable() {
        tableType = SharedPreferenceUtils.getMode(this, AppConstants.TABLE_TYPE, AppConstants.TABLE_TYPE_qxc);
        // The row count defaults to 40. With 40 rows, lottery_Data gets 45 rows and array_Y 44
        // entries, which leaves room for the four coming-draw rows.
        qishu = Integer.parseInt(SharedPreferenceUtils.getMode(this, AppConstants.QISHU, "40"));
        BaseApp app = BaseApp.getApplicationObject();
        app.lottery_Data = new String[qishu + 5][app.column_Number];
        app.array_Y = new float[qishu + 4];
        app.tableHeadString = AppConstants.TABLE_TYPE_qxc.equals(tableType) ? HEAD_QXC : HEAD_PL5;
        // Clears shared point state left from a previous table.
        app.myPoin.clear();
        app.point = "";
    }

    /**
     * The column titles above the table, in the table's column widths.
     */
    private void showHead() {
        mTitleTextView.setText(AppConstants.TABLE_TYPE_qxc.equals(tableType) ? "七星彩画规" : "排列五画规");
        mHeadLayout.removeAllViews();
        String[] head = BaseApp.getApplicationObject().tableHeadString;
        for (int i = 0; i < head.length; i++) {
            TextView tv = new TextView(mContext);
            tv.setText(head[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            // Weights match the table's column steps. For the seven-digit lottery, the nine titles
            // share 1.2 + 0.8 + 7 = 9 units of weight.
            float weight = i == 0 ? 1.2f : i == 1 ? 0.8f : 1f;
            mHeadLayout.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        }
    }

    /**
     * Starts over with the stored lottery and row count: empty table, no strokes, fresh data.
     */
    private void reload() {
        prepareTable();
        showHead();
        // prepareTable has already replaced the arrays, so init sees the new size. listenTouch
        // must follow because init resets the touch listener.
        mCustomView.init();
        listenTouch();
        mCustomView.requestLayout();
        mCustomView.invalidate();
        loadData();
    }

    private void loadData() {
        LoadingUtil.showLoading(mContext, true);
        // Starts at page 1 with an empty accumulator that every later page appends to.
        loadPage(1, new JSONArray());
    }

    /**
     * Asks for page after page of draws, newest first, until the table's rows are covered or a
     * page comes back empty.
     */
    private void loadPage(final int page, final JSONArray draws) {
        String route = AppConstants.TABLE_TYPE_qxc.equals(tableType) ? MyConfig.QXC_NUM : MyConfig.PL5_NUM;
        new PostData().getLotteryData(mContext, route, String.valueOf(page), new CallBack() {
            @Override
            public void onResponse(JSONArray response) {
                for (int i = 0; i < response.length(); i++) {
                    draws.put(response.opt(i));
                }
                // Example: with qishu 40 and pages of 30, page 1 gives 30 draws, so page 2 is
                // fetched. Afterwards draws holds 60 and loading stops; fillTable ignores the
                // extra draws.
                if (response.length() > 0 && draws.length() < qishu) {
                    loadPage(page + 1, draws);
                    return;
                }
                LoadingUtil.hideLoading();
                showTable(draws);
            }

            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onErrorResponse(Exception e) {
                // On failure, any draws already loaded are still shown. If none arrived, the table
                // stays empty and only the loading indicator is hidden.
                LoadingUtil.hideLoading();
                if (draws.length() > 0) {
                    showTable(draws);
                }
            }
        });
    }

    /** Puts the draws loaded so far on the chart and takes strokes on it again. */
    private void showTable(JSONArray draws) {
        fillTable(draws);
        // init runs again after filling so the view picks up the new cells, and listenTouch then
        // restores the scroll guard.
        mCustomView.init();
        listenTouch();
        mCustomView.invalidate();
    }

    /**
     * Fills the table from draws listed newest first as {"qihao": ..., "number": digits}. The
     * newest draw takes the last data row, and the four rows below get the coming draw numbers.
     */
    void fillTable(JSONArray draws) {
        String[][] data = BaseApp.getApplicationObject().lottery_Data;
        // When fewer draws arrive than qishu, the rows at the top of the table stay empty.
        int rows = Math.min(qishu, draws.length());
        for (int k = 0; k < rows; k++) {
            JSONObject draw = draws.optJSONObject(k);
            if (draw == null) {
                continue;
            }
            // The newest draw goes to the bottom row. With qishu 40, k 0 lands in row 39 and k 39
            // in row 0.
            int row = qishu - 1 - k;
            String number = draw.optString("number");
            data[row][0] = draw.optString("qihao");
            int sum = 0;
            // Digits fill columns 2 onward and stop at the row's width. For "1234567" the sum
            // column gets 1+2+3+4 = 10.
            for (int d = 0; d < number.length() && d + 2 < data[row].length; d++) {
                int digit = Character.digit(number.charAt(d), 10);
                data[row][d + 2] = String.valueOf(digit);
                if (d < 4) {
                    sum += digit;
                }
            }
            data[row][1] = String.valueOf(sum);
        }
        if (rows > 0) {
            try {
                // The next four draw numbers continue from the newest one. For example, a newest
                // draw of 18001 puts 18002 to 18005 in rows qishu to qishu+3.
                long last = Long.parseLong(data[qishu - 1][0]);
                for (int k = 1; k <= 4; k++) {
                    data[qishu - 1 + k][0] = String.valueOf(last + k);
                }
            } catch (NumberFormatException e) {
                // 期号不是数字时不预排
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen the same way the back button does, with the same
        // animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
