/*
 * Opens the magicbox.db database and registers LoadRecommendTable as its only table.
 */
package cn.bd.magicbox.db;

import android.content.Context;

/**
 * 数据库管理类
 */
public final class MagicBoxDatabaseHelper extends DatabaseHelper {

    public MagicBoxDatabaseHelper(Context context) {
        super(context, "magicbox.db");
    }

    @Override
    protected final void registerTables() {
        getTable(LoadRecommendTable.class);
    }
}
