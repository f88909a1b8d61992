/*
 * Shows and edits the signed-in member's profile: avatar, username row, sex radio buttons, and
 * links to the WeChat-binding and payment-record screens. Avatar changes go through gallery or
 * camera, then a square crop, then a rounded bitmap saved to external storage and uploaded as
 * multipart. Sex changes post JSON to the server, and a top pull-down menu is loaded from the
 * server at start. Every request re-reads the credentials from the "memberInfo" preferences and
 * signs them with a fresh timestamp. Successful replies write name, sex and photo back to those
 * preferences, and onResume redraws the views from the stored state.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.MemberDataBean;
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.ImageUtil;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 个人设置
 */
public class MemberPersettingActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    /**
     * Tag passed to every LoggerUtils call here, so this screen's request parameters and responses
     * can be filtered in the log.
     */
    private static final String TAG = "MemberPersettingAct";
    private Bundle mBundle;

    /**
     * Reassigned on each use to whichever preference file was opened last ("memberInfo" or
     * "memberIcon" plus the cid value), so it is not a stable handle to one file.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Editor for the file last opened into mSharedPreferences; each write sequence commits before
     * the field is reused.
     */
    private SharedPreferences.Editor mEditor;

    @BindView(R.id.member_personal_setting_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;

    @BindView(R.id.member_personal_setting_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;

    @BindView(R.id.member_personal_setting_username_rl)
    RelativeLayout mUsernameRLayout;

    @BindView(R.id.member_personal_setting_icon_rl)
    RelativeLayout mIconRLayout;

    @BindView(R.id.member_personal_setting_ll)
    LinearLayout mLLayout;

    @BindView(R.id.member_personal_setting_icon_iv)
    ImageView mIconImageView;

    @BindView(R.id.member_personal_setting_myusername_tv)
    TextView mUsernameTextView;

    @BindView(R.id.member_personal_setting_sex_male_rb)
    RadioButton mMaleRadioButton;

    @BindView(R.id.member_personal_setting_sex_female_rb)
    RadioButton mFemaleRadioButton;

    /**
     * Overlay panel with the gallery, camera and cancel choices. Tapping the icon row shows it;
     * tapping the panel itself, cancel, or launching a picker hides it again.
     */
    @BindView(R.id.member_personal_setting_iconsetting_rl)
    RelativeLayout mIconsettingRLayout;

    @BindView(R.id.member_personal_setting_bigicon_iv)
    ImageView mBigIconImageView;

    @BindView(R.id.member_personal_setting_photo_tv)
    TextView mPhotoTextView;

    @BindView(R.id.member_personal_setting_takephoto_tv)
    TextView mTakephotoTextView;

    @BindView(R.id.member_personal_setting_cancel_tv)
    TextView mCancelTextView;

    @BindView(R.id.member_personal_setting_weixin_rl)
    RelativeLayout mWeixinRLayout;

    @BindView(R.id.member_personal_setting_payrecord_rl)
    RelativeLayout mPayrecordRLayout;

    /**
     * Created on the first showLoadingDialog call and then reused, so later cancel and title
     * arguments are ignored.
     */
    private CustomLoadingDialog loadingDialog;

    /**
     * Empty until the top-menu request succeeds; onClickPullDownMenu indexes into it by menu
     * position.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<MainDataBean.MenuDataBean>();

    /**
     * Recomputed before every request: times is the current epoch milliseconds as text, and sign
     * is derived from it with the credentials.
     */
    private String times, sign;
    private String nxuh;
    private String cid;     //用户手机号码
    private String devkey;
    private String token_key;

    /**
     * Profile values taken from the last successful server reply and copied into the "memberInfo"
     * preferences.
     */
    private String mName;
    private String mSex;
    private String mPhoto;

    @Override
    protected void setLayout() {
        // The layout must be set before the bound views can be used in initView and initListener.
        setContentView(R.layout.activity_member_personal_setting);
    }

    /**
     * The menu request is asynchronous, so the username appears before the menu arrives. onResume
     * sets the username again each time the screen returns.
     */
    @Override
    protected void initView() {
        //先获取头部导航栏数据
        httpUtilsPostToGetTopMenu();

        setUsernameToView(mUsernameTextView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The activity itself handles every view click; onClick dispatches on the view id.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);

        mIconRLayout.setOnClickListener(this);
        mIconsettingRLayout.setOnClickListener(this);
        mPhotoTextView.setOnClickListener(this);
        mTakephotoTextView.setOnClickListener(this);
        mCancelTextView.setOnClickListener(this);
        mUsernameRLayout.setOnClickListener(this);
        mMaleRadioButton.setOnClickListener(this);
        mFemaleRadioButton.setOnClickListener(this);
        mWeixinRLayout.setOnClickListener(this);
        mPayrecordRLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Navigation rows open other screens. Avatar actions work the overlay panel, and the two
        // radio buttons both post the sex change.
        switch (v.getId()) {
            case R.id.member_personal_setting_head_action_bar_left_image_view:
                // Finishes first, then applies the right-to-left transition used for leaving this
                // screen.
                finish();
                jumpActAnimRightLeft();
                break;

            case R.id.member_personal_setting_icon_rl:
                mIconsettingRLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.member_personal_setting_username_rl:
                jumpActivity(mContext, MemberChangeUsernameActivity.class);
                jumpActAnimLeftRight();
                break;

            // Both radio buttons call the same method, which reads the checked state to decide
            // which value to send.
            case R.id.member_personal_setting_sex_male_rb:
                httpUtilsPostToChangeSex();
                break;

            case R.id.member_personal_setting_sex_female_rb:
                httpUtilsPostToChangeSex();
                break;

            case R.id.member_personal_setting_weixin_rl:
                jumpActivity(mContext, MemberBindWeixinActivity.class);
                jumpActAnimLeftRight();
                break;

            case R.id.member_personal_setting_payrecord_rl:
                jumpActivity(mContext, MemberPayRecordActivity.class);
                jumpActAnimLeftRight();
                break;

            case R.id.member_personal_setting_iconsetting_rl:
                mIconsettingRLayout.setVisibility(View.INVISIBLE);
                break;

            case R.id.member_personal_setting_photo_tv:
                // Runtime permissions exist only from API 23. Older devices go straight to the
                // picker.
                if (Build.VERSION.SDK_INT >= 23){
                    // The gallery path checks only WRITE_EXTERNAL_STORAGE but requests the full
                    // list, so one prompt covers the camera too.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                                Manifest.permission.SYSTEM_ALERT_WINDOW,
                                Manifest.permission.CAMERA};
                        // Request code 3 tells onRequestPermissionsResult to resume with the
                        // gallery once access is granted.
                        ActivityCompat.requestPermissions(this, mPermissionList, 3);
                    } else {
                        choseHeadImageFromGallery();
                        mIconsettingRLayout.setVisibility(View.INVISIBLE);
                    }
                }else {
                    choseHeadImageFromGallery();
                    mIconsettingRLayout.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.member_personal_setting_takephoto_tv:
                if (Build.VERSION.SDK_INT >= 23){
                    // The camera path checks only CAMERA before asking for the same list as the
                    // gallery.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                                Manifest.permission.SYSTEM_ALERT_WINDOW,
                                Manifest.permission.CAMERA};
                        // Request code 4 resumes with the camera capture after the grant.
                        ActivityCompat.requestPermissions(this, mPermissionList, 4);
                    } else {
                        choseHeadImageFromCameraCapture();
                        mIconsettingRLayout.setVisibility(View.INVISIBLE);
                    }
                }else {
                    choseHeadImageFromCameraCapture();
                    mIconsettingRLayout.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.member_personal_setting_cancel_tv:
                mIconsettingRLayout.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // Passes the tapped entry's cact value to AppActJumpLayout.Jump. Positions come from the
        // list last handed to mRightMenu.setData.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * 权限设置，申请权限返回结果后会调此方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After the base class handles the result, this method decides between resuming the
        // interrupted pick and explaining the denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is looked at, and in both lists that entry is
        // WRITE_EXTERNAL_STORAGE. A camera request (code 4) also needs CAMERA to be granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && (requestCode != 4 || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {

            // The picker is relaunched here because the original click returned without starting
            // it while the permission prompt was open.
            if (requestCode == 3){
                choseHeadImageFromGallery();
                mIconsettingRLayout.setVisibility(View.INVISIBLE);
            }else if (requestCode == 4){
                choseHeadImageFromCameraCapture();
                mIconsettingRLayout.setVisibility(View.INVISIBLE);
            }

        } else {
            // Shown on any denial, including an empty result array.
            AlertDialog.Builder builer = new AlertDialog.Builder(this);
            builer.setTitle(getString(R.string.hint));
            builer.setMessage(getString(R.string.need_open_permission));
            builer.setPositiveButton(getString(R.string.to_set), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button opens the app's system settings page, where the user can
                    // grant the permissions manually.
                    Intent intent = AppUtil.getAppDetailSettingIntent(MemberPersettingActivity.this);
                    startActivity(intent);
                    jumpActAnimLeftRight();
                }
            });

            builer.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builer.create();
            // Not cancelable by back or an outside tap, so the user must choose one of the two
            // buttons.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * 选择图片
     */
    private void choseHeadImageFromGallery() {
        // An ACTION_GET_CONTENT picker filtered to images. Request code 0 sends its Uri to
        // cropRawPhoto in onActivityResult.
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, 0);
        jumpActAnimLeftRight();
    }

    // 启动手机相机拍摄照片作为头像
    private void choseHeadImageFromCameraCapture() {
        // Request code 1; onActivityResult reads the photo back from the fixed file rather than
        // from the returned intent.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // EXTRA_OUTPUT is added only when AppUtil.hasSdcard() is true, pointing the camera at
        // member_icon.jpg in the external storage root. The case 1 branch in onActivityResult
        // rebuilds the same path to crop it.
        if (AppUtil.hasSdcard()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "member_icon.jpg")));
        }
        startActivityForResult(intentFromCapture, 1);
        jumpActAnimLeftRight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancel from the gallery, camera or crop step shows the cancel toast and stops the
        // chain. Every other result code goes to the switch.
        if (resultCode == RESULT_CANCELED)
            ToastUtil.getInstance(mContext).show(getString(R.string.cancel));
        else {
            // Steps are chained by request code: 0 (gallery) and 1 (camera) each lead to
            // cropRawPhoto, which returns with 2 to setPersonalIconToView.
            switch (requestCode) {
                // 如果是直接从相册获取
                case 0:
                    this.cropRawPhoto(intent.getData());
                    break;
                // 如果是调用相机拍照时
                case 1:
                    if (AppUtil.hasSdcard()) {
                        // Must match the file named in choseHeadImageFromCameraCapture, or the
                        // crop would open a different image.
                        File tempFile = new File(Environment.getExternalStorageDirectory(), "member_icon.jpg");
                        this.cropRawPhoto(Uri.fromFile(tempFile));
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.no_sdcard));
                    }
                    break;
                // 取得裁剪后的图片
                case 2:
                    // The crop result carries the bitmap in the intent extras, so nothing is done
                    // without an intent.
                    if (intent != null) {
                        this.setPersonalIconToView(intent);
                    }
                    break;
                default:
                    break;
            }
            // The superclass is notified only for results that were not cancelled.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * 裁剪原始的图片
     */
    public void cropRawPhoto(Uri uri) {
        // An implicit crop intent handed to whichever app answers that action, given the picked
        // image Uri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        // Asks for the cropped bitmap in the result extras under "data", which
        // setPersonalIconToView reads. No output file is set.
        intent.putExtra("return-data", true);

        // Request code 2 routes the result to setPersonalIconToView.
        startActivityForResult(intent, 2);
        jumpActAnimLeftRight();
    }

    /**
     * 保存裁剪之后的图片数据到View中
     */
    private void setPersonalIconToView(Intent intent) {
        // Missing extras show the net_error toast, and no file is written and nothing is uploaded.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            // 将裁剪的图片处理为圆角
            photo = ImageUtil.makeRoundCorner(photo);
            mIconImageView.setImageBitmap(photo);

            //保存
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());
            String currentTime = formatter.format(curDate);
            mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
            // Reads the cid value into phone. It becomes both a path segment and part of the
            // preference-file name, so a missing value turns into the literal text "null" in both.
            String phone = mSharedPreferences.getString("cid", null);
            String memberIcon = "icon" + currentTime + ".png";
            // mkdirs creates external/wcdb/<phone>/icon with any missing parents, and does nothing
            // if the folder already exists.
            File mkfile = new File(Environment.getExternalStorageDirectory() + "/wcdb/" + phone + "/icon");
            mkfile.mkdirs();
            File file = new File(Environment.getExternalStorageDirectory() + "/wcdb/" + phone + "/icon", memberIcon);
            // A per-member preference file remembers the newest icon file name. It is committed
            // before the bitmap is written.
            mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberIcon" + phone, Context.MODE_PRIVATE);
            mEditor = mSharedPreferences.edit();
            mEditor.putString("memberPerIcon", memberIcon);
            mEditor.commit();

            try {
                // Bitmap.compress writes PNG data, and the quality value is ignored for this
                // lossless format. The upload is started from this file right after.
                FileOutputStream fos = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.PNG, 90, fos);
                httpUtilsPostToChangeIcon(file);
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the file cannot be opened, the method returns before the upload and the
                // success toast.
                return;
            }
            // Shown once the upload has been dispatched. The server's own reply produces further
            // toasts from httpUtilsPostToChangeIcon.
            ToastUtil.getInstance(mContext).show(R.string.change_success);
        }else {
            ToastUtil.getInstance(mContext).show(R.string.net_error);
        }
    }

    /**
     * 获取头部导航菜单
     */
    public void httpUtilsPostToGetTopMenu() {
        // Each request re-reads the credentials rather than caching them, so values changed
        // elsewhere in the preferences are picked up.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        // The sign is the MD5 of nxuh + cid + times + devkey + token_key in that order. devkey and
        // token_key only enter the hash and are never sent. A missing preference joins as the text
        // "null".
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            // The request body is this JSON object, with act selecting the server operation and
            // the four signing fields alongside it.
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            RequestParams params = new RequestParams();
            // Sent as a raw UTF-8 string entity rather than form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        // Both outcomes toast errmsg. Only errcode 0 replaces mTopMenuList and
                        // hands the new list to the menu widget.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData(mTopMenuList);
                        }else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        // A reply that Gson cannot map, or a null bean or field, ends up here and
                        // shows interface_error.
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传会员头像
     */
    public void httpUtilsPostToChangeIcon(File file) {
        // Every outcome of this request dismisses the loader: success, HTTP failure, and an
        // exception while building the request.
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "ChangeIcon_param:" + param.toString());

            RequestParams params = new RequestParams();
            // Multipart body: the image goes in the "imgfile" part and the signed JSON goes as
            // text in the "param" field. This differs from the raw-entity requests.
            params.addBodyParameter("imgfile", file);
            params.addBodyParameter("param", param.toString());
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/member_img_upload.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "ChangeIcon_result:" + result);

                    try {
                        Gson gson = new Gson();
                        MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        // Only errcode 0 updates the stored profile. Code 30010 offers the
                        // membership screen, and any other code just toasts errmsg.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(getString(R.string.change_success));
                            ToastUtil.getInstance(mContext).show(errmsg);

                            mName = bean.user_data.cname;
                            mSex = bean.user_data.nsex;
                            mPhoto = bean.user_data.cphoto;
                            LoggerUtils.d(TAG, "mName:" + mName + "mSex:" + mSex + "mPhoto:" + mPhoto);
                            // Stores the server's name, sex and photo in "memberInfo", so
                            // setIconToView and onResume can use them.
                            mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                            mEditor = mSharedPreferences.edit();
                            mEditor.putString("name", mName);
                            mEditor.putString("sex", mSex);
                            mEditor.putString("photo", mPhoto);
                            mEditor.commit();
                            // Both avatar views are redrawn after the stored photo changes.
                            setIconToView(mIconImageView);
                            setIconToView(mBigIconImageView);
                        }else if (errcode == 30010) {
                            //会员等级不够，引导成为会员
                            ToastUtil.getInstance(mContext).show(errmsg);
                            CustomDialog.Builder builer =new CustomDialog.Builder(mContext);
                            builer.setTitle(getString(R.string.wenxin_hint));
                            builer.setMessage(getString(R.string.member_not_enough));
                            builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    jumpActivity(mContext,MemberBecomeActivity.class);
                                    jumpActAnimLeftRight();
                                }
                            });

                            builer.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = builer.create();
                            // Can be dismissed by back or an outside tap, unlike the permission
                            // dialog.
                            dialog.setCancelable(true);
                            dialog.show();
                        }else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        // Parse errors here are only logged; the loader was already dismissed at
                        // the top of onSuccess.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 更改性别
     */
    public void httpUtilsPostToChangeSex() {
        // Same signing steps as the other requests, done before the sex value is chosen.
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        // "0" means male and "1" female. If neither button is checked, mSex keeps its previous
        // value, and a null there makes JSONObject.put drop the nsex key.
        if (mMaleRadioButton.isChecked()) {
            mSex = "0";
        } else if (mFemaleRadioButton.isChecked()) {
            mSex = "1";
        }

        try {
            JSONObject param = new JSONObject();
            // act names the server operation, and nsex carries the value chosen above.
            param.put("act", "to_mod_sex");
            param.put("nsex", mSex);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "ChangeSex_param:" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/member.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "ChangeSex_result:" + result);

                    try {
                        Gson gson = new Gson();
                        MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        // On success the radio buttons already show the chosen sex, so only the
                        // preferences are updated. onResume reads them back later.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(getString(R.string.change_success));
                            ToastUtil.getInstance(mContext).show(errmsg);

                            mName = bean.user_data.cname;
                            mSex = bean.user_data.nsex;
                            mPhoto = bean.user_data.cphoto;
                            LoggerUtils.d(TAG, "mName:" + mName + "mSex:" + mSex + "mPhoto:" + mPhoto);
                            mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                            mEditor = mSharedPreferences.edit();
                            mEditor.putString("name", mName);
                            mEditor.putString("sex", mSex);
                            mEditor.putString("photo", mPhoto);
                            mEditor.commit();
                        }else if (errcode == 30010) {
                            //会员等级不够，引导成为会员
                            ToastUtil.getInstance(mContext).show(errmsg);
                            CustomDialog.Builder builer =new CustomDialog.Builder(mContext);
                            builer.setTitle(getString(R.string.wenxin_hint));
                            builer.setMessage(getString(R.string.member_not_enough));
                            builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    jumpActivity(mContext,MemberBecomeActivity.class);
                                    jumpActAnimLeftRight();
                                }
                            });

                            builer.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = builer.create();
                            dialog.setCancelable(true);
                            dialog.show();
                        }else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * cancel and title take effect only on the first call, when the dialog is built. Later calls
     * just show the existing instance.
     */
    public void showLoadingDialog(boolean cancel, String title) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * Safe to call before any dialog exists; it then does nothing.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the toolbar arrow: finish plus the leaving animation.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        // Other keys are reported unhandled without calling the superclass.
        return false;
    }

    @Override
    protected void onResume() {
        // Redraws the avatars, username and sex from stored state each time the screen returns,
        // for example after the change-username screen finishes.
        super.onResume();
        // The analytics page start here pairs with the page end in onPause, so time on this screen
        // is measured between them.
        MobclickAgent.onPageStart("MemberPersetting");
        MobclickAgent.onResume(this);
        setIconToView(mIconImageView);
        setIconToView(mBigIconImageView);
        setUsernameToView(mUsernameTextView);
        setSexToView(mMaleRadioButton, mFemaleRadioButton);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MemberPersetting");
        MobclickAgent.onPause(this);
    }
}
