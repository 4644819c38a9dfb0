/*
 * Collects a table name plus a WHERE clause and its arguments, then runs delete, update or query
 * on a given SQLiteDatabase. ADBProvider creates one per request: it sets the table, adds the key
 * condition for item URIs, and then adds the caller's selection. Each where call wraps its text in
 * parentheses and joins it with AND. Arguments are kept in the order added, so they line up with
 * the ? placeholders.
 */
package cn.bd.magicbox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择构建者
 *
 * 执行SQL查询辅助类，便于简单表达处理逻辑
 * 目前直接用拼装字符串的形式，只是在传输args参数时，利用了?占位的方法。
 */
public final class SelectionBuilder {
    /**
     * Must be set through setTable before delete, update or query; otherwise those calls throw
     * IllegalStateException.
     */
    private String table = null;
    /**
     * Maps requested projection names to replacement column expressions for query.
     */
    private Map columnMap = new HashMap();
    private StringBuilder selection = new StringBuilder();
    private ArrayList selectionArgs = new ArrayList();

    private void checkTableSet() {
        if (this.table == null) {
            throw new IllegalStateException("Table not specified");
        }
    }

    private String[] toArgsArray() {
        // Arguments are stored as Strings, so the array keeps the same order as the ? marks in
        // selection.
        return (String[])this.selectionArgs.toArray(new String[
                this.selectionArgs.size()]);
    }

    /**
     * 执行删除操作
     *
     * 将整个删除过程变成一个功能
     * @param db
     * @return 删除的记录数
     */
    public final int delete(SQLiteDatabase db) {
        this.checkTableSet();
        return db.delete(table, selection.toString(), toArgsArray());
    }

    /**
     * 更新并写入
     *
     * 条件可以预先设置好直接更新
     * @param db
     * @param cvs
     * @return 更新的记录数
     */
    public final int update(SQLiteDatabase db, ContentValues cvs) {
        this.checkTableSet();
        return db.update(table, cvs, selection.toString(), toArgsArray());
    }

    /**
     * 执行查询，查询字段按别名映射替换
     *
     * @param db
     * @param projections
     * @param order
     * @return 查询结果
     */
    public final Cursor query(SQLiteDatabase db,
            String[] projections,
            String order) {
        this.checkTableSet();
        // Names are replaced in place, so the caller's projection array is changed; names not
        // found in columnMap are kept.
        if (projections != null) {
            for(int i = 0; i < projections.length; ++i) {//遍历字段
                final String column = (String)this.columnMap.get(projections[i]);//获取字段
                if (column != null) {//存在字段
                    projections[i] = column;//加入
                }
            }
        }
        return db.query(table, projections, selection.toString(),
                toArgsArray(), null, null, order, null);
    }

    public final SelectionBuilder setTable(String tableName) {
        this.table = tableName;
        return this;
    }

    /**
     * 启始，限制查询字符串
     * @param where 查询字符串
     * @param whereArgs 查询条件
     * @return 当前构建者
     */
    public final SelectionBuilder where(String where,
            String... whereArgs) {
        // An empty clause with no arguments is ignored, so a null selection from the provider adds
        // nothing. An empty clause that comes with arguments has no placeholders to bind them to
        // and is rejected.
        if (TextUtils.isEmpty(where)) {//空字符串
            if ((whereArgs != null) && (whereArgs.length > 0)) {
                throw new IllegalArgumentException("Valid selection required when including arguments=");
            }
        } else {
            // Example: where("ggid=?", "7") followed by where("stat=?", "1") gives (ggid=?) AND
            // (stat=?) with arguments [7, 1]. The parentheses keep an OR inside one clause from
            // spreading into the other.
            if (this.selection.length() > 0) {
                this.selection.append(" AND ");
            }
            this.selection.append("(")
                    .append(where)
                    .append(")");//补充上() 将其连接在一起
            if (whereArgs != null) {//存在查询条件数组
                for(String str : whereArgs) {//遍历查询条件
                    this.selectionArgs.add(str);//加入
                }
            }
        }
        return this;
    }

    @Override
    public final String toString() {
        return "SelectionBuilder[table=" + this.table + ", selection="
                + this.selection.toString()
                + ", selectionArgs="
                + Arrays.toString(toArgsArray()) + "]";
    }
}
