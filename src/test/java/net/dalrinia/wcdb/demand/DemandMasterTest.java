/*
 * Drives the Demand tab under Robolectric from a member's My demands screen into the master flows:
 * registering, binding, posting, selling, cashing out and changing the password. Each test opens
 * the tab for its own phone number with Demand.tab. registerAndBind chains the register and bind
 * screens, so later steps start on a bound master's operate screen. Every new screen is taken with
 * Demand.next from the activity that started it, so the steps must follow the order in which the
 * app opens its screens. rowOf finds a master's first post in a tab list by the poster's name.
 */
package net.dalrinia.wcdb.demand;

import static net.dalrinia.wcdb.demand.Demand.click;
import static net.dalrinia.wcdb.demand.Demand.text;
import static net.dalrinia.wcdb.demand.Demand.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import backend.BackendStandIn;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.ui.activitys.demand.DemandCashApplyActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandInfoOrderViewActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandInfoPostActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMasterBindActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMasterOperateActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMasterPasswordActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMasterRegisterActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMasterTradeinfoActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMyDemandActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandPayInfoActivity;
import net.dalrinia.wcdb.ui.fragments.demand.DemandFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member becomes a master from the Demand tab: register, bind, post; the post comes back in the tab. */
@RunWith(RobolectricTestRunner.class)
public class DemandMasterTest {

    /** My demands, opened from the member's Demand tab. */
    private static DemandMyDemandActivity myDemands(DemandFragment tab) {
        // The My demands button sits in the fragment's view, but the screen it starts is read from
        // the fragment's host activity, which is the one that launches it.
        tab.getView().findViewById(R.id.demand_my_demand_btn).performClick();
        return Demand.next(tab.getActivity(), DemandMyDemandActivity.class);
    }

    /** Registers the master from My demands and binds it; returns the operate screen. */
    private static DemandMasterOperateActivity registerAndBind(DemandMyDemandActivity my, String name) {
        // A member without a master goes from My demands to the register screen. The introduction
        // typed here is what the operate screen shows later. The Weixin account becomes "wx" plus
        // the name, e.g. "wxMaster Demand22" in the payout toast.
        click(my, R.id.demand_my_demand_register_btn);
        DemandMasterRegisterActivity register = Demand.next(my, DemandMasterRegisterActivity.class);
        type(register, R.id.demand_master_register_name_et, name);
        type(register, R.id.demand_master_register_password_et, "pw1");
        type(register, R.id.demand_master_register_password2_et, "pw1");
        type(register, R.id.demand_master_register_introduction_et, "Fixed digits only");
        type(register, R.id.demand_master_register_weixin_et, "wx" + name);
        // The agreement box must be ticked before submitting; without it registration stops at the
        // agreement toast, as the registration test shows.
        click(register, R.id.demand_master_register_cb);
        click(register, R.id.demand_master_register_btn);
        AppRun.toasted("registered");

        // Registering does not bind: the operate button of the same My demands screen still opens
        // the bind screen, which takes the name and password just registered.
        click(my, R.id.demand_my_demand_operate_btn);
        DemandMasterBindActivity bind = Demand.next(my, DemandMasterBindActivity.class);
        type(bind, R.id.demand_master_bind_login_name_et, name);
        type(bind, R.id.demand_master_bind_login_password_et, "pw1");
        click(bind, R.id.demand_master_bind_btn);
        return Demand.next(bind, DemandMasterOperateActivity.class);
    }

    @Test
    public void registeredMasterPostsAndTheTabShowsThePost() {
        DemandFragment tab = Demand.tab("13800020021");
        DemandMasterOperateActivity operate = registerAndBind(myDemands(tab), "Master Demand21");
        assertEquals("Master Demand21", text(operate, R.id.demand_master_operate_bind_name_tv));
        assertEquals("Fixed digits only", text(operate, R.id.demand_master_operate_bind_introduction_tv));

        click(operate, R.id.demand_master_operate_qxc_post_btn);
        DemandInfoPostActivity post = Demand.next(operate, DemandInfoPostActivity.class);
        // The ding2 field takes the pick as typed, underscores included, and the confirm dialog
        // must echo the same string.
        type(post, R.id.demand_info_post_ding2_et, "12__56_");
        click(post, R.id.demand_info_post_btn);
        assertTrue(Demand.dialog(CustomDialog.class).contains("12__56_"));

        // After a pull to refresh, the tab's list must hold a row whose user_name is the new
        // master, which rowOf reports as a position of 0 or more.
        Demand.pull(tab);
        AppRun.until(() -> rowOf(tab.getListView(), "Master Demand21") >= 0);
    }

    @Test
    public void aSaleBecomesTheMastersIncomeToDraw() {
        DemandFragment tab = Demand.tab("13800020022");
        DemandMasterOperateActivity operate = registerAndBind(myDemands(tab), "Master Demand22");
        click(operate, R.id.demand_master_operate_qxc_post_btn);
        DemandInfoPostActivity post = Demand.next(operate, DemandInfoPostActivity.class);
        // The urgent fields carry the text and a price of 3; the dialog puts an "Urgent: " prefix
        // before the text.
        type(post, R.id.demand_info_post_haste_et, "7 stays in position 1");
        type(post, R.id.demand_info_post_haste_price_et, "3");
        click(post, R.id.demand_info_post_haste_btn);
        assertTrue(Demand.dialog(CustomDialog.class).contains("Urgent: 7 stays in position 1"));

        // The buyer is another phone, given exactly 3 coins, the price of the post, so paying with
        // coins goes through.
        BackendStandIn.state().giveCoins("13800020023", 3);
        DemandFragment buyer = Demand.tab("13800020023");
        // The buyer's tab lists the new post; its Buy cell opens the pay screen, which shows the
        // price as "3" followed by the currency string.
        int at = rowOf(buyer.getListView(), "Master Demand22");
        Demand.row(buyer.getListView(), at).findViewById(R.id.item_demand_main_title5_tv_include).performClick();
        DemandPayInfoActivity pay = Demand.next(buyer.getActivity(), DemandPayInfoActivity.class);
        assertEquals("3" + pay.getString(R.string.yuan), text(pay, R.id.demand_pay_info_price_tv));
        click(pay, R.id.demand_pay_info_demandcoin_rl);
        click(pay, R.id.demand_pay_info_pay_btn);
        Demand.next(pay, DemandInfoOrderViewActivity.class);

        // Back on the master's phone the master is already bound, so the operate button now opens
        // the operate screen directly instead of the bind screen.
        DemandMyDemandActivity my = myDemands(Demand.tab("13800020022"));
        click(my, R.id.demand_my_demand_operate_btn);
        DemandMasterOperateActivity mine = Demand.next(my, DemandMasterOperateActivity.class);
        // The sale price of 3 shows as income in two-decimal form, "3.00", and the trade list then
        // holds that one sale.
        AppRun.until(() -> text(mine, R.id.demand_cash_apply_masterinfo_all_tv).contains("3.00"));
        click(mine, R.id.demand_master_operate_tradeinfo_btn);
        DemandMasterTradeinfoActivity trades = Demand.next(mine, DemandMasterTradeinfoActivity.class);
        ListView rows = (ListView) trades.findViewById(R.id.demand_master_tradeinfo_lv);
        AppRun.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("3.00", text(Demand.row(rows, 0), R.id.item_demand_master_tradeinfo_title3_tv_include));

        click(mine, R.id.demand_master_operate_cash_apply_btn);
        DemandCashApplyActivity cash = Demand.next(mine, DemandCashApplyActivity.class);
        AppRun.until(() -> text(cash, R.id.demand_cash_apply_rule_tv).contains("3.00"));
        // A request for 5 against the 3.00 available is refused, with the upper limit in the
        // toast. A request for 2 fits and is paid to the Weixin account given at registration.
        type(cash, R.id.demand_cash_apply_money_et, "5");
        click(cash, R.id.demand_cash_apply_sumbit_btn);
        AppRun.toasted("up to 3.00");
        type(cash, R.id.demand_cash_apply_money_et, "2");
        click(cash, R.id.demand_cash_apply_sumbit_btn);
        AppRun.toasted("2.00 yuan will be paid to Weixin wxMaster Demand22");
    }

    @Test
    public void passwordChangesOnlyWithTheOldOneAndUnbindingLeadsToBind() {
        DemandFragment tab = Demand.tab("13800020024");
        DemandMasterOperateActivity operate = registerAndBind(myDemands(tab), "Master Demand24");
        click(operate, R.id.demand_master_operate_change_password_btn);
        DemandMasterPasswordActivity password = Demand.next(operate, DemandMasterPasswordActivity.class);
        // A wrong old password is refused with the same message as a failed login, so the new
        // password is not set.
        type(password, R.id.demand_master_password_old_et, "wrong");
        type(password, R.id.demand_master_password_new_et, "pw2");
        type(password, R.id.demand_master_password_check_et, "pw2");
        click(password, R.id.demand_master_password_sumbit_btn);
        AppRun.toasted("wrong master name or password");
        // Only the old password is retyped; the new and check fields still hold "pw2" from the
        // refused attempt.
        type(password, R.id.demand_master_password_old_et, "pw1");
        click(password, R.id.demand_master_password_sumbit_btn);
        AppRun.toasted("is changed");

        // Unbinding returns to the bind screen, where the original password now fails and only the
        // changed one binds again.
        click(operate, R.id.demand_master_operate_unbind_btn);
        DemandMasterBindActivity bind = Demand.next(operate, DemandMasterBindActivity.class);
        type(bind, R.id.demand_master_bind_login_name_et, "Master Demand24");
        type(bind, R.id.demand_master_bind_login_password_et, "pw1");
        click(bind, R.id.demand_master_bind_btn);
        AppRun.toasted("wrong master name or password");
        type(bind, R.id.demand_master_bind_login_password_et, "pw2");
        click(bind, R.id.demand_master_bind_btn);
        Demand.next(bind, DemandMasterOperateActivity.class);
    }

    @Test
    public void registeringNeedsTheAgreementMatchingPasswordsAndAFreeName() {
        // This phone never registers a master, so the operate button leads to the bind screen,
        // whose own register button is the second way into registration.
        DemandMyDemandActivity my = myDemands(Demand.tab("13800020025"));
        click(my, R.id.demand_my_demand_operate_btn);
        DemandMasterBindActivity bind = Demand.next(my, DemandMasterBindActivity.class);
        click(bind, R.id.demand_master_bind_register_btn);
        DemandMasterRegisterActivity register = Demand.next(bind, DemandMasterRegisterActivity.class);
        type(register, R.id.demand_master_register_name_et, "Master Demand21");
        type(register, R.id.demand_master_register_password_et, "a");
        type(register, R.id.demand_master_register_password2_et, "b");
        type(register, R.id.demand_master_register_weixin_et, "wx25");
        // The toasts show the order of the checks. With the box unticked and the passwords
        // mismatched, the agreement message comes first. Once the box is ticked, the password
        // mismatch comes next, and the name is checked only after the passwords agree.
        click(register, R.id.demand_master_register_btn);
        assertEquals(register.getString(R.string.demand_master_register_read_agree), Demand.toast());
        click(register, R.id.demand_master_register_cb);
        click(register, R.id.demand_master_register_btn);
        AppRun.toasted("the two passwords differ");
        type(register, R.id.demand_master_register_password2_et, "a");
        // The name is switched to one the backend state already holds, so the last submit fails
        // only on the name.
        type(register, R.id.demand_master_register_name_et, "Master Li");
        click(register, R.id.demand_master_register_btn);
        AppRun.toasted("the master name Master Li is taken");
    }

    /** The position of the first row of this master in a Demand tab list, or -1. */
    private static int rowOf(ListView list, String master) {
        // Scans in list order and returns the first match. Every adapter item is cast to
        // DemandDataBean.DemandInfoBean. A null user_name does not match, because equals is called
        // on the given name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (master.equals(((DemandDataBean.DemandInfoBean) list.getAdapter().getItem(i)).user_name)) {
                return i;
            }
        }
        return -1;
    }
}
