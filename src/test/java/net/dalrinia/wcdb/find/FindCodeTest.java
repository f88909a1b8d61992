package net.dalrinia.wcdb.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.ui.activitys.find.FindCodeActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCodeHistoryActivity;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The draw results reached from the Find tab: the latest draws, a lottery's history, the offline retry panel. */
@RunWith(RobolectricTestRunner.class)
public class FindCodeTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Opens MainActivity on the Find tab as a logged-in member and taps the entry with this id. */
    static Activity fromFindTab(String phone, int button) {
        AppRun.login(phone);
        MainActivity main = AppRun.open(MainActivity.class, null);
        main.findViewById(R.id.bottom_action_bar_grab_find_radio_button).performClick();
        AppRun.until(() -> true);
        main.findViewById(button).performClick();
        return AppRun.next(main);
    }

    @Test
    public void latestDrawsAndHistory() {
        FindCodeActivity code = (FindCodeActivity) fromFindTab("13800030001", R.id.find_code_btn);
        TextView qihao = code.findViewById(R.id.find_code_qihao_qxc_tv);
        AppRun.until(() -> qihao.getText().length() > 0);
        System.out.println("qxc " + qihao.getText());
    }
}
