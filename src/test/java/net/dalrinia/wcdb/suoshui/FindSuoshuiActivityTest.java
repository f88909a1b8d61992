package net.dalrinia.wcdb.suoshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendStandIn;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.bean.SuoshuiDataBean;
import net.dalrinia.wcdb.ui.activitys.find.FindSuoshuiActivity;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The number filter screen, opened from the Find tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindSuoshuiActivityTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    private FindSuoshuiActivity open(String phone, boolean vip) {
        AppRun.login(phone);
        BackendStandIn.state().setVip(phone, vip);
        MainActivity main = AppRun.open(MainActivity.class, null);
        main.findViewById(R.id.bottom_action_bar_grab_find_radio_button).performClick();
        AppRun.until(() -> main.findViewById(R.id.find_suoshui_ll) != null);
        main.findViewById(R.id.find_suoshui_ll).performClick();
        FindSuoshuiActivity a = (FindSuoshuiActivity) AppRun.next(main);
        ListView lv = a.findViewById(R.id.find_suoshui_data_lv);
        AppRun.until(() -> lv.getAdapter() != null && lv.getChildCount() == lv.getAdapter().getCount());
        return a;
    }

    /** Clicks the menu row named cmenu and returns the popup it opened. */
    private View popup(FindSuoshuiActivity a, String cmenu) {
        ListView lv = a.findViewById(R.id.find_suoshui_data_lv);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((SuoshuiDataBean.suoshuiListBean) lv.getAdapter().getItem(i)).cmenu.equals(cmenu)) {
                lv.getChildAt(i).findViewById(R.id.suoshui_function_title_btn_include).performClick();
            }
        }
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    private static void apply(FindSuoshuiActivity a, String code, View button) {
        TextView count = a.findViewById(R.id.find_suoshui_count_tv);
        count.setText("");
        button.performClick();
        AppRun.until(() -> count.getText().length() > 0);
    }

    @Test
    public void filterKeepsThenExcludesTheCodesHoldingTheDigits() {
        FindSuoshuiActivity a = open("13800040001", true);
        EditText codes = a.findViewById(R.id.find_suoshui_et);
        assertTrue(codes.getText().toString().startsWith("0000 0001"));
        codes.setText("1234 5678 9012 3456");
        View p = popup(a, "HeZhi");
        ((EditText) p.findViewById(R.id.suoshui_hezhi_et_popup)).setText("1");
        apply(a, null, p.findViewById(R.id.suoshui_hezhi_certain_btn_popup));
        assertEquals("1234 9012", codes.getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.find_suoshui_count_tv)).getText().toString());
    }
}
