/*
 * Drives the member login flows through the real screens under Robolectric: the phone screen, the
 * four-box code screen, the Member tab of MainActivity, WelcomeActivity and the settings. Most
 * tests start from Member.tab and move from screen to screen with click, type and next. They read
 * issued codes from BackendStandIn.state() and poll with AppRun.until for work that finishes
 * later. Login state is checked through loggedIn, the info preferences and the push agent's alias
 * and tags. askCode and enter hold the steps shared by the code-based tests.
 */
package net.dalrinia.wcdb.member;

import static net.dalrinia.wcdb.member.Member.click;
import static net.dalrinia.wcdb.member.Member.info;
import static net.dalrinia.wcdb.member.Member.loggedIn;
import static net.dalrinia.wcdb.member.Member.next;
import static net.dalrinia.wcdb.member.Member.text;
import static net.dalrinia.wcdb.member.Member.toast;
import static net.dalrinia.wcdb.member.Member.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import backend.BackendStandIn;
import backend.Members;

import com.umeng.message.PushAgent;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.ui.activitys.WelcomeActivity;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginCodeActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Login by phone code from the Member tab, the auto-login at start and the logout in the settings. */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginTest {

    /**
     * Ids of the four one-digit code boxes in screen order, so CODE[i] receives the code's i-th
     * digit.
     */
    private static final int[] CODE = {R.id.member_login_code1_et, R.id.member_login_code2_et,
            R.id.member_login_code3_et, R.id.member_login_code4_et};

    /** From the Member tab to the code screen, after asking a code for this phone. */
    private static MemberLoginCodeActivity askCode(String phone) {
        MainActivity main = Member.tab(null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.menber_login_rl).getVisibility());
        click(main, R.id.menber_login_rl);
        MemberLoginPhoneActivity screen = next(main, MemberLoginPhoneActivity.class);
        type(screen, R.id.menber_login_phone_et, phone);
        // Asking for a code is what moves the flow on: next expects the code screen to have been
        // started from the phone screen.
        click(screen, R.id.menber_login_phone_getcode_btn);
        return next(screen, MemberLoginCodeActivity.class);
    }

    /**
     * Types one character into each box, left to right. code needs at least four characters or
     * substring throws, and characters past the fourth are ignored. For "4821" the boxes get "4",
     * "8", "2" and "1".
     */
    private static void enter(MemberLoginCodeActivity screen, String code) {
        for (int i = 0; i < 4; i++) {
            type(screen, CODE[i], code.substring(i, i + 1));
        }
    }

    @Test
    public void loginByPhoneCodeShowsTheMember() {
        String phone = "13800010001";
        MemberLoginCodeActivity screen = askCode(phone);
        assertEquals(phone, text(screen, R.id.menber_login_code_phone_tv));
        // Right after a code is sent, the re-get button is not clickable; the second test waits
        // out this state.
        assertFalse(screen.findViewById(R.id.member_login_regetcode_btn).isClickable());
        // a second digit typed into a filled box is dropped
        type(screen, CODE[0], "1");
        ((EditText) screen.findViewById(CODE[0])).append("2");
        assertEquals("1", text(screen, CODE[0]));
        // lastCode returns the code BackendStandIn issued most recently for this phone, so the
        // login uses a valid code.
        enter(screen, BackendStandIn.state().lastCode(phone));
        // Login completes later, so it is polled rather than asserted at once.
        AppRun.until(Member::loggedIn);
        // After login the info preferences hold the phone under cid.
        assertEquals(phone, info().getString("cid", null));
        PushAgent push = PushAgent.getInstance(screen);
        // The push alias of type ALIAS_TYPE.WCDB must equal the MD5 of the phone, and the member
        // tag must follow. Both may arrive after loggedIn turns true, hence the polling.
        AppRun.until(() -> Md5Util.encode(phone).equals(push.getAlias("ALIAS_TYPE.WCDB")));
        AppRun.until(() -> push.getTagManager().getTags().contains("member"));
        MainActivity main = next(screen, MainActivity.class);
        AppRun.until(() -> true);
        // Back on MainActivity, the logged-in panel shows the member's name, whose four digits
        // match the phone's last four.
        assertEquals(View.VISIBLE, main.findViewById(R.id.member_logined_fl).getVisibility());
        assertEquals("user0001", text(main, R.id.menber_logined_username_tv));
    }

    @Test
    public void shortPhoneAndWrongCodeAreRefusedANewCodeLogsIn() {
        String phone = "13800010002";
        MainActivity main = Member.tab(null);
        click(main, R.id.menber_login_rl);
        MemberLoginPhoneActivity phoneScreen = next(main, MemberLoginPhoneActivity.class);
        // Seven digits are too short, so the phone screen only shows the toast and starts no
        // screen.
        type(phoneScreen, R.id.menber_login_phone_et, "1380001");
        click(phoneScreen, R.id.menber_login_phone_getcode_btn);
        assertEquals("请输入正确的手机号码", toast());
        assertNull(Member.startedNow(phoneScreen));

        MemberLoginCodeActivity screen = askCode(phone);
        String code = BackendStandIn.state().lastCode(phone);
        // Picks a code that cannot be the issued one: if the issued code is "0000" it enters
        // "1111", otherwise "0000".
        enter(screen, code.equals("0000") ? "1111" : "0000");
        AppRun.toasted("wrong code");
        assertFalse(loggedIn());
        // A refused code leaves no nxuh entry in the info preferences.
        assertNull(info().getString("nxuh", null));

        // Advancing the main looper's clock by 91 seconds runs the delayed tasks due by then. The
        // re-get button must then be clickable, so its wait has to end within that time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertTrue(screen.findViewById(R.id.member_login_regetcode_btn).isClickable());
        click(screen, R.id.member_login_regetcode_btn);
        AppRun.toasted("code sent to " + phone);
        // Re-getting issues a new code, so the first one no longer matches.
        assertNotEquals(code, BackendStandIn.state().lastCode(phone));
        enter(screen, BackendStandIn.state().lastCode(phone));
        AppRun.until(Member::loggedIn);
    }

    @Test
    public void weixinLoginBindsTheAccountAtThePhoneLogin() {
        String phone = "13800010005";
        MainActivity main = Member.tab(null);
        click(main, R.id.menber_login_rl);
        MemberLoginPhoneActivity phoneScreen = next(main, MemberLoginPhoneActivity.class);
        // The Weixin button is pressed first; the panel with the other login choices then hides,
        // and the phone login continues as usual.
        click(phoneScreen, R.id.menber_login_phone_weixin_btn);
        AppRun.until(() -> phoneScreen.findViewById(R.id.menber_login_phone_other_ll).getVisibility() == View.GONE);
        type(phoneScreen, R.id.menber_login_phone_et, phone);
        click(phoneScreen, R.id.menber_login_phone_getcode_btn);
        MemberLoginCodeActivity screen = next(phoneScreen, MemberLoginCodeActivity.class);
        enter(screen, BackendStandIn.state().lastCode(phone));
        AppRun.until(Member::loggedIn);
        // The account of this phone now carries a Weixin name, so the phone login bound the Weixin
        // identity to it.
        assertTrue(Members.weixinName(phone).startsWith("Weixin "));
        // the login used the Weixin id: a later visit offers the Weixin login again
        MemberLoginPhoneActivity again = AppRun.open(MemberLoginPhoneActivity.class, null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.menber_login_phone_other_ll).getVisibility());
    }

    @Test
    public void autoLoginAtStartChecksTheSign() {
        String phone = "13800010003";
        AppRun.backend();
        AppRun.login(phone);
        // AppRun.login stores the member. Setting is_login_success to false before WelcomeActivity
        // opens leaves it to the start-up to log the member in, as the wait below expects.
        SPUtil.setPrefBoolean(RuntimeEnvironment.getApplication(), "is_login_success", false);
        AppRun.open(WelcomeActivity.class, null);
        AppRun.until(Member::loggedIn);
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        AppRun.until(() -> Md5Util.encode(phone).equals(push.getAlias("ALIAS_TYPE.WCDB")));

        // A token the backend did not issue makes the next start-up check fail, so the member ends
        // logged out.
        info().edit().putString("token_key", "an old token").commit();
        AppRun.open(WelcomeActivity.class, null);
        AppRun.until(() -> !loggedIn());
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        MainActivity main = Member.tab("13800010004");
        click(main, R.id.member_setting_rl);
        MemberSettingActivity setting = next(main, MemberSettingActivity.class);
        java.io.File cached = new java.io.File(setting.getCacheDir(), "page.html");
        // A 4096-byte file in the cache dir gives the clearing something to delete.
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        click(setting, R.id.menber_setting_cache_rl);
        Member.confirm();
        AppRun.toasted(setting.getString(R.string.clean_cache_success));
        assertFalse(cached.exists());
        // After clearing, the cache size label is filled again rather than left empty.
        assertTrue(text(setting, R.id.menber_setting_cache_tv).length() > 0);

        assertEquals(View.VISIBLE, setting.findViewById(R.id.menber_setting_logout_tv).getVisibility());
        click(setting, R.id.menber_setting_logout_tv);
        Member.confirm();
        AppRun.until(() -> !loggedIn());
        // Logging out removes token_key from the info preferences.
        assertNull(info().getString("token_key", null));
        MainActivity back = next(setting, MainActivity.class);
        AppRun.until(() -> true);
        // Back on MainActivity, the login row is shown again and the logged-in panel is gone.
        assertEquals(View.VISIBLE, back.findViewById(R.id.menber_login_rl).getVisibility());
        assertEquals(View.GONE, back.findViewById(R.id.member_logined_fl).getVisibility());
    }
}
