/*
 * Base Application that publishes itself as a static singleton and creates the database once in
 * onCreate through the subclass's createDatabase.
 */
package cn.bd.magicbox.abs;

import android.app.Application;

import cn.bd.magicbox.db.DatabaseHelper;

public abstract class AbsApplication extends Application {
    protected static AbsApplication instance = null;
    public static int sessionCount = 0;
    public static String channelId = "";

    /**
     * Returns null until onCreate has run.
     */
    public static AbsApplication getInstance() {
        return instance;
    }

    private boolean initialized = false;

    private DatabaseHelper database = null;

    public final DatabaseHelper getDatabase() {
        return database;
    }

    public abstract DatabaseHelper createDatabase();

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // If createDatabase throws, instance is already set, but the database stays null and
            // initialized stays false.
            if (!initialized) {
                instance = this;
                database = createDatabase();
            }
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
