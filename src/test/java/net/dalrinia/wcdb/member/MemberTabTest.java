/*
 * Checks the logged-in Member tab and its version row. The first test gives the account coins
 * before the tab opens, then checks the labels and the service number stored in the info
 * preferences. It follows the invite, group, chat and dial rows to the share or intent each one
 * makes. The second test checks the version row before and after a newer version is published,
 * with storage denied so that the download goes through a permission request.
 */
package net.dalrinia.wcdb.member;

import static net.dalrinia.wcdb.member.Member.click;
import static net.dalrinia.wcdb.member.Member.info;
import static net.dalrinia.wcdb.member.Member.started;
import static net.dalrinia.wcdb.member.Member.text;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import backend.BackendStandIn;

import com.umeng.socialize.ShareAction;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinShareWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.schemeWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The Member tab itself: the service data ("core"), the coins, the invite share and the version check. */
@RunWith(RobolectricTestRunner.class)
public class MemberTabTest {

    @Test
    public void memberTabShowsCoreCoinsAndShares() {
        String phone = "13800010011";
        AppRun.backend();
        // Coins are given before the tab opens, so the balance label should read the
        // demandcoin_balance text followed by 7.
        BackendStandIn.state().giveCoins(phone, 7);
        MainActivity main = Member.tab(phone);
        // nxuh is read once the tab is open; the invite share url and the group link both end with
        // from= followed by it.
        String nxuh = info().getString("nxuh", null);
        AppRun.until(() -> text(main, R.id.menber_logined_demandcoin_tv).equals(main.getString(R.string.demandcoin_balance) + "7"));
        assertEquals("lottery-group", text(main, R.id.member_communication_tv));
        assertEquals("Advice", text(main, R.id.member_advice_tv));
        // The service number stored as service_qq, 10000, also fills the chat link's uin and the
        // dial number below.
        assertEquals("10000", info().getString("service_qq", null));

        click(main, R.id.member_invite_btn);
        // The share happens later, so the last ShareAction is polled until its url carries this
        // member's nxuh.
        AppRun.until(() -> ShareAction.getLastShare() != null
                && ShareAction.getLastShare().getMedia().getUrl().endsWith("from=" + nxuh));
        assertEquals("Come and play", ShareAction.getLastShare().getMedia().getTitle());

        click(main, R.id.member_communication_rl);
        Intent weixin = started(main);
        assertEquals(WeixinShareWebviewActivity.class.getName(), weixin.getComponent().getClassName());
        assertEquals("https://m.service.example/invite.html?from=" + nxuh, weixin.getStringExtra("url"));

        click(main, R.id.member_service_qq_rl);
        Intent qq = started(main);
        assertEquals(schemeWebviewActivity.class.getName(), qq.getComponent().getClassName());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", qq.getStringExtra("url"));

        click(main, R.id.member_service_phone_btn);
        Intent dial = started(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000", dial.getDataString());
    }

    @Test
    public void versionCheckOffersTheNewVersionAndDownloadsIt() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Member.tab(null);
        click(main, R.id.member_update_rl);
        // With no newer version, the check only toasts no_update.
        AppRun.toasted(main.getString(R.string.no_update));
        // the version row tells of a new version only when there is one
        assertEquals("1.0", text(Member.tab(null), R.id.member_update_tv));

        // storage, allowed at the start, is taken back: the Member tab asks for it again
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Publishing version 2 is undone in finally, so later tests see version 1 again.
        BackendStandIn.state().publishVersion("2");
        try {
            click(main, R.id.member_update_rl);
            AppRun.until(() -> Member.dialog() != null);
            String message = ((android.widget.TextView) Member.dialog().findViewById(R.id.custom_dialog_message_tv)).getText().toString();
            assertEquals(true, message.contains("1.1") && message.contains("Version 2 is the latest version."));
            Member.confirm();
            // granting it downloads the update
            ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            AppRun.toasted(main.getString(R.string.being_update));
            DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
            // Exactly one download request is queued, for the version 2 apk, and the version is
            // saved under updateInfo.
            assertEquals(1, Shadows.shadowOf(dm).getRequestCount());
            assertEquals("https://app.example/wcdb_2.apk", Shadows.shadowOf(Shadows.shadowOf(dm).getRequest(0)).getUri().toString());
            assertEquals("2", main.getSharedPreferences("updateInfo", Context.MODE_PRIVATE).getString("version", null));
            // The version row now shows version_update_content instead of the version name.
            assertEquals(main.getString(R.string.version_update_content), text(Member.tab(null), R.id.member_update_tv));
        } finally {
            BackendStandIn.state().publishVersion("1");
        }
    }
}
