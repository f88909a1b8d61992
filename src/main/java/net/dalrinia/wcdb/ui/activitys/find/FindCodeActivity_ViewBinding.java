/*
 * Binds fields of FindCodeActivity to views of its inflated layout and later clears them. A
 * constructor looks up each required id under a root view, casts the view to the field's widget
 * type and writes it straight into the activity's fields, so those fields must be visible from
 * this package. The fields form a header (back arrow, pull-down menu, scroll view), seven lottery
 * blocks and a network-error layout. Each block has a row layout, an icon, title, Qihao and date
 * text views, and a run of code text views. unbind reverses every assignment and can succeed only
 * once per binding.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

/**
 * @Description: 开奖号码页面
 */

public class FindCodeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. The constructor sets it and unbind resets it to
     * null, and unbind uses that null to detect a second call.
     */
    private FindCodeActivity target;

    /**
     * Constructor for binding straight from an activity: it searches the whole window by using the
     * decor view as the root.
     */
    @UiThread
    public FindCodeActivity_ViewBinding(FindCodeActivity target) {
        // The decor view holds the layout only after the activity has set its content view, so
        // calling this earlier makes the first required lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does the work for both constructors. source is the root under which each id is searched, so
     * a caller may pass any view that contains the full layout.
     */
    @UiThread
    public FindCodeActivity_ViewBinding(FindCodeActivity target, View source) {
        // Fields are assigned one at a time in the order below; if a lookup throws, the fields
        // assigned before it stay set on the activity.
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is absent under source or the view is not of the given class. So each id here must
        // exist in the layout with a matching widget type.
        target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.find_code_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
        // PullDownMenuTop is the app's own widget; the cast succeeds only if the layout declares
        // that class, or a subclass, for this id.
        target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.find_code_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
        // Plain ScrollView binding; nothing here reads or changes its scroll position.
        target.mCodeScrollView = Utils.findRequiredViewAsType(source, R.id.find_code_kaijiang_sv, "field 'mCodeScrollView'", ScrollView.class);

        //七星彩信息条目
        target.mQxcRLayout = Utils.findRequiredViewAsType(source, R.id.find_code_qxc_rl, "field 'mQxcRLayout'", RelativeLayout.class);
        // Each lottery block binds in the same order: container layout, icon, title, Qihao, date,
        // then the code views numbered from 1. This block has seven code views.
        target.mQxcImageView = Utils.findRequiredViewAsType(source, R.id.find_code_qxc_iv, "field 'mQxcImageView'", ImageView.class);
        target.mQxcTitleTextView = Utils.findRequiredViewAsType(source, R.id.find_code_title_qxc_tv, "field 'mQxcTitleTextView'", TextView.class);
        target.mQxcQihaoTextView = Utils.findRequiredViewAsType(source, R.id.find_code_qihao_qxc_tv, "field 'mQxcQihaoTextView'", TextView.class);
        target.mQxcDateTextView = Utils.findRequiredViewAsType(source, R.id.find_code_date_qxc_tv, "field 'mQxcDateTextView'", TextView.class);
        // Code views are separate fields, not an array, so the activity must fill each one by
        // name. Adding a number needs a new id, a new field, a line here and a matching null in
        // unbind.
        target.mQxcCode1TextView = Utils.findRequiredViewAsType(source, R.id.find_code1_qxc_tv, "field 'mQxcCode1TextView'", TextView.class);
        target.mQxcCode2TextView = Utils.findRequiredViewAsType(source, R.id.find_code2_qxc_tv, "field 'mQxcCode2TextView'", TextView.class);
        target.mQxcCode3TextView = Utils.findRequiredViewAsType(source, R.id.find_code3_qxc_tv, "field 'mQxcCode3TextView'", TextView.class);
        target.mQxcCode4TextView = Utils.findRequiredViewAsType(source, R.id.find_code4_qxc_tv, "field 'mQxcCode4TextView'", TextView.class);
        target.mQxcCode5TextView = Utils.findRequiredViewAsType(source, R.id.find_code5_qxc_tv, "field 'mQxcCode5TextView'", TextView.class);
        target.mQxcCode6TextView = Utils.findRequiredViewAsType(source, R.id.find_code6_qxc_tv, "field 'mQxcCode6TextView'", TextView.class);
        target.mQxcCode7TextView = Utils.findRequiredViewAsType(source, R.id.find_code7_qxc_tv, "field 'mQxcCode7TextView'", TextView.class);

        //排列三信息条目
        target.mPl3RLayout = Utils.findRequiredViewAsType(source, R.id.find_code_pl3_rl, "field 'mPl3RLayout'", RelativeLayout.class);
        // Block with three code views, the same count as the 3d block further down.
        target.mPl3ImageView = Utils.findRequiredViewAsType(source, R.id.find_code_pl3_iv, "field 'mPl3ImageView'", ImageView.class);
        target.mPl3TitleTextView = Utils.findRequiredViewAsType(source, R.id.find_code_title_pl3_tv, "field 'mPl3TitleTextView'", TextView.class);
        target.mPl3QihaoTextView = Utils.findRequiredViewAsType(source, R.id.find_code_qihao_pl3_tv, "field 'mPl3QihaoTextView'", TextView.class);
        target.mPl3DateTextView = Utils.findRequiredViewAsType(source, R.id.find_code_date_pl3_tv, "field 'mPl3DateTextView'", TextView.class);
        target.mPl3Code1TextView = Utils.findRequiredViewAsType(source, R.id.find_code1_pl3_tv, "field 'mPl3Code1TextView'", TextView.class);
        target.mPl3Code2TextView = Utils.findRequiredViewAsType(source, R.id.find_code2_pl3_tv, "field 'mPl3Code2TextView'", TextView.class);
        target.mPl3Code3TextView = Utils.findRequiredViewAsType(source, R.id.find_code3_pl3_tv, "field 'mPl3Code3TextView'", TextView.class);

        //排列五信息条目
        target.mPl5RLayout = Utils.findRequiredViewAsType(source, R.id.find_code_pl5_rl, "field 'mPl5RLayout'", RelativeLayout.class);
        // Block with five code views, ids find_code1_pl5_tv through find_code5_pl5_tv.
        target.mPl5ImageView = Utils.findRequiredViewAsType(source, R.id.find_code_pl5_iv, "field 'mPl5ImageView'", ImageView.class);
        target.mPl5TitleTextView = Utils.findRequiredViewAsType(source, R.id.find_code_title_pl5_tv, "field 'mPl5TitleTextView'", TextView.class);
        target.mPl5QihaoTextView = Utils.findRequiredViewAsType(source, R.id.find_code_qihao_pl5_tv, "field 'mPl5QihaoTextView'", TextView.class);
        target.mPl5DateTextView = Utils.findRequiredViewAsType(source, R.id.find_code_date_pl5_tv, "field 'mPl5DateTextView'", TextView.class);
        target.mPl5Code1TextView = Utils.findRequiredViewAsType(source, R.id.find_code1_pl5_tv, "field 'mPl5Code1TextView'", TextView.class);
        target.mPl5Code2TextView = Utils.findRequiredViewAsType(source, R.id.find_code2_pl5_tv, "field 'mPl5Code2TextView'", TextView.class);
        target.mPl5Code3TextView = Utils.findRequiredViewAsType(source, R.id.find_code3_pl5_tv, "field 'mPl5Code3TextView'", TextView.class);
        target.mPl5Code4TextView = Utils.findRequiredViewAsType(source, R.id.find_code4_pl5_tv, "field 'mPl5Code4TextView'", TextView.class);
        target.mPl5Code5TextView = Utils.findRequiredViewAsType(source, R.id.find_code5_pl5_tv, "field 'mPl5Code5TextView'", TextView.class);

        //大乐透信息条目
        target.mDltRLayout = Utils.findRequiredViewAsType(source, R.id.find_code_dlt_rl, "field 'mDltRLayout'", RelativeLayout.class);
        // Block with seven code views, like the Qxc and Ssq blocks; its ids differ from theirs
        // only by the lottery tag.
        target.mDltImageView = Utils.findRequiredViewAsType(source, R.id.find_code_dlt_iv, "field 'mDltImageView'", ImageView.class);
        target.mDltTitleTextView = Utils.findRequiredViewAsType(source, R.id.find_code_title_dlt_tv, "field 'mDltTitleTextView'", TextView.class);
        target.mDltQihaoTextView = Utils.findRequiredViewAsType(source, R.id.find_code_qihao_dlt_tv, "field 'mDltQihaoTextView'", TextView.class);
        target.mDltDateTextView = Utils.findRequiredViewAsType(source, R.id.find_code_date_dlt_tv, "field 'mDltDateTextView'", TextView.class);
        target.mDltCode1TextView = Utils.findRequiredViewAsType(source, R.id.find_code1_dlt_tv, "field 'mDltCode1TextView'", TextView.class);
        target.mDltCode2TextView = Utils.findRequiredViewAsType(source, R.id.find_code2_dlt_tv, "field 'mDltCode2TextView'", TextView.class);
        target.mDltCode3TextView = Utils.findRequiredViewAsType(source, R.id.find_code3_dlt_tv, "field 'mDltCode3TextView'", TextView.class);
        target.mDltCode4TextView = Utils.findRequiredViewAsType(source, R.id.find_code4_dlt_tv, "field 'mDltCode4TextView'", TextView.class);
        target.mDltCode5TextView = Utils.findRequiredViewAsType(source, R.id.find_code5_dlt_tv, "field 'mDltCode5TextView'", TextView.class);
        target.mDltCode6TextView = Utils.findRequiredViewAsType(source, R.id.find_code6_dlt_tv, "field 'mDltCode6TextView'", TextView.class);
        target.mDltCode7TextView = Utils.findRequiredViewAsType(source, R.id.find_code7_dlt_tv, "field 'mDltCode7TextView'", TextView.class);

        //双色球信息条目
        target.mSsqRLayout = Utils.findRequiredViewAsType(source, R.id.find_code_ssq_rl, "field 'mSsqRLayout'", RelativeLayout.class);
        // Header ids follow find_code_<part>_ssq_* and code ids follow find_code<n>_ssq_tv.
        // Because R.id constants are checked at build time, a misspelled id fails to compile
        // unless it happens to name another existing id.
        target.mSsqImageView = Utils.findRequiredViewAsType(source, R.id.find_code_ssq_iv, "field 'mSsqImageView'", ImageView.class);
        target.mSsqTitleTextView = Utils.findRequiredViewAsType(source, R.id.find_code_title_ssq_tv, "field 'mSsqTitleTextView'", TextView.class);
        target.mSsqQihaoTextView = Utils.findRequiredViewAsType(source, R.id.find_code_qihao_ssq_tv, "field 'mSsqQihaoTextView'", TextView.class);
        target.mSsqDateTextView = Utils.findRequiredViewAsType(source, R.id.find_code_date_ssq_tv, "field 'mSsqDateTextView'", TextView.class);
        target.mSsqCode1TextView = Utils.findRequiredViewAsType(source, R.id.find_code1_ssq_tv, "field 'mSsqCode1TextView'", TextView.class);
        target.mSsqCode2TextView = Utils.findRequiredViewAsType(source, R.id.find_code2_ssq_tv, "field 'mSsqCode2TextView'", TextView.class);
        target.mSsqCode3TextView = Utils.findRequiredViewAsType(source, R.id.find_code3_ssq_tv, "field 'mSsqCode3TextView'", TextView.class);
        target.mSsqCode4TextView = Utils.findRequiredViewAsType(source, R.id.find_code4_ssq_tv, "field 'mSsqCode4TextView'", TextView.class);
        target.mSsqCode5TextView = Utils.findRequiredViewAsType(source, R.id.find_code5_ssq_tv, "field 'mSsqCode5TextView'", TextView.class);
        target.mSsqCode6TextView = Utils.findRequiredViewAsType(source, R.id.find_code6_ssq_tv, "field 'mSsqCode6TextView'", TextView.class);
        target.mSsqCode7TextView = Utils.findRequiredViewAsType(source, R.id.find_code7_ssq_tv, "field 'mSsqCode7TextView'", TextView.class);

        //3D信息条目
        target.m3dRLayout = Utils.findRequiredViewAsType(source, R.id.find_code_3d_rl, "field 'm3dRLayout'", RelativeLayout.class);
        // Field names here begin with m3d because the lottery tag starts with a digit; the ids put
        // 3d in the same place as the other blocks use their tag.
        target.m3dImageView = Utils.findRequiredViewAsType(source, R.id.find_code_3d_iv, "field 'm3dImageView'", ImageView.class);
        target.m3dTitleTextView = Utils.findRequiredViewAsType(source, R.id.find_code_title_3d_tv, "field 'm3dTitleTextView'", TextView.class);
        target.m3dQihaoTextView = Utils.findRequiredViewAsType(source, R.id.find_code_qihao_3d_tv, "field 'm3dQihaoTextView'", TextView.class);
        target.m3dDateTextView = Utils.findRequiredViewAsType(source, R.id.find_code_date_3d_tv, "field 'm3dDateTextView'", TextView.class);
        target.m3dCode1TextView = Utils.findRequiredViewAsType(source, R.id.find_code1_3d_tv, "field 'm3dCode1TextView'", TextView.class);
        target.m3dCode2TextView = Utils.findRequiredViewAsType(source, R.id.find_code2_3d_tv, "field 'm3dCode2TextView'", TextView.class);
        target.m3dCode3TextView = Utils.findRequiredViewAsType(source, R.id.find_code3_3d_tv, "field 'm3dCode3TextView'", TextView.class);

        //七乐彩信息条目
        target.mQlcRLayout = Utils.findRequiredViewAsType(source, R.id.find_code_qlc_rl, "field 'mQlcRLayout'", RelativeLayout.class);
        // Largest block, with eight code views; it is the only block that has a find_code8 id.
        target.mQlcImageView = Utils.findRequiredViewAsType(source, R.id.find_code_qlc_iv, "field 'mQlcImageView'", ImageView.class);
        target.mQlcTitleTextView = Utils.findRequiredViewAsType(source, R.id.find_code_title_qlc_tv, "field 'mQlcTitleTextView'", TextView.class);
        target.mQlcQihaoTextView = Utils.findRequiredViewAsType(source, R.id.find_code_qihao_qlc_tv, "field 'mQlcQihaoTextView'", TextView.class);
        target.mQlcDateTextView = Utils.findRequiredViewAsType(source, R.id.find_code_date_qlc_tv, "field 'mQlcDateTextView'", TextView.class);
        target.mQlcCode1TextView = Utils.findRequiredViewAsType(source, R.id.find_code1_qlc_tv, "field 'mQlcCode1TextView'", TextView.class);
        target.mQlcCode2TextView = Utils.findRequiredViewAsType(source, R.id.find_code2_qlc_tv, "field 'mQlcCode2TextView'", TextView.class);
        target.mQlcCode3TextView = Utils.findRequiredViewAsType(source, R.id.find_code3_qlc_tv, "field 'mQlcCode3TextView'", TextView.class);
        target.mQlcCode4TextView = Utils.findRequiredViewAsType(source, R.id.find_code4_qlc_tv, "field 'mQlcCode4TextView'", TextView.class);
        target.mQlcCode5TextView = Utils.findRequiredViewAsType(source, R.id.find_code5_qlc_tv, "field 'mQlcCode5TextView'", TextView.class);
        target.mQlcCode6TextView = Utils.findRequiredViewAsType(source, R.id.find_code6_qlc_tv, "field 'mQlcCode6TextView'", TextView.class);
        target.mQlcCode7TextView = Utils.findRequiredViewAsType(source, R.id.find_code7_qlc_tv, "field 'mQlcCode7TextView'", TextView.class);
        // Eighth and last code view of this block; unbind also clears it as the last code field.
        target.mQlcCode8TextView = Utils.findRequiredViewAsType(source, R.id.find_code8_qlc_tv, "field 'mQlcCode8TextView'", TextView.class);

        // Bound last, outside the seven blocks. It is a LinearLayout, unlike the RelativeLayout
        // block containers, so the activity's field must be declared with that type.
        target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.find_code_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the activity's fields are nulled.
        FindCodeActivity target = this.target;
        // A second unbind finds null here and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are nulled; this is what makes the check above fail on any
        // later call.
        this.target = null;

        // The nulls run in the same order as the lookups in the constructor, which makes a missing
        // pair easy to spot when fields are added or removed.
        target.mBackArrowImageView = null;
        target.mRightMenu = null;
        target.mCodeScrollView = null;

        //七星彩信息条目
        target.mQxcRLayout = null;
        // From here on the activity's view fields are null, so any code that reads them after
        // unbind gets a NullPointerException.
        target.mQxcImageView = null;
        target.mQxcTitleTextView = null;
        target.mQxcQihaoTextView = null;
        target.mQxcDateTextView = null;
        target.mQxcCode1TextView = null;
        target.mQxcCode2TextView = null;
        target.mQxcCode3TextView = null;
        target.mQxcCode4TextView = null;
        target.mQxcCode5TextView = null;
        target.mQxcCode6TextView = null;
        target.mQxcCode7TextView = null;

        //排列三信息条目
        target.mPl3RLayout = null;
        target.mPl3ImageView = null;
        target.mPl3TitleTextView = null;
        target.mPl3QihaoTextView = null;
        target.mPl3DateTextView = null;
        target.mPl3Code1TextView = null;
        target.mPl3Code2TextView = null;
        target.mPl3Code3TextView = null;

        //排列五信息条目
        target.mPl5RLayout = null;
        // The Pl5 block clears five code fields, matching the five it bound.
        target.mPl5ImageView = null;
        target.mPl5TitleTextView = null;
        target.mPl5QihaoTextView = null;
        target.mPl5DateTextView = null;
        target.mPl5Code1TextView = null;
        target.mPl5Code2TextView = null;
        target.mPl5Code3TextView = null;
        target.mPl5Code4TextView = null;
        target.mPl5Code5TextView = null;

        //大乐透信息条目
        target.mDltRLayout = null;
        target.mDltImageView = null;
        target.mDltTitleTextView = null;
        target.mDltQihaoTextView = null;
        target.mDltDateTextView = null;
        target.mDltCode1TextView = null;
        target.mDltCode2TextView = null;
        target.mDltCode3TextView = null;
        target.mDltCode4TextView = null;
        target.mDltCode5TextView = null;
        target.mDltCode6TextView = null;
        target.mDltCode7TextView = null;

        //双色球信息条目
        target.mSsqRLayout = null;
        target.mSsqImageView = null;
        target.mSsqTitleTextView = null;
        target.mSsqQihaoTextView = null;
        target.mSsqDateTextView = null;
        target.mSsqCode1TextView = null;
        target.mSsqCode2TextView = null;
        target.mSsqCode3TextView = null;
        target.mSsqCode4TextView = null;
        target.mSsqCode5TextView = null;
        target.mSsqCode6TextView = null;
        target.mSsqCode7TextView = null;

        //3D信息条目
        target.m3dRLayout = null;
        // The 3d block clears three code fields, matching its bindings.
        target.m3dImageView = null;
        target.m3dTitleTextView = null;
        target.m3dQihaoTextView = null;
        target.m3dDateTextView = null;
        target.m3dCode1TextView = null;
        target.m3dCode2TextView = null;
        target.m3dCode3TextView = null;

        //七乐彩信息条目
        target.mQlcRLayout = null;
        target.mQlcImageView = null;
        target.mQlcTitleTextView = null;
        target.mQlcQihaoTextView = null;
        target.mQlcDateTextView = null;
        target.mQlcCode1TextView = null;
        target.mQlcCode2TextView = null;
        target.mQlcCode3TextView = null;
        target.mQlcCode4TextView = null;
        target.mQlcCode5TextView = null;
        target.mQlcCode6TextView = null;
        target.mQlcCode7TextView = null;
        // Eighth Qlc code field, the only find_code8 binding, so it has no counterpart in the
        // other blocks.
        target.mQlcCode8TextView = null;

        // Matches the last lookup in the constructor; after it, every field the constructor set is
        // null again.
        target.mNeterrorLLayout = null;
    }
}
