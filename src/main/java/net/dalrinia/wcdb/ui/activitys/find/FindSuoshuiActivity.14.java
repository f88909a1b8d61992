package net.dalrinia.wcdb.ui.activitys.find;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.SuoshuiDataBean;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuSuoshui;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.member.MemberHelpActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiBangbangsuoActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiSuggestActivity;

public class FindSuoshuiActivity extends BaseActivity implements View.OnTouchListener, PullDownMenuTop.OnClickPullDownMenuListener, PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener {
    @BindView(R.id.find_suoshui_et)
    EditText mEditText;
    @BindView(R.id.find_suoshui_count_tv)
    TextView mCountTextView;
    @BindView(R.id.find_suoshui_search_et)
    EditText mSearchEditText;

    private String mZhimaDing3Ding2State;

    boolean isLoginSuccess;
    private ArrayList<SuoshuiDataBean> list;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private CustomLoadingDialog loadingDialog;

    private PopupWindow mPopWindow;

    /**
     * Every popup goes through here, so only one is ever shown. The search box loses focus first,
     * and any popup still showing is dismissed. The new window is not stored in mPopWindow; the
     * caller must assign it, or dismissPopupWindow and the history row click cannot reach it.
     */
    private PopupWindow createPopupWindow(View parent, View menuView) {
        mSearchEditText.clearFocus();
        dismissPopupWindow();
        // A full-screen focusable popup takes key and touch input, so Back and outside taps go to
        // it rather than to the activity.
        PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returning false intercepts nothing, so every touch reaches the popup's own views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The popup may hold text fields, so it asks for the soft keyboard and resizes around it
        // instead of being covered.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A PopupWindow needs a background drawable to close on outside touch or Back. A fully
        // transparent one keeps that behaviour without drawing anything.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The window is left undimmed while the popup shows; the dismiss listener sets the same
        // value back.
        backgroundAlpha(1f);//此处透明度为1表示不透明，0则是完全透明
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The listener is attached after showing, which is fine because it only fires on dismiss.
        popupWindow.setOnDismissListener(new popupWindowDismissListener());
        return popupWindow;
    }

    /**
     * 设置窗体背景透明度
     *
     * @param bgalpha
     */
    public void backgroundAlpha(float bgalpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgalpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full opacity whenever any popup from createPopupWindow closes, whatever closed it.
     */
    class popupWindowDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1);

        }
    }

    /**
     * The reference is cleared only when the popup was showing. A popup that is already closed
     * keeps its reference until the next call.
     */
    private void dismissPopupWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    /**
     * The dialog is built once. cancel and des only take effect on the first call; later calls
     * re-show the same instance with its original text.
     */
    public void showLoadingDialog(boolean cancel, String des) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, des);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dismissing the popup here avoids leaking its window after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissPopupWindow();
        // Everything in "mySuoshuiData" is wiped each time this activity is destroyed, so saved
        // entries never outlive the screen. commit() writes synchronously before returning.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "mySuoshuiData", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.clear();
        mEditor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FindSuoshuiActivity.this.
                    finish();
            jumpActAnimRightLeft();
            flag = true;
        }
        return flag;
    }

    /**
     * One holder type serves all three adapters. Each adapter fills only its own fields, and the
     * rest stay null.
     */
    class ViewHolder {
        public RelativeLayout mRLayout;
        public ImageView saveListLeadin;
        public TextView saveListSavetime;
        public TextView saveListZushu;
        public TextView saveListtitle;
        public ImageView settop;
        public TextView title;
        public TextView zushu;
        public LinearLayout mLLayout;
        public TextView explain;
        public ImageView help;
    }

    /**
     * Uses its own list, not the activity's list field of the same name.
     */
    class SaveListAdapter extends BaseAdapter {
        private ArrayList<SuoshuiDataBean> list;
        public SaveListAdapter(ArrayList<SuoshuiDataBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows, so getView is never asked for one.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list != null ? list.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.item_suoshui_savecontent_include, null);
                view.setTag(holder);

                holder.saveListtitle = (TextView) view.findViewById(R.id.suoshui_savecontent_title_tv_include);
                holder.saveListZushu = (TextView) view.findViewById(R.id.suoshui_savecontent_zushu_tv_include);
                holder.saveListSavetime = (TextView) view.findViewById(R.id.suoshui_savecontent_savetime_tv_include);
                holder.saveListLeadin = (ImageView) view.findViewById(R.id.suoshui_savecontent_leadin_iv_include);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Even rows are white and odd rows use bg. HistoryDataAdapter uses the opposite order.
            if ((i % 2) == 0) {
                view.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.bg));
            }
            final SuoshuiDataBean bean = list.get(i);
            holder.saveListtitle.setText(bean.gettitle());
            holder.saveListZushu.setText(bean.getZushu());
            holder.saveListSavetime.setText(bean.getSavetime());
            holder.saveListLeadin.setImageResource(R.drawable.bg_yes);
            return view;

        }
    }
    /**
     * Rows of earlier results shown in a popup. Tapping a row copies its code and count back into
     * the main form.
     */
    class HistoryDataAdapter extends BaseAdapter {
        private List<SuoshuiDataBean.suoshuiListBean> list;

        public HistoryDataAdapter(List<SuoshuiDataBean.suoshuiListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list != null ? list.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.item_suoshui_history_include, null);
                view.setTag(holder);

                holder.mRLayout = (RelativeLayout) view.findViewById(R.id.suoshui_history_rl_include);
                holder.title = (TextView) view.findViewById(R.id.suoshui_history_title_tv_include);
                holder.zushu = (TextView) view.findViewById(R.id.suoshui_history_zushu_tv_include);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if ((i % 2) == 0) {
                view.setBackgroundColor(getResources().getColor(R.color.bg));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.white));
            }
            final SuoshuiDataBean.suoshuiListBean bean = list.get(i);
            holder.title.setText(bean.cact_title);
            // For example, ncount 5 is shown as gong + "5" + haoma, built from the two string
            // resources.
            holder.zushu.setText(getString(R.string.gong) + bean.ncount + getString(R.string.haoma));
            holder.mRLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's code replaces the main input and its count fills the counter.
                    mEditText.setText(bean.ccode);
                    mCountTextView.setText(bean.ncount);
                    // Assumes mPopWindow holds the history popup that shows this list. Dismissing
                    // it also triggers the alpha-restoring listener.
                    mPopWindow.dismiss();
                }
            });
            return view;
        }
    }
    /**
     * Function menu: each row shows a title and explanation, and clicking the title runs the
     * action named by the row's cact.
     */
    class SuoshuiDataAdapter extends BaseAdapter {
        private Context mContext;
        private List<SuoshuiDataBean.suoshuiListBean> list;
        private LayoutInflater mInflater;

        public SuoshuiDataAdapter(Context context, List<SuoshuiDataBean.suoshuiListBean> list) {
            this.mContext = context;
            this.list = list;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list != null ? list.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_main_suoshui_include, null);
                view.setTag(holder);
                holder.mLLayout = (LinearLayout) view.findViewById(R.id.main_suoshui_ll_include);
                holder.explain = (TextView) view.findViewById(R.id.suoshui_function_explain_tv_include);

                holder.title = (TextView) view.findViewById(R.id.suoshui_function_title_btn_include);
                holder.settop = (ImageView) view.findViewById(R.id.suoshui_function_settop_iv_include);
                holder.help = (ImageView) view.findViewById(R.id.suoshui_function_help_iv_include);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final SuoshuiDataBean.suoshuiListBean bean = list.get(i);
            holder.explain.setText(bean.ctitle);
            holder.title.setText(bean.cmenu);
            // Help and suggest entries hide their help icon.
            if (bean.cmenu.equals(getString(R.string.help))||bean.cmenu.equals(getString(R.string.suggest))) {
                holder.help.setVisibility(View.INVISIBLE);
            }
              holder.title.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dispatch is on the string cact, so cact must not be null, or the switch
                    // throws NullPointerException.
                    switch (bean.cact) {
                        case "PaiMa":
                            paimaSuoshui(v);
                            break;
                        case "PaiChu":
                            paichuSuoshui(v);
                            break;
                        case "DingWei":
                            dingweiSuoshui(v);
                            break;
                        case "SiShu":
                            sishuSuoshui(v);
                            break;
                        case "HanYou":
                            hanyouSuoshui(v);
                            break;
                        case "HeZhi":
                            hezhiSuoshui(v);
                            break;
                        case "DanShuang":
                            // mZhimaDing3Ding2State must be set before this click. "4", "3" and
                            // "2" pick the variant, and any other value does nothing.
                            if (mZhimaDing3Ding2State.equals("4")) {
                                danshuangZhimaSuoshui(v);
                            } else if (mZhimaDing3Ding2State.equals("3")) {
                                danshuangDing3Suoshui(v);
                            } else if (mZhimaDing3Ding2State.equals("2")) {
                                danshuangDing2Suoshui(v);
                            }
                            break;
                        case "DaXiao":
                            if (mZhimaDing3Ding2State.equals("4")) {
                                daxiaoZhimaSuoshui(v);
                            } else if (mZhimaDing3Ding2State.equals("3")) {
                                daxiaoDing3Suoshui(v);
                            } else if (mZhimaDing3Ding2State.equals("2")) {
                                daxiaoDing2Suoshui(v);
                            }
                            break;
                        case "TongXing":
                            tongxingSuoshui(v);
                            break;
                        case "TouWei":
                            touweishuSuoshui(v);
                            break;
                        case "LiangShuHe":
                            liangshuheSuoshui(v);
                            break;
                        case "SanShuHe":
                            sanshuheSuoshui(v);
                            break;
                        case "YouMa2":
                            youma2Suoshui(v);
                            break;
                        case "YouMa3":
                            youma3Suoshui(v);
                            break;
                        case "ChongShu":
                            chongshuSuoshui(v);
                            break;
                        case "DuiShu":
                            duishuSuoshui(v);
                            break;
                        case "XiongDi":
                            xiongdiSuoshui(v);
                            break;
                        case "JianShi":
                            jianshiSuoshui(v);
                            break;
                        case "ZhiShu":
                            zhishuSuoshui(v);
                            break;
                        case "ZhiWei":
                            zhiweiSuoshui(v);
                            break;
                        case "LiangShuZhi":
                            liangshuzhiSuoshui(v);
                            break;
                        case "LiangShuCha":
                            liangshuchaSuoshui(v);
                            break;
                        case "SanShuZhi":
                            sanshuzhiSuoshui(v);
                            break;
                        case "QianJianHou":
                            qianjianhouSuoshui(v);
                            break;
                        case "HouJianQian":
                            houjianqianSuoshui(v);
                            break;
                        case "SanXiongDi":
                            sanxiongdiSuoshui(v);
                            break;
                        case "ShuangChongDuiShu":
                            shuangchongduishuSuoshui(v);
                            break;
                        case "ShuangChongShuangChong":
                            shuangchongshuangchongSuoshui(v);
                            break;
                        case "PaiWei":
                            paiweiSuoshui(v);
                            break;
                        case "BuPaiWei":
                            bupaiweiSuoshui(v);
                            break;
                        case "JiHe":
                            // Three entries share the cact "JiHe", so the displayed menu text
                            // decides which set operation runs.
                            if (bean.cmenu.equals(getString(R.string.jiaoji))) {
                                jiaojiSuoshui(v);
                            } else if (bean.cmenu.equals(getString(R.string.bingji))) {
                                bingjiSuoshui(v);
                            } else if (bean.cmenu.equals(getString(R.string.chaji))) {
                                chajiSuoshui(v);
                            }
                            break;
                       case "LiShi":
                            httpUtilsPostGetHistory(v);
                            break;
                        // Entries whose cact matches no case are routed by their menu text.
                        // Unmatched text does nothing.
                        default:
                            if (bean.cmenu.equals(getString(R.string.help))) {
                                jumpActivity(mContext, MemberHelpActivity.class);
                                jumpActAnimLeftRight();
                            } else if(bean.cmenu.equals(getString(R.string.suggest))){
                                // The login flag is read at click time, so a login made elsewhere
                                // applies without rebuilding the list. When the flag is false, the
                                // user is sent to phone login instead.
                                isLoginSuccess =SPUtil.getPrefBoolean(mContext,"is_login_success",false);
                                if(isLoginSuccess){
                                    jumpActivity(mContext, SuoshuiSuggestActivity.class);
                                    jumpActAnimLeftRight();
                                }else{
                                    ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                                    jumpActivity(mContext, MemberLoginPhoneActivity.class);
                                    jumpActAnimLeftRight();
                                }
                            }else if(bean.cmenu.equals(getString(R.string.bangbangsuo))){
                                jumpActivity(mContext, SuoshuiBangbangsuoActivity.class);
                                jumpActAnimLeftRight();
                            }
                            break;

                    }
                }
            });
            holder.help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bangbangsuo entry requests help under the fixed key "BangBangSuo"; every
                    // other entry uses its own cact.
                    if (bean.cmenu.equals(getString(R.string.bangbangsuo))) {
                        httpUtilsPostToHelp("BangBangSuo");
                    } else {
                        httpUtilsPostToHelp(bean.cact);
                    }
                }
            });
            return view;
        }
    }

}
