package net.dalrinia.wcdb.ui.activitys.find;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.SuoshuiDataBean;
import net.dalrinia.wcdb.common.db.SuoshuiSaveDataDBOpenHelper;
import net.dalrinia.wcdb.common.db.dao.SuoshuiSaveDataDao;
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuSuoshui;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Screen for the suoshui list. It opens the bingji, chaji and lishi popups and posts signed JSON
 * requests to the server. All popups share mPopWindow and the archive list field.
 */
public class FindSuoshuiActivity extends BaseActivity implements View.OnTouchListener, PullDownMenuTop.OnClickPullDownMenuListener, PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener {

    @BindView(R.id.find_suoshui_head_action_bar_right_pull_down_menu) PullDownMenuTop mRightMenu;
    @BindView(R.id.find_suoshui_et) EditText mEditText;
    @BindView(R.id.find_suoshui_data_lv) ListView mSuoshuiDataListview;
    @BindView(R.id.find_suoshui_lock_iv) ImageView mLockImageView;

    private SuoshuiDataAdapter mSuoshuiDataAdapter;
    private SaveListAdapter mSaveListAdapter;
    private PopupWindow mPopWindow;
    private String mZhimaDing3Ding2State;
    private String nxuh;
    private String cid;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;
    private List<SuoshuiDataBean.suoshuiListBean> mSuoshuiList = new ArrayList<>();
    private ArrayList<SuoshuiDataBean> list;
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    private BitmapUtils mBitmapUtils;

    /**
     * 绑集PopupWindow
     */
    public void bingjiSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_bingji_popup, null);
        // Each popup overwrites mPopWindow. The dismiss calls in the listeners always act on the
        // most recently opened popup.
        mPopWindow = createPopupWindow(view, mView);

        ShowSoftInput();

        final EditText mBingjiEditText = mView.findViewById(R.id.suoshui_bingji_et_popup); // 绑集
        Button mCertainButton = mView.findViewById(R.id.suoshui_bingji_certain_btn_popup); // 确定
        Button mStickButton = mView.findViewById(R.id.suoshui_bingji_stick_btn_popup); // 粘贴
        Button mCancelButton = mView.findViewById(R.id.suoshui_bingji_cancel_btn_popup); // 取消
        ListView mSaveListView = mView.findViewById(R.id.suoshui_bingji_save_lv_popup); // 存档列表 Listview
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_bingji_help_iv_popup); // 帮助
        
        // The field is replaced with the archives read for this popup. Item click positions index
        // into it, so it must be the same list the adapter shows.
        list = readData(mSaveListView);

        mBingjiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() { // 回车事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action sends the request. Returning false still lets the editor
                // run its default handling.
                if( actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mBingji = mBingjiEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "JiHe");
                        // Type "1" marks bingji and "2" marks chaji. Both use act "JiHe", and both
                        // send the main field's text as code.
                        param.put("type", "1");
                        param.put("txtJihe", mBingji);
                        param.put("code", mDefault);
                        // The request goes out after the popup is dismissed, using the trimmed
                        // text of both fields.
                        httpUtilsPostSuoshui(param, getString(R.string.bingji_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // 确定事件
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v); // 隐藏键盘
                mPopWindow.dismiss();
                String mBingji = mBingjiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "JiHe");
                    param.put("type", "1");
                    param.put("txtJihe", mBingji);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.bingji_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 粘贴事件
        mStickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = cm.getPrimaryClip();
                // 剪贴板为空或没有文本时不粘贴
                if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                    return;
                }
                ClipData.Item item = clip.getItemAt(0);
                // The pasted text is trimmed before it replaces the field. Existing field content
                // is overwritten, not appended to.
                String text = item.getText().toString().trim();
                mBingjiEditText.setText(text);
                ToastUtil.getInstance(mContext).show(R.string.stick_success);
            }
        });

        // 取消事件
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v); // 隐藏键盘
                mPopWindow.dismiss();
            }
        });

        // 帮助事件
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bingji and chaji both ask for the "JiHe" help entry.
                httpUtilsPostToHelp("JiHe");
            }
        });
        
        // 存档点击事件
        mSaveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from this popup's archive list. The title is used only to
                // word the confirmation.
                String mtitle = list.get(position).gettitle();
                showLeadinDialog(mBingjiEditText, position, mtitle);
            }
        });
    }

    /**
     * 查集PopupWindow
     */
    public void chajiSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_chaji_popup, null);
        mPopWindow = createPopupWindow(view, mView);

        ShowSoftInput();

        final EditText mChajiEditText = mView.findViewById(R.id.suoshui_chaji_et_popup); // 查集
        Button mCertainButton = mView.findViewById(R.id.suoshui_chaji_certain_btn_popup); // 确定
        Button mStickButton = mView.findViewById(R.id.suoshui_chaji_stick_btn_popup); // 粘贴
        Button mCancelButton = mView.findViewById(R.id.suoshui_chaji_cancel_btn_popup); // 取消
        ListView mSaveListView = mView.findViewById(R.id.suoshui_chaji_save_lv_popup); // 存档列表 Listview
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_chaji_help_iv_popup); // 帮助

        list = readData(mSaveListView);

        mChajiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() { // 回车事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if( actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mChaji = mChajiEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "JiHe");
                        // Same request as bingji, except type "2".
                        param.put("type", "2");
                        param.put("txtJihe", mChaji);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.chaji_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // 确定事件
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v); // 隐藏键盘
                mPopWindow.dismiss();
                String mChaji = mChajiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "JiHe");
                    param.put("type", "2");
                    param.put("txtJihe", mChaji);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.chaji_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 粘贴事件
        mStickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = cm.getPrimaryClip();
                // 剪贴板为空或没有文本时不粘贴
                if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                    return;
                }
                ClipData.Item item = clip.getItemAt(0);
                String text = item.getText().toString().trim();
                mChajiEditText.setText(text);
                ToastUtil.getInstance(mContext).show(R.string.stick_success);
            }
        });

        // 取消事件
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v); // 隐藏键盘
                mPopWindow.dismiss();
            }
        });

        // 帮助事件
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("JiHe");
            }
        });

        // 存档点击事件
        mSaveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String mtitle = list.get(position).gettitle();
                showLeadinDialog(mChajiEditText, position, mtitle);
            }
        });
    }

    /**
     * 历史PopupWindow
     */
    public void lishiSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_lishi_popup, null);
        mPopWindow = createPopupWindow(view, mView);

        // The soft keyboard is shown for each popup, including lishi, which has no text field
        // among its views.
        ShowSoftInput();

        ListView view1 = mView.findViewById(R.id.suoshui_lishi_lv_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_lishi_help_iv_popup); // 帮助

        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 帮助
                httpUtilsPostToHelp("LiShi");
            }
        });
    }

    /**
     * 读取本地存档的数据
     */
    public ArrayList<SuoshuiDataBean> readData(ListView mListView) {
        // Builds a new adapter on every call and replaces mSaveListAdapter. The returned list is
        // the same instance the adapter holds, so list positions match rows.
        SuoshuiSaveDataDao dao = new SuoshuiSaveDataDao(mContext);
        ArrayList<SuoshuiDataBean> list = dao.queryAll();
        mSaveListAdapter = new SaveListAdapter(list);
        mListView.setAdapter(mSaveListAdapter);

        return list;
    }

    int index = 0;

    /**
     * 导入确定Dialog
     * @param ids 集合
     * @param position 数据集合索引
     * @param name 存档名称
     */
    protected void showLeadinDialog(final EditText ids, final int position, String name) {

        AlertDialog.Builder builer = new AlertDialog.Builder(mContext);
        builer.setTitle(getString(R.string.hint));
        builer.setMessage(getString(R.string.quedingyao) + getString(R.string.lead_in) + name + getString(R.string.ma));
        builer.setPositiveButton(getString(R.string.certain), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SuoshuiSaveDataDBOpenHelper helper = new SuoshuiSaveDataDBOpenHelper(mContext);
                SQLiteDatabase db = helper.getWritableDatabase();
                SuoshuiSaveDataDao dao = new SuoshuiSaveDataDao(mContext);
                // The archives are read again when the user confirms, instead of reusing the
                // popup's list, so the lookup sees the table as it is now.
                ArrayList<SuoshuiDataBean> list = dao.queryAll();
                String queryId = list.get(index).getMid();

                // Only the first row of the table is examined, because the loop breaks after one
                // pass. Import succeeds only if that row's mid equals queryId.
                Cursor cursor = db.query("suoshuisavedatainfo", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String mid = cursor.getString(cursor.getColumnIndex("mid"));
                        if (queryId.equals(mid)) {
                            // The file to read is found by the save path and save name of the
                            // clicked entry. Its text fully replaces the contents of the target
                            // field.
                            String path = list.get(position).getSavepath();
                            String name = list.get(position).getSavename();
                            String mSuoshuiData = AppUtil.readFileToTxt(mContext, path, name);
                            ids.setText(mSuoshuiData);
                            ToastUtil.getInstance(mContext).show(R.string.leadin_success);

                        } else {
                            ToastUtil.getInstance(mContext).show(R.string.leadin_fail);
                        }
                        break;
                    }
                }
                cursor.close();
                db.close();
            }
        });

        builer.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        final AlertDialog dialog = builer.create();
        // The user must pick confirm or cancel. Touching outside or pressing back does not close
        // the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 选择复选框，选中时返回 "1"
     */
    public String selectCheckBox(CheckBox mCheckBox) {
        String mString;
        // An unchecked box yields an empty string, not "0".
        if (mCheckBox.isChecked()) { mString = "1"; } else { mString = ""; }
        return mString;
    }

    /**
     * 选择复选框，选中时返回 dx
     */
    public String selectDXCheckBox(CheckBox mCheckBox, String dx) {
        String mString;
        // The caller supplies the value sent when checked. Unchecked still yields an empty string.
        if (mCheckBox.isChecked()) { mString = dx; } else { mString = ""; }
        return mString;
    }

    /**
     * 获取顶部菜单
     */
    public void httpUtilsPostToGetTopMenu() {
        // Missing preference keys come back as null. Java string concatenation then puts the text
        // "null" into signStr for that key.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Activity.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        // The timestamp is in milliseconds. The same value goes into both the hash and the "times"
        // field, so it is computed once and reused.
        times = String.valueOf(System.currentTimeMillis());
        // The sign is the MD5 of nxuh, cid, times, devkey and token_key joined in exactly this
        // order, with no separator. For example, "a1", "7", "123", "k" and "t" hash "a17123kt".
        // devkey and token_key never go into the body. The server can only check the sign if it
        // joins the values in the same order.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d("FindSuoshuiAct", "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times",times);
            param.put("sign", sign);
            LoggerUtils.d("FindSuoshuiAct", "GetTopMenu_param：" + param.toString());

            RequestParams params = new RequestParams();
            // The body is the raw JSON text encoded as UTF-8, not form fields.
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d("FindSuoshuiAct", "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        // errcode 0 means success. errmsg is shown as a toast in both branches.
                        if (errcode == 0) {

                            ToastUtil.getInstance(mContext).show(errmsg);

                            // The server's menu replaces the local list and is handed straight to
                            // the right pull-down menu.
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData(mTopMenuList);

                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {// 失败
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取列表
     */
    public void httpUtilsPostGetList() {
        // The loading dialog opens before the credentials are read. So every exit must close it:
        // onSuccess, onFailure, and the outer catch for requests that never get sent.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Activity.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());
        // Same signing rule as the top menu request: nxuh, cid, times, devkey and token_key joined
        // in order, then MD5-hashed.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d("FindSuoshuiAct", "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject();
            param.put("act", "list");
            // The list type sent is whatever the current suotype state holds when the request is
            // built.
            param.put("suotype", mZhimaDing3Ding2State);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times",times);
            param.put("sign", sign);

            RequestParams params = new RequestParams();
            LoggerUtils.d("FindSuoshuiAct", "GetList_param：" + param);
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/suo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d("FindSuoshuiAct", "GetList_result：" + result);
                    try {
                        Gson gson = new Gson();
                        SuoshuiDataBean bean = gson.fromJson(result, SuoshuiDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        if (errcode == 0) {

                            ToastUtil.getInstance(mContext).show(errmsg);
                            String uri = bean.lockicon;
                            mBitmapUtils.display(mLockImageView, uri);

                            String token_new = bean.token_new;

                            // The server list replaces the old one, and a fresh adapter is built
                            // each time rather than the old one being refreshed.
                            mSuoshuiList = bean.suo_list;
                            mSuoshuiDataAdapter = new SuoshuiDataAdapter(mContext, mSuoshuiList);
                            mSuoshuiDataListview.setAdapter(mSuoshuiDataAdapter);
                            // This runs after setAdapter because it sizes the ListView from the
                            // rows of the adapter that is currently set.
                            AppUtil.setListViewHeightBasedOnChildren(mSuoshuiDataListview);

                            // When the server returns a non-empty new token, it replaces
                            // token_key. Every later sign is then built with it. An empty
                            // token_new keeps the stored key unchanged.
                            if (!token_new.isEmpty()) {
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Activity.MODE_PRIVATE);
                                mEditor = mSharedPreferences.edit();
                                mEditor.putString("token_key", token_new);
                                // commit writes synchronously, so the new token is stored before
                                // any later request reads it.
                                mEditor.commit();
                            }

                        } else if (errcode == 30010) {

                            ToastUtil.getInstance(mContext).show(errmsg);
                            CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                            builer.setTitle(getString(R.string.wenxin_hint));
                            builer.setMessage(getString(R.string.member_suoshui));
                            builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    jumpActivity(mContext, MemberBecomeActivity.class);
                                    jumpActAnimLeftRight();
                                }
                            });
                            builer.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            final CustomDialog dialog = builer.create();
                            // Unlike the import dialog, this one can be dismissed with the back
                            // key.
                            dialog.setCancelable(true);
                            dialog.show();

                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {// 失败
                    // The loading dialog is closed on network failure too, so it never stays on
                    // screen.
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                }
            });
        } catch (Exception e) {
            // This catch covers failures while building the JSON or the entity. No callback will
            // run in that case, so the loading dialog is closed here.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }
}
