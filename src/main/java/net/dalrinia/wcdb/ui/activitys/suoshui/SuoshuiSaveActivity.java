/*
 * Lets the user save the code text and count passed in by the launching screen as a
 * timestamp-named text file under external storage, record each save in a local database table,
 * and list those records. initData reads the extras and fills the list through readData, which
 * rebuilds the adapter from a fresh queryAll on every call; saveData and the confirm buttons of
 * the delete and lead-in dialogs call it again after they change data. Tapping a row's title
 * offers to load that file back: its text and count go into the "mySuoshuiData" preferences and
 * the screen closes. Separately, initView posts a signed request whose reply fills the top
 * pull-down menu, and picking a menu item jumps elsewhere.
 */
package net.dalrinia.wcdb.ui.activitys.suoshui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Listeners set in initListener use this activity, so view taps arrive in onClick and menu picks
 * arrive in onClickPullDownMenu.
 */
public class SuoshuiSaveActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    private static final String TAG = "SuoshuiSaveAct";
    /**
     * Editor for the "mySuoshuiData" preferences, created only when a record is loaded back.
     */
    private SharedPreferences.Editor mEditor;
    private Bundle mBundle;
    /**
     * These request values are read from the "memberInfo" preferences in
     * httpUtilsPostToGetTopMenu; sign is the MD5 of nxuh, cid, times, devkey and token_key joined
     * in that order.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;
    /**
     * Text written into each saved file, taken from the launching Intent's extras.
     */
    private String mSuoshuiCode;
    /**
     * Count shown beside the input and stored as each new record's zushu.
     */
    private String mSuoshuiCount;
    private ArrayList<SuoshuiDataBean> list;
    /**
     * Reused for two preference files: "memberInfo" when building the menu request and
     * "mySuoshuiData" when a record is loaded back.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Every readData call replaces this, so a notifyDataSetChanged that follows acts on the
     * adapter just installed.
     */
    private SaveListAdapter mSaveListAdapter;
    /**
     * Row position of the last tapped delete icon; the delete dialog's confirm handler reads it
     * instead of taking a parameter.
     */
    private int index = 0;

    /**
     * These views are assigned by SuoshuiSaveActivity_ViewBinding and must be bound before
     * initData and initListener use them.
     */
    @BindView(R.id.suoshui_save_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.suoshui_save_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;

    @BindView(R.id.suoshui_save_et)
    EditText mSaveEditText;

    @BindView(R.id.suoshui_save_tv)
    TextView mSaveTextView;

    @BindView(R.id.suoshui_save_btn)
    Button mSaveButton;

    @BindView(R.id.suoshui_save_lv)
    ListView mSaveListView;

    /**
     * Starts empty and is replaced by the server's menu data on success; onClickPullDownMenu
     * indexes into it.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();


    @Override
    protected void onResume() {
        super.onResume();
        /**统计参数：整个页面跳转流程*/
        MobclickAgent.onPageStart("SuoshuiSave");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**统计参数：整个页面跳转流程*/
        MobclickAgent.onPageEnd("SuoshuiSave");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // Only starts the request; the reply arrives later in the callback, which fills
        // mRightMenu.
        httpUtilsPostToGetTopMenu();
    }

    @Override
    protected void initData() {
        // 获取启动本页面的Intent
        Intent intent = getIntent();
        // 接收Bundle
        Bundle bundle = intent.getExtras();
        // 获取上一页面传过来的数据
        mSuoshuiCode = bundle.getString("mSuoshuiCode");
        // The launching Intent must carry extras; a missing key leaves its field null, so the
        // count view shows nothing and saves store null.
        mSuoshuiCount = bundle.getString("mSuoshuiCount");

        mSaveTextView.setText(mSuoshuiCount);

        // Loads the saved records into the list as soon as the screen starts.
        readData();
    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mSaveButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_suoshui_save);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suoshui_save_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.suoshui_save_btn:

                // Saving needs a logged-in user; without one, a toast and the phone login screen
                // are shown and nothing is written.
                boolean isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);
                if (isLoginSuccess) {
                    // 验证是否许可权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On Android 6.0 and above only write storage is checked, but the whole
                        // group is requested; request code 2 comes back in
                        // onRequestPermissionsResult, which saves if that first permission was
                        // granted.
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // 申请权限
                            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.CAMERA};
                            ActivityCompat.requestPermissions(this, mPermissionList, 2);

                        } else {

                            saveData();

                        }
                    } else {

                        // Below Android 6.0 permissions are granted at install, so the save runs
                        // at once.
                        saveData();

                    }
                } else {

                    ToastUtil.getInstance(mContext).show(getString(R.string.not_login));

                    jumpActivity(mContext, MemberLoginPhoneActivity.class);

                    jumpActAnimLeftRight();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // position indexes mTopMenuList, the same list handed to the menu with setData; that
        // item's cact value chooses the jump target.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    //点击保存按钮,调用saveData方法
    public void saveData() {
        // The displayed save time keeps only month, day, hour and minute, with no year and no
        // seconds.
        SimpleDateFormat formatter =new SimpleDateFormat("MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());

        // The current millisecond count both names the file and becomes the record's mid, which
        // delete and lead-in match on; a value of 123 gives the file "suoshui123.txt".
        String mName = String.valueOf(System.currentTimeMillis());
        String currentTime = formatter.format(curDate);
        String savename = "suoshui" + mName + ".txt";
        // The folder and name are also stored in the record, so delete and lead-in can rebuild the
        // full file path later.
        String savepath = Environment.getExternalStorageDirectory() + "/wcdb/suoshui";

        // The file is written first and whatever dao.add returns below.
        AppUtil.writeTxtToFile(mContext, mSuoshuiCode, savepath, savename);
        String mSave = mSaveEditText.getText().toString().trim();
        SuoshuiSaveDataDao dao = new SuoshuiSaveDataDao(mContext);

        SuoshuiDataBean bean = new SuoshuiDataBean();
        bean.setMid(mName);
        // The input is trimmed, so a blank or space-only title falls back to the no_title string.
        if (!TextUtils.isEmpty(mSave)) {
            bean.settitle(mSave);
        } else {
            bean.settitle(getString(R.string.no_title));
        }

        bean.setZushu(mSuoshuiCount);
        bean.setSavetime(currentTime);
        bean.setSavename(savename);
        bean.setSavepath(savepath);

        // On success the list is reloaded so the new record shows; the adapter notified is the one
        // readData just installed.
        boolean result = dao.add(bean);
        if (result) {

            ToastUtil.getInstance(mContext).show("已保存到手机SD卡/wcdb/suoshui/" + savename);

            readData();
            mSaveListAdapter.notifyDataSetChanged();
        } else {

            ToastUtil.getInstance(mContext).show(R.string.save_fail);

        }
    }


    //读取数据
    public ArrayList<SuoshuiDataBean> readData() {


        // Each call builds a new DAO and adapter and returns the fresh list, which the row click
        // handlers use to replace their own copy.
        SuoshuiSaveDataDao dao = new SuoshuiSaveDataDao(mContext);
        ArrayList<SuoshuiDataBean> list = dao.queryAll();
        mSaveListAdapter = new SaveListAdapter(list);
        mSaveListView.setAdapter(mSaveListAdapter);

        return list;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2, sent from the save button, is handled; other codes do nothing here.
        switch (requestCode) {
            case 2:
                // Only the first result, write storage, decides; the save runs even if the other
                // requested permissions were refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    saveData();

                } else {

                    // On refusal, a dialog that cannot be dismissed by back or an outside touch
                    // offers the app's settings page or cancel.
                    AlertDialog.Builder builer = new AlertDialog.Builder(this);
                    builer.setTitle(getString(R.string.hint));
                    builer.setMessage(getString(R.string.need_open_permission));
                    builer.setPositiveButton(getString(R.string.to_set), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            /***** 打开权限设置 *****/
                            Intent intent = AppUtil.getAppDetailSettingIntent(SuoshuiSaveActivity.this);
                            startActivity(intent);

                            jumpActAnimLeftRight();
                            dialog.dismiss();
                        }
                    });

                    builer.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //取消操作
                            dialog.dismiss();
                        }
                    });

                    AlertDialog dialog = builer.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Shows each saved record as title, count and save time with a delete icon; a title tap opens
     * the lead-in dialog, an icon tap opens the delete dialog.
     */
    class SaveListAdapter extends BaseAdapter {
        /**
         * The click handlers replace this with a fresh query, so later taps read the current rows.
         */
        private ArrayList<SuoshuiDataBean> list;

        public SaveListAdapter(ArrayList<SuoshuiDataBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list shows no rows rather than throwing.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row inflates the item layout and looks up its four views once; a recycled row
            // gets them back from the ViewHolder in its tag.
            if (convertView == null) {
                // 创建viewHolder
                holder = new ViewHolder();
                // 初始化布局
                convertView = View.inflate(mContext, R.layout.item_suoshui_savecontent_include, null);
                // 绑定viewHolder
                convertView.setTag(holder);

                holder.saveListtitle = convertView.findViewById(R.id.suoshui_savecontent_title_tv_include);
                holder.saveListZushu = convertView.findViewById(R.id.suoshui_savecontent_zushu_tv_include);
                holder.saveListSavetime = convertView.findViewById(R.id.suoshui_savecontent_savetime_tv_include);
                holder.saveListDelete = convertView.findViewById(R.id.suoshui_savecontent_leadin_iv_include);
            } else {
                // ViewHolder 已经存在了
                holder = (ViewHolder) convertView.getTag();
            }

            //偶数行设为白底色，奇数行为另一种底色
            if (position % 2 == 0) {

                // Even positions get white and odd ones the bg colour, so row 0 is white and row 1
                // is bg; it is set on every bind because a recycled view keeps its old colour.
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg));
            }
            // 给控件去设置数据
            SuoshuiDataBean bean = list.get(position);

            holder.saveListtitle.setText(bean.gettitle());
            holder.saveListZushu.setText(bean.getZushu());
            holder.saveListSavetime.setText(bean.getSavetime());
            holder.saveListDelete.setImageResource(R.drawable.bg_no);
            // Listeners are created anew on each bind so each one captures this row's position.
            holder.saveListtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Re-reads the database first, which also installs a new adapter, and takes
                    // the title at this position from the fresh list.
                    list = readData();
                    String mtitle = list.get(position).gettitle();
                    showLeadinDialog(position, mtitle);
                }
            });

            holder.saveListDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The delete dialog gets only the title; the position it deletes reaches it
                    // through index, set here.
                    index = position;

                    list = readData();
                    String mtitle = list.get(position).gettitle();
                    showDeleteDialog(mtitle);
                }
            });

            return convertView;
        }


    }

    /**
     * Confirm path: takes the mid at index from a fresh queryAll, scans the whole table for a row
     * with that mid, deletes it through the DAO and, on success, also its text file, then reloads
     * the list.
     */
    protected void showDeleteDialog(final String mtitle) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle(getString(R.string.hint));
        // The message is built by joining the confirm text, the delete word, the title and the
        // closing text.
        builer.setMessage(getString(R.string.quedingyao) + getString(R.string.delete) + mtitle + getString(R.string.ma));
        builer.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // A helper is opened just for the scan; the database is closed after the loop
                // whether or not a row matched.
                SuoshuiSaveDataDBOpenHelper mSuoshuiSaveDataDBOpenHelper = new SuoshuiSaveDataDBOpenHelper(mContext);
                SQLiteDatabase readableDatabase = mSuoshuiSaveDataDBOpenHelper.getWritableDatabase();
                SuoshuiSaveDataDao dao = new SuoshuiSaveDataDao(mContext);
                ArrayList<SuoshuiDataBean> list = dao.queryAll();

                // The record at index in the fresh list supplies the mid to delete.
                String deleteId = list.get(index).getMid();

                Cursor cursor = readableDatabase.query("suoshuisavedatainfo", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // Stops at the first row whose mid matches; if none matches, nothing is
                    // deleted and no toast appears.
                    while (cursor.moveToNext()) {

                        String mId = cursor.getString(cursor.getColumnIndex("mid"));

                        if (deleteId.equals(mId)) {

                            boolean result = dao.delete(deleteId);
                            if (result) {

                                ToastUtil.getInstance(mContext).show(R.string.delete_success);

                                /**删除数据库资料之后,一并删除手机SD卡的.txt文件*/
                                String path = list.get(index).getSavepath();
                                // The file path is rebuilt as folder + "/" + name from the same
                                // list entry; a file that is already gone is skipped.
                                String name = list.get(index).getSavename();
                                File file = new File(path + "/" + name);
                                if (file.exists()) {
                                    file.delete();
                                }

                                readData();
                                mSaveListAdapter.notifyDataSetChanged();
                            } else {

                                ToastUtil.getInstance(mContext).show(R.string.delete_fail);
                            }
                            break;
                        } else {
                            continue;
                        }
                    }

                    cursor.close();//关闭游标
                }

                readableDatabase.close();//关闭数据库
            }
        });

        builer.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消操作
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builer.create();
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Holds a row's four views so getView does not look them up again on recycled rows.
     */
    class ViewHolder {
        public TextView saveListtitle;
        public TextView saveListZushu;
        public TextView saveListSavetime;
        public ImageView saveListDelete;
    }

    /**
     * Confirm path: finds the tapped record by mid, reads its text file, stores the text as
     * "mSuoshuiData" and the count as "zushu" in the "mySuoshuiData" preferences, then closes this
     * screen.
     */
    protected void showLeadinDialog(final int position, final String mtitle) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle(getString(R.string.hint));
        builer.setMessage(getString(R.string.quedingyao) + getString(R.string.lead_in) + mtitle + getString(R.string.ma));
        builer.setPositiveButton(getString(R.string.certain), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SuoshuiSaveDataDBOpenHelper mSuoshuiSaveDataDBOpenHelper = new SuoshuiSaveDataDBOpenHelper(mContext);
                SQLiteDatabase readableDatabase = mSuoshuiSaveDataDBOpenHelper.getWritableDatabase();
                SuoshuiSaveDataDao dao = new SuoshuiSaveDataDao(mContext);
                ArrayList<SuoshuiDataBean> list = dao.queryAll();

                String queryId = list.get(position).getMid();

                // The query is restricted to the tapped mid, and only the first row it returns is
                // checked.
                Cursor cursor = readableDatabase.query("suoshuisavedatainfo", null, "mid=?", new String[]{queryId}, null, null, null);
                // 只检查点击的那条记录
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {

                    String mid = cursor.getString(cursor.getColumnIndex("mid"));

                    // A returned row whose mid differs shows the leadin_fail toast and keeps the
                    // screen open.
                    if (queryId.equals(mid)) {

                        // Path, name and count are taken at position, the tapped row.
                        String path = list.get(position).getSavepath();
                        String name = list.get(position).getSavename();
                        String zushu = list.get(position).getZushu();
                        String mSuoshuiData = AppUtil.readFileToTxt(mContext, path, name);

                        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "mySuoshuiData", 0);
                        mEditor = mSharedPreferences.edit();
                        mEditor.putString("mSuoshuiData", mSuoshuiData);
                        mEditor.putString("zushu", zushu);
                        // commit writes the values synchronously, so they are stored before finish
                        // runs.
                        mEditor.commit();

                        finish();
                        jumpActAnimRightLeft();
                    } else {

                        ToastUtil.getInstance(mContext).show(R.string.leadin_fail);
                    }
                }

                cursor.close();//关闭游标
                readableDatabase.close();//关闭数据库
            }
        });

        builer.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消操作
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builer.create();
        dialog.setCancelable(false);
        dialog.show();
    }



    /*HttpUtils发送Post请求*/
    public void httpUtilsPostToGetTopMenu() {

        // Missing credentials come back null and are joined into the sign string as the text
        // "null".
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);

        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        // devkey and token_key enter only this string for the MD5 sign and are not sent in the
        // body.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            // The body is a JSON object with act "rmenu", nxuh, cid, times and sign, sent as a
            // UTF-8 string entity.
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());
            RequestParams params = new RequestParams();

            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "https://m.app-server.example/main.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                            try {

                                Gson gson = new Gson();
                                // Any parse failure or missing field lands in the catch below,
                                // which shows the interface_error toast and leaves the menu
                                // unchanged.
                                MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;

                                // errcode 0 replaces the menu list and shows errmsg; any other
                                // code only shows errmsg.
                                if (errcode == 0) {

                                    ToastUtil.getInstance(mContext).show(errmsg);
                                    mTopMenuList = bean.menu_data;
                                    mRightMenu.setData(mTopMenuList);

                                } else {

                                    ToastUtil.getInstance(mContext).show(errmsg);


                                }
                            } catch (Exception e) {
                                // An unparsable response shows the interface error, and the menu
                                // keeps its previous data.
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                            // A network failure only shows a toast; the menu keeps its earlier
                            // data.
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    });
        } catch (Exception e) {
            // Failures while building the JSON body or the entity land here, and no request is
            // sent.
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the right-to-left animation and consumes the key; every
        // other key returns false without calling the superclass.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            jumpActAnimRightLeft();
            flag = true;
        }
        return flag;
    }

}
