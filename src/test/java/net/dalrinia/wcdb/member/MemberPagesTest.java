/*
 * Opens each member page from the Member tab, the settings menu or the page before it, and checks
 * what the page shows and where its buttons lead. Most tests log in with a phone number of their
 * own through Member.tab, reach the page with click and next, and poll with AppRun.until for lists
 * and labels filled from the backend. ListView rows are built through row. Screens launched by a
 * button are checked as intents read with started instead of being opened. The last test covers
 * the refusals when no member is logged in and when the agreement is left unticked.
 */
package net.dalrinia.wcdb.member;

import static net.dalrinia.wcdb.AppRun.menu;
import static net.dalrinia.wcdb.member.Member.click;
import static net.dalrinia.wcdb.member.Member.next;
import static net.dalrinia.wcdb.member.Member.started;
import static net.dalrinia.wcdb.member.Member.text;
import static net.dalrinia.wcdb.member.Member.toast;
import static net.dalrinia.wcdb.member.Member.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberAboutusActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberAdviceActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberCouponActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberDemandcoinActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberHelpActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberMessageActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberPayActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberPayRecordActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberPersettingActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberPrivilegeActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberSettingActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberSignActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberUserAdviceActivity;
import net.dalrinia.wcdb.ui.activitys.webview.AliPayWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinPayWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member screens behind the Member tab: sign-in, coupons, messages, advice, help, about, coins, VIP and pay records. */
@RunWith(RobolectricTestRunner.class)
public class MemberPagesTest {

    /** The row view that a list's adapter binds at this position (with the app's own listeners). */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build and bind a fresh row on each call, detached
        // from the list, so the row's views can be clicked without the list being laid out.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Logs in as this phone on the Member tab and follows the settings row; that screen holds the
     * pull-down menu used by the sign-in and message tests.
     */
    private static MemberSettingActivity settings(String phone) {
        MainActivity main = Member.tab(phone);
        click(main, R.id.member_setting_rl);
        return next(main, MemberSettingActivity.class);
    }

    @Test
    public void signInFromTheMenuAddsFifteen() throws Exception {
        MemberSettingActivity setting = settings("13800010031");
        // menu picks the pull-down entry by its label.
        menu(setting, R.id.member_setting_head_action_bar_right_pull_down_menu, "Sign in");
        MemberSignActivity sign = next(setting, MemberSignActivity.class);
        // The account starts at 2000 and one sign-in adds 15, so the score is polled until it
        // reads 2015.
        assertEquals("2000", text(sign, R.id.activity_main_tv_score));
        click(sign, R.id.activity_main_btn_sign);
        Member.confirm();
        AppRun.until(() -> text(sign, R.id.activity_main_tv_score).equals("2015"));
        // After signing, the button is disabled and shows have_signed, so it cannot be clicked
        // again.
        assertFalse(sign.findViewById(R.id.activity_main_btn_sign).isEnabled());
        assertEquals(sign.getString(R.string.have_signed), text(sign, R.id.activity_main_btn_sign));
        // one entry a day of this month, so that the 31st can be signed too
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), ((List<?>) AppRun.field(sign, "data")).size());
    }

    @Test
    public void messagesFromTheMenuSwitchTabs() {
        MemberSettingActivity setting = settings("13800010032");
        menu(setting, R.id.member_setting_head_action_bar_right_pull_down_menu, "Messages");
        MemberMessageActivity messages = next(setting, MemberMessageActivity.class);
        // The system tab is selected on opening. Choosing the personal tab makes its marker
        // visible and turns the system marker INVISIBLE, not GONE, so the tab row keeps its size.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.member_message_system_bg_tv).getVisibility());
        click(messages, R.id.member_message_personal_ll);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.member_message_personal_bg_tv).getVisibility());
        assertEquals(View.INVISIBLE, messages.findViewById(R.id.member_message_system_bg_tv).getVisibility());
    }

    @Test
    public void couponListLeadsToItsPayment() {
        MainActivity main = Member.tab("13800010033");
        click(main, R.id.member_coupon_btn);
        MemberCouponActivity coupons = next(main, MemberCouponActivity.class);
        ListView list = coupons.findViewById(R.id.find_coupon_lv);
        // The adapter is set only once the coupons load, so the poll checks for null before
        // counting the single coupon.
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View coupon = row(list, 0);
        assertTrue(((TextView) coupon.findViewById(R.id.member_coupon_title_tv_include)).getText().toString().startsWith("Welcome coupon"));
        // The coupon's use icon starts MemberPayActivity; started reads that intent, which carries
        // buyAct cou_vip_buy and a price of 10.
        coupon.findViewById(R.id.member_coupon_use_iv_include).performClick();
        Intent pay = started(coupons);
        assertEquals(MemberPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("cou_vip_buy", pay.getStringExtra("buyAct"));
        assertEquals("10", pay.getStringExtra("price"));

        // The used tab lists no coupon for this account, so the count drops to 0.
        click(coupons, R.id.member_coupon_used_ll);
        AppRun.until(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void adviceIsSentAndAnEmptyOneRefused() {
        MainActivity main = Member.tab("13800010034");
        click(main, R.id.member_advice_rl);
        MemberAdviceActivity advice = next(main, MemberAdviceActivity.class);
        click(advice, R.id.menber_advice_my_ll);
        MemberUserAdviceActivity mine = next(advice, MemberUserAdviceActivity.class);
        // Sending with an empty field is refused with a toast. After a successful send the field
        // is cleared and the flow returns to MainActivity.
        click(mine, R.id.member_useradvice_btn);
        AppRun.toasted("please write your advice");
        type(mine, R.id.member_useradvice_et, "More charts please");
        click(mine, R.id.member_useradvice_btn);
        AppRun.toasted("Thank you, we received: More charts please");
        assertEquals("", text(mine, R.id.member_useradvice_et));
        next(mine, MainActivity.class);
    }

    @Test
    public void helpRowOpensItsPage() {
        MainActivity main = Member.tab("13800010035");
        click(main, R.id.member_help_rl);
        MemberHelpActivity help = next(main, MemberHelpActivity.class);
        ListView list = help.findViewById(R.id.member_help_lv);
        // Three help rows load. The second, at position 1, opens a web page titled with its
        // question, whose url carries id=2.
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        row(list, 1).findViewById(R.id.member_help_rl_include).performClick();
        Intent page = started(help);
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("How to buy a prediction", page.getStringExtra("title"));
        assertEquals("https://m.lottery.example/help.php?id=2", page.getStringExtra("url"));
    }

    @Test
    public void aboutShowsTheVersionAndItsMenuLeadsBackToTheTab() {
        MainActivity main = Member.tab("13800010036");
        click(main, R.id.member_aboutus_rl);
        MemberAboutusActivity about = next(main, MemberAboutusActivity.class);
        assertEquals("1.0", text(about, R.id.menber_aboutus_currentversionname_tv));
        // jumpFragment is set to 0 first, so the 4 read afterwards must have been written by
        // choosing the Member entry.
        main.getSharedPreferences("Transfer", Context.MODE_PRIVATE).edit().putInt("jumpFragment", 0).commit();
        menu(about, R.id.menber_aboutus_head_action_bar_right_pull_down_menu, "Member");
        next(about, MainActivity.class);
        assertEquals(4, main.getSharedPreferences("Transfer", Context.MODE_PRIVATE).getInt("jumpFragment", 0));
    }

    @Test
    public void demandCoinRefillByWeixinStaysUnpaid() {
        MainActivity main = Member.tab("13800010037");
        click(main, R.id.member_demandcoin_btn);
        MemberDemandcoinActivity coins = next(main, MemberDemandcoinActivity.class);
        // The balance starts at 0 for this account.
        AppRun.until(() -> text(coins, R.id.member_demandcoin_balance_tv).equals("0"));
        // The second refill option costs 50, as the need label on the pay screen shows.
        click(coins, R.id.member_demandcoin2_fl);
        click(coins, R.id.member_demandcoin_pay_btn);
        MemberPayActivity pay = next(coins, MemberPayActivity.class);
        assertEquals("50" + pay.getString(R.string.yuan), text(pay, R.id.member_pay_need_tv));
        // Weixin is ticked when the screen opens
        click(pay, R.id.member_pay_btn);
        // Paying by Weixin starts a web view whose postDate holds the refill action, the phone as
        // cid and an order number beginning with SN.
        Intent weixin = started(pay);
        assertEquals(WeixinPayWebviewActivity.class.getName(), weixin.getComponent().getClassName());
        assertTrue(weixin.getStringExtra("postDate").startsWith("act=refill_wx_pay&cid=13800010037&order_sn=SN"));

        // Opening the tab again shows the coin label still ending in 0, since the order was never
        // paid.
        MainActivity again = Member.tab("13800010037");
        AppRun.until(() -> text(again, R.id.menber_logined_demandcoin_tv).endsWith("0"));
    }

    @Test
    public void becomeVipByAlipayStaysUnpaidInThePayRecords() {
        MainActivity main = Member.tab("13800010038");
        click(main, R.id.member_become_rl);
        MemberPrivilegeActivity privilege = next(main, MemberPrivilegeActivity.class);
        click(privilege, R.id.member_privilege_become_btn);
        MemberBecomeActivity become = next(privilege, MemberBecomeActivity.class);
        // The plan options load from the backend, so the one-month label is polled before it is
        // chosen.
        AppRun.until(() -> text(become, R.id.member_become_onemonth_tv).equals("1 month"));
        click(become, R.id.member_become_onemonth_fl);
        // The agreement must be ticked before paying; the last test leaves it unticked and gets
        // the notread_member_agreement toast.
        click(become, R.id.member_become_agreement_cb);
        click(become, R.id.member_become_pay_btn);
        MemberPayActivity pay = next(become, MemberPayActivity.class);
        // Alipay is chosen instead of the pre-selected Weixin, and paying starts a web view at the
        // pay page for an order number beginning with SN.
        click(pay, R.id.member_pay_ali_rl);
        click(pay, R.id.member_pay_btn);
        Intent ali = started(pay);
        assertEquals(AliPayWebviewActivity.class.getName(), ali.getComponent().getClassName());
        assertTrue(ali.getStringExtra("url").startsWith("https://m.lottery.example/pay.php?sn=SN"));

        // The unpaid order is then looked up in the pay records reached through the profile.
        click(main, R.id.menber_logined_icon_iv);
        MemberPersettingActivity profile = next(main, MemberPersettingActivity.class);
        click(profile, R.id.member_personal_setting_payrecord_rl);
        MemberPayRecordActivity records = next(profile, MemberPayRecordActivity.class);
        ListView list = records.findViewById(R.id.find_payrecord_lv);
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View order = row(list, 0);
        // The record's title names the plan and marks it unpaid.
        assertEquals("VIP plan 1000 (unpaid)", ((TextView) order.findViewById(R.id.member_payrecord_title_tv_include)).getText().toString());
        // Clicking the record opens an HTML view whose htmlDate holds the plan, 30 and the unpaid
        // state.
        order.findViewById(R.id.member_payrecord_ll_include).performClick();
        Intent view = started(records);
        assertEquals(HtmlDataWebviewActivity.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getStringExtra("htmlDate").contains("VIP plan 1000, 30, "));
        assertTrue(view.getStringExtra("htmlDate").contains("unpaid"));
    }

    @Test
    public void paymentAndOwnAdviceNeedALogin() {
        // The tab is opened with null, so no member is logged in. Paying then toasts not_login and
        // moves to the phone login.
        MainActivity main = Member.tab(null);
        click(main, R.id.member_become_rl);
        MemberPrivilegeActivity privilege = next(main, MemberPrivilegeActivity.class);
        click(privilege, R.id.member_privilege_become_btn);
        MemberBecomeActivity become = next(privilege, MemberBecomeActivity.class);
        click(become, R.id.member_become_pay_btn);
        assertEquals(become.getString(R.string.not_login), toast());
        next(become, MemberLoginPhoneActivity.class);

        // Opening one's own advice also leads to the phone login.
        click(main, R.id.member_advice_rl);
        MemberAdviceActivity advice = next(main, MemberAdviceActivity.class);
        click(advice, R.id.menber_advice_my_ll);
        next(advice, MemberLoginPhoneActivity.class);

        // After logging in, the same pay button fails on the unticked agreement and starts
        // nothing.
        AppRun.login("13800010039");
        click(become, R.id.member_become_pay_btn);
        assertEquals(become.getString(R.string.notread_member_agreement), toast());
        assertEquals(null, Member.startedNow(become));
    }
}
