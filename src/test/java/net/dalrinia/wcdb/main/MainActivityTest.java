/*
 * Tests MainActivity's own behaviour under Robolectric: the version check against the backend's
 * published version, with its update dialog and download; the storage-permission request and its
 * denial path; the back key; and the promotion ids that OpenInstall data carries to the backend.
 * Each test calls AppRun.backend() first, logs a member in with AppRun.login, and opens
 * MainActivity through open() or Robolectric directly. The update tests make the installed app
 * older by setting versionCode to 0 in the shadow package manager. The install test resets
 * OpenInstall's static state by reflection in firstStartAfterInstall before opening the screen, so
 * the SDK starts as on a new process.
 */
package net.dalrinia.wcdb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import backend.BackendStandIn;

import com.fm.openinstall.InitState;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.session.OpenInstallClient;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.utils.DeviceIdUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** MainActivity's own jobs: the version check, the permission request, the back key and OpenInstall's install and wake-up data. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application. Its shadow records started activities and granted permissions,
     * and it holds the package info that the update tests change.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppRun.backend();
    }

    private MainActivity open() {
        // The login comes first, so the activity starts with a stored member.
        AppRun.login("13800060010");
        return AppRun.open(MainActivity.class, null);
    }

    /** The update dialog that the version check shows, if any. */
    private static CustomDialog updateDialog() {
        // Scans every dialog shown so far and returns the first CustomDialog still showing.
        // Dismissed ones fail the isShowing check, and null means no update dialog is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomDialog && d.isShowing()) {
                return (CustomDialog) d;
            }
        }
        return null;
    }

    @Test
    public void sameVersionShowsNothing() {
        // The test expects the installed version to match the published "1", so no update dialog
        // should follow.
        BackendStandIn.state().publishVersion("1");
        open();
        // Waits until the check has stored the fetched version under updateInfo, which shows that
        // the response was handled. It then idles the main looper one more second, so a delayed
        // dialog would have had time to appear before the null check.
        AppRun.until(() -> "1".equals(SPUtil.getSharedPreferences(app, "updateInfo", Context.MODE_PRIVATE).getString("version", null)));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(updateDialog());
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() {
        // the installed app is older than the stand-in's ver.xml (version 1)
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // Storage permission is granted before the activity opens; this is the state in which the
        // positive button is expected to queue the download.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = open();
        AppRun.until(() -> updateDialog() != null);
        CustomDialog dialog = updateDialog();
        String description = SPUtil.getSharedPreferences(app, "updateInfo", Context.MODE_PRIVATE).getString("description", null);
        // The message must end with a newline and the description stored in updateInfo, so the
        // shown text is checked against the stored one rather than a fixed string.
        assertTrue(((TextView) dialog.findViewById(R.id.custom_dialog_message_tv)).getText().toString().endsWith("\n" + description));
        dialog.findViewById(R.id.custom_dialog_positive_btn).performClick();
        assertFalse(dialog.isShowing());

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager sdm = Shadows.shadowOf(dm);
        // Exactly one request must be queued with DownloadManager, and its URI must equal the url
        // stored in updateInfo.
        assertEquals(1, sdm.getRequestCount());
        DownloadManager.Request request = sdm.getRequest(0);
        assertEquals(SPUtil.getSharedPreferences(app, "updateInfo", Context.MODE_PRIVATE).getString("url", null),
                Shadows.shadowOf(request).getUri().toString());
        // the download ends: the installer opens the file
        Shadows.shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marking the request successful and broadcasting ACTION_DOWNLOAD_COMPLETE reaches the
        // app's completion handling. The installer intent is then read from the application's
        // shadow with the package-archive MIME type.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppRun.until(() -> true);
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void newerVersionCanBeFetchedByHand() {
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        MainActivity main = open();
        AppRun.until(() -> updateDialog() != null);
        // The other button skips the download and must open BaseWebviewActivity with the update
        // page in its url extra.
        updateDialog().findViewById(R.id.custom_dialog_other_btn).performClick();
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example/update.php", page.getStringExtra("url"));
    }

    @Test
    public void deniedStoragePermissionLeadsToTheAppSettings() {
        MainActivity main = open();
        // Opening MainActivity is enough to trigger the request. The test checks code 111 and
        // WRITE_EXTERNAL_STORAGE as the first permission, then answers it as denied by calling
        // onRequestPermissionsResult itself.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
        assertEquals(111, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(111, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial must show an AlertDialog with the need_open_permission text. Its positive
        // button must open the app-details settings for this package, addressed by a "package:"
        // URI.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.need_open_permission), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> true);
        Intent settings = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void backGoesToTheMainTabThenLeaves() {
        MainActivity main = open();
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        // The statistics radio button moves the pager to item 3, so the first back has a tab to
        // return from.
        main.findViewById(R.id.bottom_action_bar_grab_tongji_radio_button).performClick();
        assertEquals(3, pager.getCurrentItem());
        // The first back is consumed: it resets the pager to item 0, stores 0 as jumpFragment and
        // leaves the activity running. The second back on item 0 finishes it.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, SPUtil.getSharedPreferences(app, "Transfer", Context.MODE_PRIVATE).getInt("jumpFragment", -1));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void wakeUpLinkHandsItsPromotionIdToTheBackend() {
        AppRun.login("13800060011");
        // Built and kept as a controller, so newIntent can deliver the link to the instance that
        // is already running.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://openinstall.io/h/invite?id=5"));
        // the manifest hands such links to the running MainActivity
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        running.newIntent(link);
        // The backend stores promotions by the device id from DeviceIdUtil.Installation. The wait
        // passes once the id 5 from the link's query is recorded for that key.
        String devkey = DeviceIdUtil.Installation.id(app);
        AppRun.until(() -> "5".equals(BackendStandIn.state().promotion(devkey)));
    }

    @Test
    public void installAfterAnInvitationLinkHandsItsPromotionIdToTheBackend() throws Exception {
        // the invitation link opened in the phone's browser before the app was there
        HttpURLConnection browser = (HttpURLConnection) new URL("https://openinstall.io/h/invite?id=8").openConnection();
        // A direct HTTP request plays the browser visit and must answer 200 before the app's first
        // start.
        assertEquals(200, browser.getResponseCode());
        // Runs before open(), so the SDK starts from the reset state when MainActivity appears.
        firstStartAfterInstall();
        open();
        String devkey = DeviceIdUtil.Installation.id(app);
        AppRun.until(() -> "8".equals(BackendStandIn.state().promotion(devkey)));
    }

    /**
     * OpenInstall keeps its start in static state, which outlives an app start in this JVM: set it
     * back as a new process finds it, then start it as BaseApp does.
     */
    private void firstStartAfterInstall() throws Exception {
        OpenInstallClient client = OpenInstallClient.getInstance();
        Field state = OpenInstallClient.class.getDeclaredField("state");
        state.setAccessible(true);
        // Waits until the client's state is no longer DOING before setting it to NONE. A
        // reflective access failure is rethrown unchecked because the lambda cannot throw checked
        // exceptions.
        AppRun.until(() -> {
            try {
                return state.get(client) != InitState.DOING;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        state.set(client, InitState.NONE);
        // Sets OpenInstall's static initialized flag to false and its installer to null. The
        // Object cast makes the conditional a reference expression, so false is boxed and null
        // passes through unchanged.
        for (String name : new String[]{"initialized", "installer"}) {
            Field f = OpenInstall.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("initialized") ? (Object) false : null);
        }
        // Restarts the SDK against the reset static state, as a fresh process would find it.
        OpenInstall.init(app);
    }
}
