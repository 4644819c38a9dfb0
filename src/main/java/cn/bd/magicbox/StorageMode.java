/*
 * The two backends AppConfig can use: shared preferences or a properties file.
 */
package cn.bd.magicbox;

enum StorageMode {
    preference, file
}
