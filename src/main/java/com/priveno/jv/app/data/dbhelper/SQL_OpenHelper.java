/*
 * Opens the jv.db SQLite database at version VERSION and builds or rebuilds the PushMessage and
 * Station tables through SQL_TableHelper. onCreate creates each table only when tabIsExist finds
 * no matching sqlite_master entry. onUpgrade drops both tables and then calls onCreate, so all
 * stored rows are discarded on an upgrade.
 */
package com.priveno.jv.app.data.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.priveno.jv.app.data.bean.PushMessage;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.frame.util.StringHelper;

/**
 * 数据库建立类
 */
public class SQL_OpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the helper run onUpgrade on an existing database, which recreates
     * both tables empty.
     */
    public static final int VERSION = 7;

    /**
     * 构造函数，数据库名固定为jv.db，版本固定为VERSION
     *
     * @param context 上下文环境
     * @param name    未使用
     * @param factory 未使用
     */
    public SQL_OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name, factory and version arguments are ignored; the file name jv.db and VERSION are
        // always used.
        super(context, "jv.db", null, VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // 检查所有表，有无自动创建
        if (!tabIsExist(PushMessage.class)) {
            new SQL_TableHelper().createTable(db, PushMessage.class);
        }

        if (!tabIsExist(Station.class)) {
            new SQL_TableHelper().createTable(db, Station.class);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        deleteTable(db, PushMessage.class);
        deleteTable(db, Station.class);
        onCreate(db);
    }

    // 删除表
    private void deleteTable(SQLiteDatabase db, Class<?> tbclass) {
        db.execSQL(" DROP TABLE " + StringHelper.getClassName(tbclass.getName()));
    }


    /**
     * 检查表是否存在
     *
     * @param class1
     */
    public boolean tabIsExist(Class<?> class1) {
        boolean result = false;
        String tableName = StringHelper.getClassName(class1.getName());
        if (tableName == null) {
            return false;
        }

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // Counts sqlite_master entries of type table with the trimmed name; any exception,
            // including a failure to open the database, leaves result false.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name ='" + tableName.trim() + "' ";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {
        }
        return result;
    }
}
