package net.dalrinia.wcdb.tongji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.bean.TongjiDataBean;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.fragments.tongji.TongjiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Tongji tab of MainActivity: statistics list, period menu, votes, details and type choice against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TongjiFragmentTest {

    private MainActivity main;
    private TongjiFragment tongji;

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Logs the phone in, opens MainActivity and taps the Tongji tab; waits for the first list. */
    private void tab(String phone) {
        if (phone != null) {
            AppRun.login(phone);
        }
        main = AppRun.open(MainActivity.class, null);
        main.findViewById(R.id.bottom_action_bar_grab_tongji_radio_button).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TongjiFragment) {
                tongji = (TongjiFragment) f;
            }
        }
        AppRun.until(() -> rows() > 0);
    }

    private ListView list() {
        return (ListView) tongji.getView().findViewById(R.id.tongji_data_listview_rlv);
    }

    private int rows() {
        ListAdapter a = list().getAdapter();
        return a == null ? 0 : a.getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount();
    }

    private TongjiDataBean.TongjiData row(int i) {
        return (TongjiDataBean.TongjiData) list().getAdapter().getItem(i + list().getHeaderViewsCount());
    }

    @Test
    public void tabLoadsTheFreeListOfTheLatestPeriod() {
        tab("13800050001");
        assertEquals(7, rows());
        TextView menu = (TextView) tongji.getView().findViewById(R.id.tongji_pulldownmenu_tv);
        assertEquals(row(0).nqihao, menu.getText().toString());
        assertEquals("youshu", row(0).ctype);
    }
}
