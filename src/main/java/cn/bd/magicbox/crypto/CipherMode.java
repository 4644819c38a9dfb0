/*
 * Selects whether StringCipher.transform encrypts or decrypts its input.
 */
package cn.bd.magicbox.crypto;

public enum CipherMode {
Encode, Decode
}
