package cn.bd.magicbox.db;

/**
 * 应用程序对应的数据提供者
 */
public class DBProvider extends ADBProvider {}
