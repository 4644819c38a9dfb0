/*
 * Holds the single KeyManager, built through the byte-argument constructor when this class first
 * loads.
 */
package cn.bd.magicbox.protocol;

final class KeyManagerHolder {
    static KeyManager instance = new KeyManager((byte) 0);
}
