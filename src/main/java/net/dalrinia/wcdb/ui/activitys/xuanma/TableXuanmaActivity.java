/*
 * Lets the user pick up to five codes from a server-supplied grid and submit them as a signed join
 * request. A row of ten head tabs reloads the grid through presenter.post with the tab index. The
 * code grid's adapter draws each entry's bgcol as a background, and taps toggle entries between
 * "1" and "3" while appending or removing the code in tv_cont. The text of tv_cont, selectedCount
 * and list are shared state that the click handlers and the reset button keep in step. Submitting
 * signs the member credentials from shared preferences, posts them with the selection, and routes
 * by errcode to the pay screen, the login screen or a toast.
 */
package net.dalrinia.wcdb.ui.activitys.xuanma;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.aldaria.library.base.api.SystemUtil;
import com.aldaria.library.net.presenter.Presenter;
import com.aldaria.library.net.view.IView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.bean.ActivitiesBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.ui.activitys.find.FindGuesscodePayActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class TableXuanmaActivity extends Activity {
    TextView tvCommit;           //提交


    private SharedPreferences mSharedPreferences;
    /**
     * These four credentials are re-read from the memberInfo preferences on every submit, so a
     * login made elsewhere is picked up without restarting this screen.
     */
    private String cid;
    private String nxuh;
    private String devkey;
    private String token_key;
    /**
     * Holds the launching intent's extras at first, and is replaced by the bundle passed to the
     * pay screen after a successful join.
     */
    private Bundle mBundle;
    private static final String TAG = "TableXuanmaAct";
    private String times;
    private String sign;
    private SharedPreferences.Editor mEditor;
    /**
     * One dialog instance, created on first use and reused for every later loading state.
     */
    private CustomDialogGuesscode logDialog;

    TextView tv_cont;
    TextView tvRe;

    int columnWidth;
    GridView gridview;
    GridView gridviewHead;
    /**
     * Stays null until a grid load succeeds, which is why the reset handler checks it.
     */
    GridViewSim adapter;
    GridViewHead adapter_head;
    Presenter presenter = new Presenter(this);
    /**
     * The current page of codes. Each load replaces it, and the grid adapter shares the same list
     * object, so setBgcol changes show after notifyDataSetChanged.
     */
    List<DataBean.CodeArrayBean> list = new ArrayList<>();
    String[] head = {"0头", "1头", "2头", "3头", "4头", "5头", "6头", "7头", "8头", "9头"};
    /**
     * Number of codes currently listed in tv_cont, kept between 0 and 5 by the tap handler and
     * zeroed by reset.
     */
    int selectedCount = 0;
    private String nguessid;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guesscode_xuanma);

        // Shown before any views are bound; either callback of the first grid load dismisses it.
        showLoadingDialog(true, "正在加载，请稍后...");
        tvCommit = findViewById(R.id.tv_commits);
        tv_cont = findViewById(R.id.tv_cont);
        tvRe = findViewById(R.id.tv_re);
        gridview = findViewById(R.id.gridview);
        gridviewHead = findViewById(R.id.gridviewHead);
        columnWidth = SystemUtil.getWindowWidth(this);
        // Ten columns share the screen width, e.g. a 1080 px wide window gives 108 px per cell.
        columnWidth = columnWidth / 10;

        // nguessid and title come from the launching intent and are only forwarded, nguessid as
        // nid in the join request and both to the pay screen.
        mBundle = getIntent().getExtras();
        nguessid = mBundle.getString("nguessid");
        title = mBundle.getString("title");

        adapter_head = new GridViewHead(this, head);
        gridviewHead.setAdapter(adapter_head);

        // The first load asks for head index "0", the same page the first head tab requests; nid
        // is fixed at "1" for both loads.
        HashMap<String, String> map = new HashMap<>();
        map.put("nid", "1");
        map.put("na", "0");
        presenter.post("plugin_guess_listcode.php", map, DataBean.class, new IView<DataBean>() {
            @Override
            public void onSuccess(DataBean result) {
                dismissLoadingDialog();
                // Replacing list here makes the tap handlers index the entries now on screen.
                list = result.getCode_array();
                adapter = new GridViewSim(TableXuanmaActivity.this, list);
                gridview.setAdapter(adapter);
            }

            @Override
            public void onError(String result) {
                dismissLoadingDialog();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Bgcol "1" means unselected. Bgcol "3" means selected, so tapping it reverts the
                // cell to "1". Other values are left as they are.
                if (list.get(position).getBgcol().equals("1")) {
                    // Five is the cap: a sixth pick only shows a toast and changes nothing.
                    if (selectedCount == 5) {
                        ToastUtil.getInstance(TableXuanmaActivity.this).show("最多只能选择5个数字");
                    } else {
                        // Each code is followed by one space, so tv_cont can later be split on
                        // spaces to remove a single code.
                        tv_cont.append(list.get(position).getCode() + " ");
                        list.get(position).setBgcol("3");
                        adapter.notifyDataSetChanged();
                        selectedCount++;
                    }
                } else if (list.get(position).getBgcol().equals("3")) {
                    list.get(position).setBgcol("1");
                    adapter.notifyDataSetChanged();

                    // Rebuilds the text without the tapped code, e.g. "03 17 25 " with 17 tapped
                    // splits to 03, 17, 25 and becomes "03 25 ".
                    String[] temp = tv_cont.getText().toString().split(" ");
                    tv_cont.setText("");
                    for (int j = 0; j < temp.length; j++) {
                        if (!temp[j].equals(list.get(position).getCode())) {
                            tv_cont.append(temp[j] + " ");
                        }
                    }
                    selectedCount--;
                }
            }
        });

        gridviewHead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each head tab loads the grid page for that head, sending the tab position as
                // "na".
                showLoadingDialog(true, "请稍后...");
                HashMap<String, String> map = new HashMap<>();
                map.put("nid", "1");
                map.put("na", position + "");
                presenter.post("plugin_guess_listcode.php", map, DataBean.class, new IView<DataBean>() {
                    @Override
                    public void onSuccess(DataBean result) {
                        dismissLoadingDialog();
                        if(list.size()>0){list.clear();}
                        LoggerUtils.d(TAG,"post-onSuccess："+result.getCode_array().get(0).getCode());
                        list = result.getCode_array();
                        // Entries whose code already appears in tv_cont are marked "3", so picks
                        // made on other pages still show as selected when their page is opened
                        // again. The match is by text containment within tv_cont.
                        for (int j = 0; j < list.size(); j++) {
                            if (tv_cont.getText().toString().contains(list.get(j).getCode())) {
                                list.get(j).setBgcol("3");
                            }
                        }
                        // A fresh adapter is built because list now points to a new object that
                        // the old adapter does not hold.
                        adapter = new GridViewSim(TableXuanmaActivity.this, list);
                        gridview.setAdapter(adapter);
                    }

                    @Override
                    public void onError(String result) {
                        dismissLoadingDialog();
                        LoggerUtils.d(TAG,"post-onError："+result);
                    }
                });
            }
        });

        tvRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selection text and count and sets every entry of the current page
                // back to "1".
                tv_cont.setText("");
                selectedCount=0;
                for (int j = 0; j < list.size(); j++) {
                    if (!list.get(j).getBgcol().equals("1")) {
                        list.get(j).setBgcol("1");
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits whatever tv_cont holds at the time of the click.
                httpUtilsPostToJoin();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking must be paired: onPageStart here and onPageEnd in onPause for the same
        // name.
        MobclickAgent.onPageStart("TableXuanma");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TableXuanma");
        MobclickAgent.onPause(this);
    }

    public void showLoadingDialog(boolean cancel, String title) {
        // Only the first call builds the dialog, so later calls show it again with the first
        // call's text and cancel flag, not their own.
        if (logDialog == null)
            logDialog = new CustomDialogGuesscode(this, cancel, title);
        logDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from staying attached after the activity ends.
        dismissLoadingDialog();
    }

    public void dismissLoadingDialog() {
        if (logDialog != null)
            logDialog.dismiss();
    }

    /**
     * Sends the selection as a join request. The signature is the MD5 of nxuh, cid, times, devkey
     * and token_key concatenated in that order, with times set to the current time in
     * milliseconds; the same nxuh, cid and times go in the body so the server can rebuild it.
     */
    public void httpUtilsPostToJoin() {
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(this, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        // A preference that is missing is null here, and string concatenation adds it as the text
        // "null".
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        // Trimming drops the trailing space the tap handler leaves, e.g. "03 25 " is sent as "03
        // 25".
        String mInputcode = tv_cont.getText().toString().trim();
        try {
            JSONObject param = new JSONObject();
            param.put("act", "guess_join");
            param.put("nid", nguessid);
            param.put("ccode", mInputcode);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "Join_param：" + param.toString());
            RequestParams params = new RequestParams();
            // The JSON object is sent as the raw UTF-8 request body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Join_result：" + result);
                    try {
                        Gson gson = new Gson();
                        // The response is parsed as ActivitiesBean, and errcode picks the route: 0
                        // goes to the pay screen, 30001 and 30002 go to phone login, and any other
                        // value only shows errmsg.
                        ActivitiesBean bean = gson.fromJson(result, ActivitiesBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        switch (errcode) {
                            case 0:
                                ToastUtil.getInstance(TableXuanmaActivity.this).show(errmsg);
                                // A new bundle is built so the pay screen gets only the join
                                // result fields plus nid and title, not this screen's own extras.
                                mBundle = new Bundle();
                                mBundle.putString("codeline", bean.codeline);
                                mBundle.putString("codemess", bean.codemess);
                                mBundle.putString("ncount", bean.ncount);
                                mBundle.putString("nfirst", bean.nfirst);
                                mBundle.putString("nid", nguessid);
                                mBundle.putString("title", title);
                                jumpActivity(TableXuanmaActivity.this, FindGuesscodePayActivity.class, mBundle);
                                // The slide animation is applied right after startActivity so it
                                // covers this transition.
                                overridePendingTransition(R.anim.slide_right_out, R.anim.slide_left_in);
                                break;
                            case 30001://针对错误信息的跳转处理
                            case 30002:
                                ToastUtil.getInstance(TableXuanmaActivity.this).show(errmsg);
                                jumpActivity(TableXuanmaActivity.this, MemberLoginPhoneActivity.class);
                                overridePendingTransition(R.anim.slide_right_out, R.anim.slide_left_in);
                                break;
                            default:
                                ToastUtil.getInstance(TableXuanmaActivity.this).show(errmsg);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(TableXuanmaActivity.this).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(TableXuanmaActivity.this).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 无值跳转
     *
     * @param mContext
     * @param cls
     */
    public static void jumpActivity(Context mContext, Class cls) {
        // Starts cls from mContext with no extras; being static, it works with any Context passed
        // in.
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }

    /**
     * 有值跳转
     *
     * @param mContext
     * @param cls
     * @param mbundle
     */
    public static void jumpActivity(Context mContext, Class cls, Bundle mbundle) {
        Intent intent = new Intent(mContext, cls);
        // The bundle's entries become intent extras, which the target reads through
        // getIntent().getExtras().
        intent.putExtras(mbundle);
        mContext.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the reverse slide and returns true to consume the key. Its case runs
        // on into default, whose break does nothing more. Any other key returns false so the
        // system handles it.
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                b = true;
            default:
                break;
        }
        return b;
    }

    /**
     * Adapter over the fixed head labels. getItem and getItemId both return the position, and the
     * click handler uses that position as the head index.
     */
    class GridViewHead extends BaseAdapter {
        private Context context = null;
        private String[] data;

        public GridViewHead(Context context, String[] data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                // Rows are inflated only when no view is recycled; the holder stored as the tag
                // saves the findViewById lookup on reuse.
                view = LayoutInflater.from(context).inflate(R.layout.item_guesscode_xuanma, null);
                holder = new Holder();
                holder.tv_content = view.findViewById(R.id.tv_content);
                // Sizing each cell to columnWidth makes the ten labels fill one screen-wide row.
                holder.tv_content.setWidth(columnWidth);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // Text is set on every call, including recycled views, so a reused cell never shows a
            // stale label.
            holder.tv_content.setText(data[position]);
            return view;
        }

        private class Holder {
            TextView tv_content;

            public TextView getItem_tex() {
                return tv_content;
            }

            public void setItem_tex(TextView tv_content) {
                this.tv_content = tv_content;
            }
        }
    }

    /**
     * Adapter over the code list given at construction; it reads code and bgcol from each entry on
     * every getView call, so changes to the list show after notifyDataSetChanged.
     */
    class GridViewSim extends BaseAdapter {
        private Context context = null;
        private List<DataBean.CodeArrayBean> data;

        public GridViewSim(Context context, List<DataBean.CodeArrayBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                // Same inflate-and-cache pattern as the head adapter, with the same cell width, so
                // both grids line up column by column.
                view = LayoutInflater.from(context).inflate(R.layout.item_guesscode_xuanma, null);
                holder = new Holder();
                holder.tv_content = view.findViewById(R.id.tv_content);
                holder.tv_content.setWidth(columnWidth);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            holder.tv_content.setText(data.get(position).getCode());
            // Values "1" to "4" map to four backgrounds, and any other value falls back to the "1"
            // background. The tap handlers only ever set "1" or "3", so "2" and "4" can only
            // arrive from the server.
            switch (data.get(position).getBgcol()) {
                case "1":
                    holder.tv_content.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_guesscode_bg1));
                    break;
                case "2":
                    holder.tv_content.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_guesscode_bg2));
                    break;
                case "3":
                    holder.tv_content.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_guesscode_bg3));
                    break;
                case "4":
                    holder.tv_content.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_guesscode_bg4));
                    break;
                default:
                    holder.tv_content.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_guesscode_bg1));
                    break;
            }

            return view;
        }


        /**
         * Caches the cell's TextView for a recycled row.
         */
        private class Holder {
            TextView tv_content;

            public TextView getItem_tex() {
                return tv_content;
            }

            public void setItem_tex(TextView tv_content) {
                this.tv_content = tv_content;
            }
        }
    }
}
