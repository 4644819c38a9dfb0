/*
 * Names which stored key a request uses; KeyManager maps apikey to apiKeyInfo and contentkey to
 * contentKeyInfo.
 */
package cn.bd.magicbox.protocol;

public enum KeyType {
    apikey, contentkey
}
