/*
 * Serves every registered table through one content-provider authority, the package name plus
 * ".db". The first database call runs initMatcher, which maps each table to a directory code and
 * an item code. buildSelection then turns a matched URI into a SelectionBuilder scoped to that
 * table and, for item URIs, to one key value. Query, insert, update and delete all take this path,
 * and the three writers notify observers of the URI they were given.
 */
package cn.bd.magicbox.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

import cn.bd.magicbox.AppContext;
import cn.bd.magicbox.abs.AbsApplication;
import cn.bd.magicbox.crypto.Logger;

/**
 * 数据库提供者
 */
public abstract class ADBProvider extends ContentProvider {
    /**
     * 按uri匹配码保存对应的表
     */
    protected final SparseArray tableByCode = new SparseArray();
    // 构造uri码
    protected final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    // 数据库连接
    protected DatabaseHelper databaseHelper;
    
    public static Uri getContentUri() {
        return Uri.parse("content://" + getAuthority());
    }
    
    private SelectionBuilder buildSelection(Uri uri) {
        final SelectionBuilder builder = new SelectionBuilder();
        // UriMatcher returns NO_MATCH for an unregistered URI; no table is stored under that code,
        // so the call ends in UnsupportedOperationException.
        int match = this.uriMatcher.match(uri);
        DbTable table = (DbTable) this.tableByCode.get(match);
        if (table == null) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        } else {
            builder.setTable(table.getTableName());
            if (match % 100 > 0) {
                String last = uri.getPathSegments().get(1);
                builder.where(table.getKeyColumn() + "=?",
                        new String[] { last });
            }

            return builder;
        }
    }

    /**
     * 获取authority
     */
    private static String getAuthority()
    {
        String authority = "";
        try
        {
            // Any failure while reading the package name leaves the authority empty instead of
            // throwing.
            authority = AppContext.getInstance().getPackageName();
            authority += ".db";
            Logger.d(ADBProvider.class.getSimpleName(), "authority:" + authority);
        }
        catch(Exception e)
        {
            authority = "";
        }

        return authority;
    }

    /**
     * 构建数据库连接对象
     * 初始化数据库连接和uri码
     */
    private synchronized void initMatcher() {
        // Runs its body once: after the first call databaseHelper is set, and later calls return
        // at once. Being synchronized keeps two threads from registering the URIs twice.
        if (this.databaseHelper == null) {
            // The application's helper is fetched before the table list is read. The list is the
            // static map that the DatabaseHelper constructor fills through registerTables.
            this.databaseHelper = AbsApplication
                    .getInstance().getDatabase();
            //遍历所有注册于数据库中的表
            
            Object[] tables = DatabaseHelper.getAllTables();
            // 遍历所有表
            for (int i = 0; i < tables.length; i++) {
                // Codes step by 100 per table: the i-th table, counting from zero, gets (i + 1) *
                // 100 for its directory URI and one more for its item URI. Table 0 therefore uses
                // 100 and 101, and table 1 uses 200 and 201. The order follows the HashMap
                // iteration of DatabaseHelper.tables.
                int code = (i + 1) * 100;// 定义操作码
                DbTable table = (DbTable) tables[i];// 获取表对象
                // 用表名拼装成对应的uri, 连接采用authority标识
                this.uriMatcher.addURI(getAuthority(), table.getTableName(), code);
                // SparseArray方式保存
                this.tableByCode.put(code, table);
                //定义条目操作码
                code += 1;
                // The item pattern accepts any single segment after the table name; buildSelection
                // reads that segment as the key value.
                this.uriMatcher.addURI(getAuthority(),
                        table.getTableName() + "/*", code);
                this.tableByCode.put(code, table);
            }

        }
    }
    
    /**
     * 删除数据
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Every entry point calls initMatcher first. Until it has run, the matcher and the code
        // table are empty, and every URI would be reported as unknown.
        this.initMatcher();
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        SelectionBuilder builder = this.buildSelection(uri);
        // The caller's selection is ANDed after any key condition taken from the URI. The returned
        // count comes straight from SQLiteDatabase.delete.
        builder.where(selection, selectionArgs);
        int rowsAffected = builder.delete(db);// 执行删除并返回记录数
        getContext().getContentResolver().notifyChange(uri, null);// 通知内容变更
        return rowsAffected;
    }

    /**
     * 获取uri对应的类型
     */
    @Override
    public String getType(Uri uri) {
        this.initMatcher();
        int code = this.uriMatcher.match(uri);
        DbTable table = (DbTable) this.tableByCode.get(code);
        if (table == null) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        } else {
            // Directory codes are exact multiples of 100, so they get the cursor.dir type, and
            // item codes get the cursor.item type.
            return code % 100 == 0 ? table.getDirType()
                    : table.getItemType();
        }
    }

    /**
     * 写入数据
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // 构建数据库连接
        this.initMatcher();
        // insertOrThrow raises on a constraint failure, such as a second row with the same ggid in
        // loadrecommend, and the exception reaches the caller. The returned URI is built from the
        // key column's value in the inserted values.
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        // 识别uri对应的表
        int code = this.uriMatcher.match(uri);
        DbTable table = (DbTable) this.tableByCode.get(code);
        if (table == null) {
            throw new UnsupportedOperationException("Unknown uri:" + uri);
        }
        // 执行写入
        db.insertOrThrow(table.getTableName(), null, values);
        // 通知数据修改
        this.getContext().getContentResolver().notifyChange(uri, null);
        // 返回新增的uri值
        return table.buildItemUri(values);
    }

    @Override
    public boolean onCreate() {
        // Nothing is opened here; database setup waits for initMatcher on the first call.
        return true;
    }

    /**
     * 数据库查询方法
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        this.initMatcher();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        SelectionBuilder builder = this.buildSelection(uri);
        builder.where(selection, selectionArgs);
        // Reads use the readable database and send no change notification.
        return builder.query(db, projection, sortOrder);
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        this.initMatcher();
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        SelectionBuilder builder = this.buildSelection(uri);
        builder.where(selection, selectionArgs);
        int rowsAffected = builder.update(db, values);
        this.getContext().getContentResolver().notifyChange(uri, null);
        return rowsAffected;
    }
}
