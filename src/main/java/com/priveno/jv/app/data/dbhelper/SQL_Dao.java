/*
 * Maps plain objects to SQLite rows by reflection. The table name is whatever
 * StringHelper.getClassName returns for the class's fully qualified name, and the column names are
 * the field names. insert walks an object's non-static declared fields and copies their values
 * into ContentValues according to each field's type. findAll and findAllByWhere run a select and
 * hand each cursor row to Select, which fills a fresh instance by pairing the i-th declared field
 * with the i-th column. The count, update and delete methods send direct SQL to the same
 * class-derived table names. No state is kept between calls, so every method needs an open
 * database passed in.
 */
package com.priveno.jv.app.data.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * 数据存取
 */
public class SQL_Dao {

    public static final int Type_String = 1;
    public static final int Type_Short = 2;
    public static final int Type_Int = 3;
    public static final int Type_Long = 4;
    public static final int Type_Float = 5;
    public static final int Type_Double = 6;


    /**
     * 保存数据，表名取对象的类名，冲突时替换
     *
     * @param tb 数据库
     * @param obj 对象
     */
    public void insert(SQLiteDatabase tb, Object obj) {
        Class<?> objc = obj.getClass();
        Field[] f = objc.getDeclaredFields();//反向获取类字段
        String name = StringHelper.getClassName(objc.getName());
        LogUtil.Log("插入开始");

        ContentValues content = new ContentValues();

        // Only non-static fields are collected, so constants declared on the bean class never
        // become columns in the insert.
        ArrayList<String> values_list = new ArrayList<>();//数据库存入数据集合
        for (Field field : f) {//存入对象自身的非静态字段
            if (!Modifier.isStatic(field.getModifiers())) values_list.add(field.getName());
        }


        for (int i = 0; i < f.length; i++) {
            // setAccessible lets private fields be read by get(obj) in the branches below.
            f[i].setAccessible(true);
            if (values_list.contains(f[i].getName())) {
                LogUtil.Log("save:字段--" + f[i].getName());
                try {
                    // The choice is made on the field's declared type name, so boxed types and the
                    // primitives int and double are matched; a null boxed value is put as null and
                    // is written as SQL NULL.
                    if (f[i].getType().getName().equals("java.lang.Integer")) {
                        content.put(f[i].getName(), (Integer) f[i].get(obj));
                    } else if (f[i].getType().getName().equals("java.lang.String")) {
                        content.put(f[i].getName(), (String) f[i].get(obj));
                        LogUtil.Log("值" + content.getAsString(f[i].getName()));
                    } else if (f[i].getType().getName().equals("java.lang.Double")) {
                        content.put(f[i].getName(), (Double) f[i].get(obj));
                    } else if (f[i].getType().getName().equals("java.lang.Float")) {
                        content.put(f[i].getName(), (Float) f[i].get(obj));
                    } else if (f[i].getType().getName().equals("java.lang.Short")) {
                        content.put(f[i].getName(), (Short) f[i].get(obj));
                    } else if (f[i].getType().getName().equals("java.lang.Long")) {
                        content.put(f[i].getName(), (Long) f[i].get(obj));
                    } else if (f[i].getType().getName().equals("int")) {
                        content.put(f[i].getName(), (Integer) f[i].get(obj));
                    } else if (f[i].getType().getName().equals("double")) {
                        content.put(f[i].getName(), (Double) f[i].get(obj));
                    } else if (f[i].getType().getName().equals("java.lang.Boolean")) {
                        content.put(f[i].getName(), (Boolean) f[i].get(obj));
                    } else if (f[i].getType().getName().equals("java.lang.Long")) {
                        content.put(f[i].getName(), (Long) f[i].get(obj));
                    } else {
                        content.put(f[i].getName(), "");
                    }
                } catch (Exception e) {
                    // A failed read is only printed, and that field is left out of content, so the
                    // row is still inserted without that column.
                    e.printStackTrace();
                }
            }
        }
        // CONFLICT_REPLACE makes a row that clashes with an existing one on a unique or primary
        // key replace that row instead of failing.
        tb.insertWithOnConflict(name, null, content, SQLiteDatabase.CONFLICT_REPLACE);
        LogUtil.Log("插入结束");
    }

    /**
     * 查询表的记录条数
     * @param db 数据库
     * @param tbclass 类名
     */
    public int count(SQLiteDatabase db, Class<?> tbclass) {
        // The result has one row with the count in column 0, so an empty table yields 0.
        Cursor cursor = db.rawQuery(" SELECT count(*) FROM " + StringHelper.getClassName(tbclass.getName()), null);
        cursor.moveToFirst();
        return cursor.getInt(0);
    }

    /**
     * 查询表的记录条数
     *
     * @param db     数据库
     * @param tbclass 类名
     * @param where   条件
     *
     */
    public int count(SQLiteDatabase db, Class<?> tbclass, String where) {
        // where is appended straight after the table name, so it must begin with a space; for
        // example, " where ah = 0" gives SELECT count(*) FROM <table> where ah = 0.
        Cursor cursor = db.rawQuery(" SELECT count(*) FROM " + StringHelper.getClassName(tbclass.getName()) + where, null);
        cursor.moveToFirst();
        return cursor.getInt(0);
    }

    /**
     * 根据ID将ah字段置为1
     *
     * @param context
     * @param sqLiteDatabase
     * @param table
     * @param id
     */
    public void update(Context context, SQLiteDatabase sqLiteDatabase, String table, Integer id) {
        String[] string = new String[1];
        // id is bound as a string argument to the id=? clause; a null id throws
        // NullPointerException here, before any update runs.
        string[0] = id.toString();

        ContentValues contentValues = new ContentValues();
        contentValues.put("ah",new Integer(1));

        // Rows whose id matches get ah set to 1; if no row matches, nothing changes and no error
        // is raised.
        sqLiteDatabase.update(table,contentValues,"id=?", string);

    }
    /**
     * 根据ID修改af字段（号码）
     *
     * @param context
     * @param sqLiteDatabase
     * @param table
     * @param phone
     * @param id
     */
    public void update_phone(Context context, SQLiteDatabase sqLiteDatabase, String table, String phone, Integer id) {
        String[] string = new String[1];
        string[0] = id.toString();

        ContentValues contentValues = new ContentValues();
        // phone replaces the af value of the row with this id; a null phone writes SQL NULL.
        contentValues.put("af",phone);

        sqLiteDatabase.update(table,contentValues,"id=?", string);

    }

    /**
     * 删除表中全部数据
     *
     * @param db     数据库
     * @param tbclass 类名
     */
    public void deleteAll(SQLiteDatabase db, Class<?> tbclass) {
        String sql = " DELETE FROM " + StringHelper.getClassName(tbclass.getName());
        // Any SQL error, such as a missing table, is swallowed, and the caller is not told.
        try {
            db.execSQL(sql);
        } catch (Exception e) {
        }
    }

    /**
     * 删除Station表中全部数据
     *
     * @param db     数据库
     */
    public void deleteAll(SQLiteDatabase db) {
        // The table name is fixed here instead of being derived from a class, but errors are
        // swallowed in the same way.
        String sql = " DELETE FROM Station";
        try {
            db.execSQL(sql);
        } catch (Exception e) {
        }
    }

    /**
     * 根据ID删除表数据
     *
     * @param db     数据库
     * @param tbclass 类名
     */
    public void deleteById(SQLiteDatabase db, Class<?> tbclass, int id) {
        // The int id is concatenated directly into the statement; for example, id 7 gives DELETE
        // FROM <table> where id = 7.
        String sql = " DELETE FROM " + StringHelper.getClassName(tbclass.getName()) + " where id = " + id;
        try {
            db.execSQL(sql);
        } catch (Exception e) {
        }
    }

    /**
     * 查询表中全部数据
     *
     * @param db2     数据库
     * @param tbclass 类名
     *
     */
    public <T> ArrayList<T> findAll(SQLiteDatabase db2, Class<T> tbclass, String where) {
        // where is appended after the table name, as in count, so it must start with a space.
        String sql = "select * FROM  " + StringHelper.getClassName(tbclass.getName()) + where;
        LogUtil.Log("成功获取1");
        Cursor cursor = null;
        try {
            // A failing query leaves cursor null, so the method returns an empty list instead of
            // throwing.
            cursor = db2.rawQuery(sql, null);
        }catch (Exception e){

        }
        ArrayList<T> list = new ArrayList<T>();
        if(cursor != null) {
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Object obj = null;
                try {
                    // newInstance needs an accessible no-argument constructor; if creating or
                    // filling the instance throws, obj stays null and a null element is still
                    // added for that row.
                    obj = Select(tbclass.newInstance(), cursor);
                } catch (Exception e) {

                }
                list.add((T) obj);
                cursor.moveToNext();
            }
        }
        return list;
    }


    /**
     * 根据条件查询表中全部数据
     *
     * @param db     数据库
     * @param tbclass 类名
     * @param where   where 后面的条件
     *
     */
    public <T> ArrayList<T> findAllByWhere(SQLiteDatabase db, Class<T> tbclass, String where) {
        String sql = "select * FROM  " + StringHelper.getClassName(tbclass.getName()) + where;

        LogUtil.Log("插入-查询-"+sql);
        LogUtil.Log("成功获取1");
        // Unlike findAll, a failing query is not caught here, so the exception reaches the caller.
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<T> list = new ArrayList<T>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Object obj = null;
            try {
                obj = Select(tbclass.newInstance(), cursor);
            } catch (Exception e) {

            }
            list.add((T) obj);
            cursor.moveToNext();
        }
        return list;
    }

    // 按字段声明顺序从游标对应列取值填入对象
    private Object Select(Object obj, Cursor cursor) {
        Class<?> objc = obj.getClass();
        Field[] f = objc.getDeclaredFields();
        LogUtil.Log("全部变量-----------------------------------");
        // Field i is filled from column i, so the table's column order must match the class's
        // declared field order, static fields included, because none are skipped here.
        for (int i = 0; i < f.length; i++) {
            LogUtil.Log("变量名" + i + f[i].getName());
            LogUtil.Log("变量类型" + f[i].getType().getName());
            // Boxed Integer, String, Double, Float, Short, Long and Boolean fields and primitive
            // int and long fields are read; a field of any other type keeps the value the
            // constructor gave it.
            if (f[i].getType().getName().equals("java.lang.Integer")) {
                f[i].setAccessible(true);
                try {
                    f[i].set(obj, cursor.getInt(i));
                    LogUtil.Log("变量值" + cursor.getInt(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (f[i].getType().getName().equals("java.lang.String")) {
                f[i].setAccessible(true);
                try {
                    f[i].set(obj, cursor.getString(i));
                    LogUtil.Log("变量值" + cursor.getString(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (f[i].getType().getName().equals("java.lang.Double")) {
                f[i].setAccessible(true);
                try {
                    f[i].set(obj, cursor.getDouble(i));
                    LogUtil.Log("变量值" + cursor.getDouble(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (f[i].getType().getName().equals("java.lang.Float")) {
                f[i].setAccessible(true);
                try {
                    f[i].set(obj, cursor.getFloat(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (f[i].getType().getName().equals("java.lang.Short")) {
                f[i].setAccessible(true);
                try {
                    f[i].set(obj, cursor.getShort(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (f[i].getType().getName().equals("java.lang.Long")) {
                f[i].setAccessible(true);
                try {
                    f[i].set(obj, cursor.getLong(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (f[i].getType().getName().equals("int")) {
                f[i].setAccessible(true);
                try {
                    f[i].set(obj, cursor.getInt(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (f[i].getType().getName().equals("long")) {
                f[i].setAccessible(true);
                try {
                    f[i].set(obj, cursor.getLong(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (f[i].getType().getName().equals("java.lang.Boolean")) {
                f[i].setAccessible(true);
                try {
                    // SQL NULL maps to null and any non-zero integer maps to true; for example, a
                    // stored 2 reads as true and 0 reads as false.
                    f[i].set(obj, cursor.isNull(i) ? null : cursor.getInt(i) != 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The same instance that was passed in is returned, now filled from the current row.
        return obj;
    }


}
