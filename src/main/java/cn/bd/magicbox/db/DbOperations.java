/*
 * Static helpers that send query, insert, update and delete for a DbTable class to the content
 * resolver. They use that table's content URI, so the calls reach ADBProvider. resolveTable
 * touches the application's database before looking the table up in the DatabaseHelper registry.
 * The write helpers catch any exception, print it and return false, while query lets exceptions
 * reach the caller.
 */
package cn.bd.magicbox.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.bd.magicbox.abs.AbsApplication;

/**
 * 数据库操作辅助类
 *
 * 只用于提供执行过程，简化导入
 */
public abstract class DbOperations {
    public static Cursor query(Context context,
            Class tableClass,
            String selection,
            String[] selectionArgs,
            String sortOrder) {
        // A null projection asks for all columns. The resolver may return a null cursor, and the
        // caller must close whatever it gets.
        return context.getContentResolver()
                .query(resolveTable(tableClass).getContentUri(),
                        null,
                        selection,
                        selectionArgs,
                        sortOrder);
    }

    private static DbTable resolveTable(Class table) {
        AbsApplication.getInstance().getDatabase();
        return DatabaseHelper.findTable(table);
    }

    public static boolean insert(Context context,
            Class cls,
            ContentValues cvs) {
        try {
            context.getContentResolver().insert(resolveTable(cls).getContentUri(), cvs);
            // True means no exception was thrown, not that a row was written.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean update(Context context,
            Class cls,
            ContentValues cvs,
            String selection,
            String[] args) {
        try {
            context.getContentResolver().update(resolveTable(cls).getContentUri(),
                    cvs,
                    selection,
                    args);
            // The affected-row count is dropped; true only means the call completed.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean delete(Context context,
            Class cls,
            String selection,
            String[] args) {
        try {
            context.getContentResolver().delete(resolveTable(cls).getContentUri(),
                    selection,
                    args);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
