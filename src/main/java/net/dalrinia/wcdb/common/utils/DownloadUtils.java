package net.dalrinia.wcdb.common.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import net.dalrinia.wcdb.common.bean.UpdateInfoBean;

/**
 * Downloads the new version's APK with the system DownloadManager and opens the installer when
 * the download has finished.
 */
public class DownloadUtils {

    private Context mContext;
    private DownloadManager downloadManager;
    private long downloadId;
    private String apkName;

    public DownloadUtils(Context context) {
        this.mContext = context;
    }

    /** Starts the download of update.getUrl() into the public Download folder. */
    public void downloadAPK(UpdateInfoBean update) {
        apkName = "wcdb_" + update.getVersion() + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(update.getUrl()));
        request.setTitle(update.getName());
        request.setDescription(update.getDescription());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    /** On success opens the installer; on failure shows the error. Either way stops listening. */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                installAPK();
                mContext.unregisterReceiver(receiver);
            } else if (status == DownloadManager.STATUS_FAILED) {
                ToastUtil.getInstance(mContext).show("下载失败");
                mContext.unregisterReceiver(receiver);
            }
        } else {
            mContext.unregisterReceiver(receiver);
        }
        if (c != null) {
            c.close();
        }
    }

    private void installAPK() {
        // the download's content Uri, readable by the installer (a file:// Uri is refused from Android 7 on)
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(downloadManager.getUriForDownloadedFile(downloadId), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
