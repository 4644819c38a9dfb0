/*
 * Defines the splash-ad table: the column-name constants used by AdDao, the table name
 * loadrecommend, its create statement, and ggid as the key for item URIs.
 */
package cn.bd.magicbox.db;

/**
 * 开屏广告数据库表
 */
public class LoadRecommendTable extends DbTable {

    /**
     * 广告Id
     */
    public final static String GGID = "ggid";

    /**
     * 主题
     */
    public final static String SUBJECT = "subject";

    /**
     * 封面图
     */
    public final static String IMG = "img";

    /**
     * 类型
     */
    public final static String STAT = "stat";

    /**
     * 跳转地址
     */
    public final static String URL = "url";

    /**
     * 开始时间
     */
    public final static String STARTIME = "startime";

    /**
     * 结束时间
     */
    public final static String ENDTIME = "endtime";

    /**
     * pin服务地址
     */
    public final static String PINURL = "pinurl";

    /**
     * 点击pin服务器地址
     */
    public final static String CLICKPINGURL = "clickpingurl";

    /**
     * 即刻生效标识
     */
    public final static String ISNOW = "isnow";

    @Override
    public final String getTableName() {
        return "loadrecommend";
    }

    @Override
    public final String getCreateSql() {
        StringBuffer buffer = new StringBuffer();
        // UNIQUE(ggid) makes a second insert with an existing ggid fail, and ADBProvider.insert
        // passes that failure on through insertOrThrow. startime and endtime are the values AdDao
        // compares against System.currentTimeMillis. _id is the autoincrement row id named in
        // BaseColumns.
        buffer.append("CREATE TABLE IF NOT EXISTS loadrecommend(_id INTEGER PRIMARY KEY AUTOINCREMENT,ggid INTEGER,subject TEXT,img TEXT,stat INTEGER,url TEXT,startime LONG,endtime LONG,pinurl TEXT,clickpingurl TEXT,isnow INTEGER, UNIQUE(ggid))");
        return buffer.toString();
    }

    @Override
    public final String getKeyColumn() {
        return GGID;
    }

}
