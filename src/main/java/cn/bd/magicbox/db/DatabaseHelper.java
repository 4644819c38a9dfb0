/*
 * Keeps a static registry of DbTable instances, keyed by class simple name, and uses it to create
 * or rebuild the schema. A subclass's registerTables fills the registry during construction.
 * ADBProvider then reads it through getAllTables, and DbOperations through findTable. onCreate
 * runs every table's create statement in one transaction, and onUpgrade drops every registered
 * table and recreates them.
 */
package cn.bd.magicbox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 数据库管理类,销毁和创建DB. 
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {//数据库辅助类
    // 缓存应用的表实例 使用数据结构map
    public static Map tables = new HashMap();

    /**
     * 构造方法
     * 
     * @param context 上下文
     * @param name 数据库名
     */
    public DatabaseHelper(Context context, String name) {
        // Schema version is fixed at 1. The registry is cleared before registerTables, so a new
        // helper starts with only the tables its subclass names.
        super(context, name, null, 1);
        tables.clear();
        this.registerTables();// 注册
    }

    public static DbTable getTable(Class tableClass) {
        String tableName = tableClass.getSimpleName();
        DbTable table = null;
        // Each table class is instantiated at most once per name, and later calls return the same
        // object. A table class needs a public no-argument constructor; if newInstance fails, the
        // error is printed and null is stored and returned for that name.
        if (tables.containsKey(tableName)) {
            table = (DbTable) tables.get(tableName);
        } else {
            try {
                table = (DbTable) tableClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            tables.put(tableName, table);
        }
        return table;
    }

    private static void createAllTables(SQLiteDatabase db) {
        Iterator iterator = tables.values().iterator();
        while (iterator.hasNext()) {
            DbTable table = (DbTable) iterator.next();
            // Tables whose create statement is null are skipped.
            if (table.getCreateSql() != null)
                db.execSQL(table.getCreateSql());
        }
    }

    public static Object[] getAllTables() {
        return tables.values().toArray();
    }

    public static DbTable findTable(Class tableClass) {
        return getTable(tableClass);
    }

    protected abstract void registerTables();

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // If an exception occurs, it is printed and the transaction is left unmarked, so
        // endTransaction rolls back every table created in this call.
        db.beginTransaction();
        try {
            createAllTables(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db,
            int oldVersion,
            int newVersion) {
        // Dropping before recreating discards all stored rows in the registered tables.
        if (oldVersion == newVersion)
            return;
        db.beginTransaction();
        try {
            Iterator iterator = tables.values().iterator();
            while (iterator.hasNext()) {
                DbTable table = (DbTable) iterator.next();
                db.execSQL("DROP TABLE IF EXISTS "
                        + table.getTableName());
            }
            createAllTables(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
