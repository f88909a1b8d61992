/*
 * Checks the profile page reached from the member's icon: renaming, choosing a sex, setting an
 * avatar from the gallery through a crop, and binding Weixin. Each test logs in its own phone
 * through profile. It then polls the info preferences or the views with AppRun.until, because the
 * backend's answers arrive later. Gallery and crop are never opened: their intents are read with
 * started, and their results are handed back with Robolectric's receiveResult.
 */
package net.dalrinia.wcdb.member;

import static net.dalrinia.wcdb.member.Member.click;
import static net.dalrinia.wcdb.member.Member.info;
import static net.dalrinia.wcdb.member.Member.next;
import static net.dalrinia.wcdb.member.Member.started;
import static net.dalrinia.wcdb.member.Member.text;
import static net.dalrinia.wcdb.member.Member.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberBindWeixinActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberChangeUsernameActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberPersettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The profile reached from the member's icon on the Member tab: name, sex, avatar and Weixin binding. */
@RunWith(RobolectricTestRunner.class)
public class MemberProfileTest {

    /**
     * Logs in as this phone on the Member tab and follows the icon to the profile.
     */
    private static MemberPersettingActivity profile(String phone) {
        MainActivity main = Member.tab(phone);
        click(main, R.id.menber_logined_icon_iv);
        return next(main, MemberPersettingActivity.class);
    }

    @Test
    public void renameAndSexComeBackFromTheStandIn() {
        MemberPersettingActivity profile = profile("13800010021");
        click(profile, R.id.member_personal_setting_username_rl);
        MemberChangeUsernameActivity rename = next(profile, MemberChangeUsernameActivity.class);
        // The explanation text names the current name, which this account starts with as user0021.
        AppRun.until(() -> text(rename, R.id.menber_change_username_explain_tv).contains("user0021"));
        type(rename, R.id.menber_change_username_new_et, "Lucky Star");
        click(rename, R.id.menber_change_username_btn);
        AppRun.toasted("name changed to Lucky Star");
        // A successful rename closes the screen and stores the new name under name.
        AppRun.until(rename::isFinishing);
        assertEquals("Lucky Star", info().getString("name", null));

        // The stored name is overwritten first. Reading Lucky Star again after the sex change
        // therefore shows the profile was reloaded from the backend's answer.
        info().edit().putString("name", "not yet from the stand-in").commit();
        click(profile, R.id.member_personal_setting_sex_female_rb);
        // Choosing female stores sex as "1".
        AppRun.until(() -> "1".equals(info().getString("sex", null)));
        assertEquals("Lucky Star", info().getString("name", null));
    }

    @Test
    public void renameRefusesATooShortName() {
        MemberPersettingActivity profile = profile("13800010022");
        click(profile, R.id.member_personal_setting_username_rl);
        MemberChangeUsernameActivity rename = next(profile, MemberChangeUsernameActivity.class);
        // A single space counts as too short: the toast shows, the screen stays open and the
        // stored name is unchanged.
        type(rename, R.id.menber_change_username_new_et, " ");
        click(rename, R.id.menber_change_username_btn);
        AppRun.toasted("a name has 2 to 16 characters");
        assertFalse(rename.isFinishing());
        assertEquals("user0022", info().getString("name", null));
    }

    @Test
    public void avatarFromTheGalleryIsUploaded() {
        MemberPersettingActivity profile = profile("13800010023");
        // Storage is granted before the icon is clicked, so choosing a photo goes on to the
        // gallery intent.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.member_personal_setting_icon_rl);
        click(profile, R.id.member_personal_setting_photo_tv);
        Intent gallery = started(profile);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Handing back a content uri as the gallery result makes the profile start the crop intent
        // next.
        Shadows.shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = started(profile);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 100 by 100 bitmap filled with one colour is returned as the crop's data extra, which
        // the profile uploads.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFCC2200);
        Shadows.shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // The upload ends with a photo entry containing member and a ?v= part, and the avatar
        // choice panel is then hidden.
        AppRun.until(() -> info().getString("photo", "").contains("member") && info().getString("photo", "").contains("?v="));
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.member_personal_setting_iconsetting_rl).getVisibility());
    }

    @Test
    public void bindAndUnbindWeixin() {
        MemberPersettingActivity profile = profile("13800010024");
        click(profile, R.id.member_personal_setting_weixin_rl);
        MemberBindWeixinActivity weixin = next(profile, MemberBindWeixinActivity.class);
        // The account starts unbound, with the cancel panel GONE and the bind panel visible.
        // Binding swaps them and shows a Weixin name; cancelling swaps them back.
        AppRun.until(() -> weixin.findViewById(R.id.member_personal_cancelbind_weixin_ll).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, weixin.findViewById(R.id.member_personal_bind_weixin_ll).getVisibility());
        click(weixin, R.id.member_personal_bind_weixin_btn);
        AppRun.until(() -> text(weixin, R.id.member_personal_bind_weixin_name_tv).startsWith("Weixin "));
        assertEquals(View.VISIBLE, weixin.findViewById(R.id.member_personal_cancelbind_weixin_ll).getVisibility());
        assertEquals(View.GONE, weixin.findViewById(R.id.member_personal_bind_weixin_ll).getVisibility());
        click(weixin, R.id.member_personal_cancelbind_weixin_btn);
        AppRun.until(() -> weixin.findViewById(R.id.member_personal_bind_weixin_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, weixin.findViewById(R.id.member_personal_cancelbind_weixin_ll).getVisibility());
    }
}
