/*
 * A static key-value settings store backed either by a private SharedPreferences file named
 * "appconfig" or by a properties file in a private "appconfig" directory, chosen by the fixed
 * storageMode. The constructor must run first, as AppContext does in onCreate, because it fills
 * the static context, preferences and editor that the static getValue and setValue use. Before
 * that, preference reads fall back to the given default. The runtime type of the default or of the
 * value picks which typed preference accessor is used.
 */
package cn.bd.magicbox;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public final class AppConfig {

    private static Context appContext;

    private static SharedPreferences preferences;

    private static SharedPreferences.Editor editor;

    /**
     * Fixed to preference, so setValue never takes its file case, and getValue reaches the file
     * case only by falling through.
     */
    private static final StorageMode storageMode = StorageMode.preference;

    /**
     * Creating an instance only fills the shared static fields; the object itself is not kept by
     * AppContext.
     */
    public AppConfig(Context context) {
        appContext = context;
        preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Returns the stored value with the same type as defaultValue, or defaultValue itself when the
     * key is absent. For example, getValue("count", 0) calls getInt("count", 0), and a String
     * default comes back as a String.
     */
    public static Object getValue(String key, Object defaultValue) {
        switch (storageMode) {
            case preference: {
                if (defaultValue instanceof String) {
                    defaultValue = preferences != null ? preferences.getString(key, String.valueOf(defaultValue)) : String.valueOf(defaultValue);
                    break;
                } else if (defaultValue instanceof Integer) {
                    defaultValue = (preferences != null ? preferences.getInt(key, (Integer) defaultValue) : defaultValue);
                    break;
                } else if (defaultValue instanceof Long) {
                    defaultValue = (preferences != null ? preferences.getLong(key, (Long) defaultValue) : defaultValue);
                    break;
                } else if (defaultValue instanceof Boolean) {
                    defaultValue = (preferences != null ? preferences.getBoolean(key, (Boolean) defaultValue) : defaultValue);
                    break;
                } else if (defaultValue instanceof Float) {
                    defaultValue = (preferences != null ? preferences.getFloat(key, (Float) defaultValue) : defaultValue);
                    break;
                }
                // any other type is read from the properties file
            }
            case file: {
                Properties properties = loadProperties();
                if (properties != null) {
                    // Properties values are strings, so this branch returns the String form of the
                    // stored value or of the default; a null default becomes "null".
                    defaultValue = String.valueOf(properties.getProperty(key, String.valueOf(defaultValue)));
                }
                break;
            }
            default:
                break;
        }
        return defaultValue;
    }

    /**
     * Returns a Properties object in every case, empty when the file is absent or unreadable,
     * because each read or close error is swallowed.
     */
    private static Properties loadProperties() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            File dirConf = appContext.getDir("appconfig", Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + "appconfig");
            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * Returns the result of commit for String, Integer, Long, Boolean and Float values. Any other
     * value type, or a missing editor, writes nothing and returns false. Each put is committed
     * synchronously, so the write has reached storage when this returns.
     */
    public static boolean setValue(String key, Object value) {
        boolean result = false;
        switch (storageMode) {
            case preference: {
                if (editor != null) {
                    if (value instanceof String) {
                        editor.putString(key, String.valueOf(value));
                        result = editor.commit();
                    } else if (value instanceof Integer) {
                        editor.putInt(key, Integer.valueOf(String.valueOf(value)));
                        result = editor.commit();
                    } else if (value instanceof Long) {
                        editor.putLong(key, Long.valueOf(String.valueOf(value)));
                        result = editor.commit();
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(key, Boolean.valueOf(String.valueOf(value)));
                        result = editor.commit();
                    } else if (value instanceof Float) {
                        editor.putFloat(key, Float.valueOf(String.valueOf(value)));
                        result = editor.commit();
                    }
                }
                break;
            }
            case file: {
                FileOutputStream fos = null;
                Properties properties = loadProperties();
                if (properties != null) {
                    // Loads the whole file, changes one key, then writes every key back over the
                    // file.
                    properties.setProperty(key, String.valueOf(value));
                    try {
                        File dirConf = appContext.getDir("appconfig", Context.MODE_PRIVATE);
                        File conf = new File(dirConf, "appconfig");
                        fos = new FileOutputStream(conf);

                        properties.store(fos, null);
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fos.close();
                        } catch (Exception e) {
                        }
                    }
                }
                result = true;
                break;
            }
            default:
                break;
        }
        return result;
    }
}
