/*
 * Shows one full-screen page for each entry of PAGE_TEXTS, each a centred white label on the
 * colour at the same index of PAGE_COLORS. The start button begins hidden and follows the selected
 * page through onPageSelected. Its click runs through onClick, which this activity serves for the
 * listener set in initListener. onResume and onPause report the page to the analytics agent.
 */
package net.dalrinia.wcdb.ui.activitys;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;

/**
 * 引导页：第一次启动时由欢迎页打开
 *
 * A few pages to swipe through; the button on the last one clears "is_first_start", so the
 * welcome screens go straight to MainActivity from then on, and opens MainActivity.
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /* 每页的文字与底色 */
    private static final String[] PAGE_TEXTS = {"专家点播", "开奖统计", "缩水画规"};
    /**
     * Needs at least as many entries as PAGE_TEXTS, because instantiateItem indexes both arrays
     * with the same position.
     */
    private static final int[] PAGE_COLORS = {Color.rgb(0x1e, 0x88, 0xe5), Color.rgb(0xe5, 0x39, 0x35), Color.rgb(0x43, 0xa0, 0x47)};

    ViewPager mViewPager;
    Button mStartButton;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Guide");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Guide");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.guide_viewpager);
        mStartButton = findViewById(R.id.guide_start_btn);
        // Stays hidden until onPageSelected reports the last page.
        mStartButton.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_TEXTS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns each page view as its own key, so an identity comparison
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(mContext);
                page.setText(PAGE_TEXTS[position]);
                page.setTextColor(Color.WHITE);
                page.setTextSize(32);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(PAGE_COLORS[position]);
                // The pager expects the page to be added to the container here and removed again
                // in destroyItem.
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(this);
        mStartButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the start button is handled. finish runs after the jump, so this screen leaves the
        // back stack once MainActivity is opened.
        if (v.getId() == R.id.guide_start_btn) {
            SPUtil.setPrefBoolean(mContext, "is_first_start", false);
            jumpActivity(mContext, MainActivity.class);
            jumpActAnimLeftRight();
            finish();
        }
    }

    /**
     * With three pages, selecting position 2 shows the button, and swiping back to 0 or 1 hides it
     * again.
     */
    @Override
    public void onPageSelected(int position) {
        // 最后一页才显示进入按钮
        mStartButton.setVisibility(position == PAGE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
