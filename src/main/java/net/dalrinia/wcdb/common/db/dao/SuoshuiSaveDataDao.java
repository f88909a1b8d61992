/*
 * Reads and writes rows of the suoshuisavedatainfo table, turning each row into a SuoshuiDataBean
 * and back. Every method opens the database through the shared helper, does one operation and
 * closes it, so no connection outlives a call and the methods need no calling order. Rows are
 * matched by the mid column, which has no unique constraint, so one mid can match several rows.
 */
package net.dalrinia.wcdb.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import net.dalrinia.wcdb.common.bean.SuoshuiDataBean;
import net.dalrinia.wcdb.common.db.SuoshuiSaveDataDBOpenHelper;

public class SuoshuiSaveDataDao {

    /**
     * Building the helper opens no file; the database is created or opened on the first
     * getWritableDatabase call.
     */
    private SuoshuiSaveDataDBOpenHelper helper;

    public SuoshuiSaveDataDao(Context context) {
        helper = new SuoshuiSaveDataDBOpenHelper(context);
    }

    //添加到数据库
    public boolean add(SuoshuiDataBean bean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("mid", bean.mid);
        cv.put("title", bean.title);
        cv.put("zushu", bean.zushu);
        cv.put("savetime", bean.savetime);
        cv.put("savename", bean.savename);
        cv.put("savepath", bean.savepath);
        // insert returns the new row id, or -1 when SQLite rejects the row, which add reports as
        // false.
        long insert = db.insert("suoshuisavedatainfo", null, cv);
        db.close();
        return insert == -1 ? false : true;
    }

    //从数据库删除
    public boolean delete(String mid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every row with this mid; returns false only when none matched, for example an
        // unknown mid.
        int count = db.delete("suoshuisavedatainfo", "mid = ?", new String[]{mid});
        db.close();
        return count == 0 ? false : true;
    }

    //修改数据库
    public boolean update(SuoshuiDataBean bean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Only title is written and the other bean fields are ignored; every row whose mid equals
        // bean.mid gets the new title.
        cv.put("title", bean.title);
        int count = db.update("suoshuisavedatainfo", cv, "mid = ?", new String[]{bean.mid});
        db.close();
        return count == 0 ? false : true;
    }

    //从数据库查询
    public ArrayList<SuoshuiDataBean> query(String mid) {
        ArrayList<SuoshuiDataBean> listdata = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("suoshuisavedatainfo", null, "mid = ?", new String[]{mid}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // Only the first matching row is read, so the list holds zero or one bean even when
            // several rows share the mid.
            if (cursor.moveToNext()) { // focus on the first data
                SuoshuiDataBean bean = new SuoshuiDataBean();
                bean.mid = cursor.getString(cursor.getColumnIndex("mid"));
                bean.title = cursor.getString(cursor.getColumnIndex("title"));
                bean.zushu = cursor.getString(cursor.getColumnIndex("zushu"));
                bean.savetime = cursor.getString(cursor.getColumnIndex("savetime"));
                bean.savename = cursor.getString(cursor.getColumnIndex("savename"));
                bean.savepath = cursor.getString(cursor.getColumnIndex("savepath"));
                listdata.add(bean);
            }
        }
        // The cursor is closed whether or not any row was found.
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return listdata;
    }

    //从数据库查询
    public ArrayList<SuoshuiDataBean> queryAll() {
        ArrayList<SuoshuiDataBean> listdata = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Null columns and selection return every column of every row, in SQLite's order, since no
        // ORDER BY is given.
        Cursor cursor = db.query("suoshuisavedatainfo", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SuoshuiDataBean bean = new SuoshuiDataBean();
                String mid = cursor.getString(cursor.getColumnIndex("mid"));
                bean.mid = mid;
                String title = cursor.getString(cursor.getColumnIndex("title"));
                bean.title = title;
                String zushu = cursor.getString(cursor.getColumnIndex("zushu"));
                bean.zushu = zushu;
                String savetime = cursor.getString(cursor.getColumnIndex("savetime"));
                bean.savetime = savetime;
                String savename = cursor.getString(cursor.getColumnIndex("savename"));
                bean.savename = savename;
                String savepath = cursor.getString(cursor.getColumnIndex("savepath"));
                bean.savepath = savepath;

                bean.setMid(mid);
                bean.settitle(title);
                bean.setZushu(zushu);
                bean.setSavetime(savetime);
                bean.setSavename(savename);
                bean.setSavepath(savepath);
                listdata.add(bean);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        // An empty table gives an empty list, never null.
        return listdata;
    }

}
