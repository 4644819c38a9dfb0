package cn.bd.magicbox.db;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import cn.bd.magicbox.AppContext;

/**
 * 数据库表
 */
public abstract class DbTable implements BaseColumns {

	/**
	 * 获取表名称
	 */
	public abstract String getTableName();

	/**
	 * 获取建表语句
	 */
	public abstract String getCreateSql();

	public abstract String getKeyColumn();

	/**
	 * 根据提供的Content对象构建URI
	 *
	 * @param values
	 *            写入的内容值
	 * @return 条目URI
	 */
	public final Uri buildItemUri(ContentValues values) {
		return getContentUri().buildUpon()
				.appendPath(values.getAsString(getKeyColumn())).build();
	}

	/**
	 * 获取表的通用Uri
	 *
	 * @return uri
	 */
	public final Uri getContentUri() {
		return ADBProvider.getContentUri().buildUpon()
				.appendPath(getTableName()).build();
	}

	/**
	 * 获取目录类型
	 */
	public final String getDirType() {
		// Both MIME types join the package name and the table name, so they differ per table and
		// per app.
		return "vnd.android.cursor.dir/vnd."
				+ (AppContext.getInstance().getPackageName() + "." + getTableName());
	}

	/**
	 * 获取条目类型
	 */
	public final String getItemType() {
		return "vnd.android.cursor.item/vnd."
				+ (AppContext.getInstance().getPackageName() + "." + getTableName());
	}
}
