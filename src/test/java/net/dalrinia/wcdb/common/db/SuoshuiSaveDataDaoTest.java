/*
 * Runs SuoshuiSaveDataDao against the Robolectric application's context. Two records are added,
 * then listed back in the order they were added with their fields intact, then deleted by mid,
 * with query and queryAll checked after the delete.
 */
package net.dalrinia.wcdb.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import net.dalrinia.wcdb.common.bean.SuoshuiDataBean;
import net.dalrinia.wcdb.common.db.dao.SuoshuiSaveDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The suoshui save records, as SuoshuiSaveActivity saves, lists and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class SuoshuiSaveDataDaoTest {

    /**
     * Save name and path are built from mid, so mid "b2" gives "b2.txt" and
     * "/sdcard/wcdb/suoshui/b2.txt", and the path checked later points back to the record that was
     * added.
     */
    private static SuoshuiDataBean record(String mid, String title) {
        SuoshuiDataBean bean = new SuoshuiDataBean();
        bean.setMid(mid);
        bean.settitle(title);
        bean.setZushu("12");
        bean.setSavetime("2026-12-17 08:00");
        bean.setSavename(mid + ".txt");
        bean.setSavepath("/sdcard/wcdb/suoshui/" + mid + ".txt");
        return bean;
    }

    @Test
    public void savedRecordsAreListedAndDeletedByMid() {
        Context context = RuntimeEnvironment.getApplication();
        SuoshuiSaveDataDao dao = new SuoshuiSaveDataDao(context);
        assertTrue(dao.add(record("a1", "first")));
        assertTrue(dao.add(record("b2", "second")));

        // queryAll is expected to return rows in insertion order, a1 before b2; title and zushu
        // are read as plain fields rather than through getters.
        ArrayList<SuoshuiDataBean> all = dao.queryAll();
        assertEquals(2, all.size());
        assertEquals("a1", all.get(0).getMid());
        assertEquals("second", all.get(1).title);
        assertEquals("12", all.get(1).zushu);
        assertEquals("/sdcard/wcdb/suoshui/b2.txt", all.get(1).getSavepath());

        // A second delete of a1 matches no row and returns false; query then gives an empty list
        // for a1, not null.
        assertTrue(dao.delete("a1"));
        assertFalse(dao.delete("a1"));
        assertEquals(1, dao.queryAll().size());
        assertEquals(0, dao.query("a1").size());
        assertEquals("second", dao.query("b2").get(0).title);
    }
}
