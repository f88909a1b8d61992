/*
 * Creates and opens the SQLite database for saved records, with one table of text columns keyed by
 * an autoincrement _id; the DAO matches rows by the mid column.
 */
package net.dalrinia.wcdb.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SuoshuiSaveDataDBOpenHelper extends SQLiteOpenHelper {

	private static final String name = "suoshuisavedata.db";//数据库名字  
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database instead of
	 * onCreate.
	 */
	private static final int version = 1;//数据库版本  

	public SuoshuiSaveDataDBOpenHelper(Context context) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table suoshuisavedatainfo (_id integer primary key autoincrement, mid varchar(20), title varchar(20), zushu varchar(20), savetime varchar(20), savename varchar(20), savepath varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

	}
}
