/*
 * Encrypts a string with a salted RC4 keystream and Base64 output. transform hashes the key, and
 * each half of that digest is hashed again. The first half becomes the stream key and the second
 * becomes a checksum key. A checksum of the text is placed before the text ahead of encryption so
 * that decryption can verify it. md5Hex, rc4 and the substring helpers are the steps transform
 * chains together.
 */
package cn.bd.magicbox.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class StringCipher {
	/**
	 * The result is a random four-character salt followed by Base64 text, so equal inputs give
	 * different outputs. A null text or key gives an empty string.
	 */
	public static String encode(String txt, String key) {
        return transform(txt, key, CipherMode.Encode);
	}
	
	private static String transform(String txt, String key, CipherMode mode) {
		if (txt == null || key == null)
			return "";
		
		String s = "";
		try {
			// A 32-character hex digest, so the two 16-character halves taken below never overlap.
			key = md5Hex(key);
		    String baseKey = safeSubstring(key, 0, 16);
		    baseKey = md5Hex(baseKey);
		    String checksumKey = safeSubstring(key, 16, 16);
		    checksumKey =md5Hex(checksumKey);
		    
		    String salt;
		    if (mode == CipherMode.Decode) {
                salt = safeSubstring(txt, 0, 4);
            } else {
                char[] saltChars = {'a','b','c','d','e','f','g','h','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z','0','1','2','3','4','5','6','7','8','9'};
                salt = "";

                int len = saltChars.length;
                Random random = new Random();
                for (int i = 0; i < 4; i++) {
                    salt += saltChars[random.nextInt(len)];
                }
            }

		    // 64 hex characters: the base key plus a digest that mixes in the salt, so each salt
		    // yields a different keystream.
		    String cryptKey = baseKey + md5Hex(baseKey + salt);

		    if (mode == CipherMode.Decode) {
                byte[] cipherBytes = Base64Util.decode(substringFrom(txt, 4));
                String result = new String(rc4(cipherBytes, cryptKey));
                // Plain layout is characters 0..9 padding, 10..25 checksum and 26 onward the text.
                // The stored checksum must equal a freshly computed one.
                if (safeSubstring(result, 10, 16).equals(safeSubstring(md5Hex(substringFrom(result, 26) + checksumKey), 0, 16))) {
                    s = substringFrom(result, 26);
                } else {
                    // retry with the Base64 padding restored
                    cipherBytes = Base64Util.decode(substringFrom(txt + "=", 4));
                    result = new String(rc4(cipherBytes, cryptKey));
                    if (safeSubstring(result, 10, 16).equals(safeSubstring(md5Hex(substringFrom(result, 26) + checksumKey), 0, 16))) {
                        s = substringFrom(result, 26);
                    }
                    else {
                        cipherBytes = Base64Util.decode(substringFrom(txt + "==", 4));
                        result = new String(rc4(cipherBytes, cryptKey));

                        return safeSubstring(result, 10, 16).equals(safeSubstring(md5Hex(substringFrom(result, 26) + checksumKey), 0, 16)) ? substringFrom(result, 26) : "2";
                    }
                }
            }
            else {
                // Example: for txt "hi" this is ten zeros, 16 checksum characters, then "hi", 28
                // characters in all, matching offsets 10 and 26 used when decoding.
                String plain = "0000000000" + safeSubstring(md5Hex(txt + checksumKey), 0, 16) + txt;
                byte[] plainBytes = plain.getBytes("GBK");
                txt = Base64Util.encode(rc4(plainBytes, cryptKey));
                s = salt + txt;
            }
        }catch (Exception ex){
            // any failure leaves the result empty
        }
		return s;
	}
	
	/**
	 * RC4-style: key scheduling permutes s using pwd's bytes, then each input byte is XORed with
	 * the next keystream byte. The same key therefore reverses its own output.
	 */
	private static byte[] rc4(byte[] input, String pwd) {
		if (input == null || pwd == null)
		    return null;
		byte[] output = new byte[input.length];
		byte[] keyBytes = pwd.getBytes();
		byte[] s = new byte[256];
			// this is an RC4 implementation
		int i = 0, j = 0;
		// Initialize the key matrix
		for (i = 0; i < 256; i++) {
			s[i] = (byte)i;
		}
			// Mix the S-box with the key

		for (int k = 0; k < 256; k++) {
			 // (s[k]+256)%256 turns the signed byte into 0..255 before it is added to j.
			 j = (j + (s[k] + 256)% 256 + keyBytes[k % keyBytes.length]) % 256;
			 byte temp = s[k];
			 s[k] = s[j];//交换s[k]和s[j]
			 s[j] = temp;
		}
		i = 0;
		j = 0;
		int k = 0;
		for (k = 0; k < input.length; k++) { //加密
			i++;
			i %= s.length;
			j = (j + (s[i] + 256) % 256) % s.length;
		    byte temp = s[i];
			s[i] = s[j]; //交换s[i]和s[j]
			s[j] = temp;
			int t = (toUnsignedByte(s[i]) + toUnsignedByte(s[j])) % s.length;
			output[k] = (byte) (toUnsignedByte(s[t]) ^ toUnsignedByte(input[k]));
		}
		return output;
	}
	
	private static String md5Hex(String key) {
		StringBuffer sb = new StringBuffer();
		try {
		    MessageDigest md = MessageDigest.getInstance("MD5");
		    // Each byte becomes two lowercase hex digits, giving 32 characters. If MD5 is
		    // unavailable, the result is an empty string.
		    byte[] messageDigest = md.digest(key.getBytes());

		    for (int i = 0; i < messageDigest.length; i++) {
			    String hex = Integer.toHexString(0xff & messageDigest[i]);
			    if (hex.length() == 1) {
			        hex = '0' + hex;
			    }
			    sb.append(hex);
			}
		} catch (NoSuchAlgorithmException e) {
		}
		return sb.toString();
	}

	/**
	 * Substring with PHP-like rules: with start>=0 and length>=0 it takes up to length characters
	 * from start, e.g. ("abcdef", 4, 16) gives "ef". A start past the end gives "".
	 */
	private static String safeSubstring(String source, int start, int length) {
	        int len = source.length();
	        int begin = 0;
			if (start >= 0) {
				if (length < 0) {
					// A negative length takes |length| characters ending just before index start,
					// e.g. start 5, length -2 on "abcdef" gives "de".
					begin = (length * -1);
					if ((start - begin) >= 0) {
						length = begin;
						begin = start - length;
					}
					else {
						length = start;
						begin = 0;
					}
				}
				else {
					begin = start;
				}
	
				if (begin > len) {
	                return "";
	            }
			}
			else {
			    if (length < 0) {
			        return "";
			    }
			    else {
					// A negative start keeps begin at 0 and shortens length by |start|, e.g. start
					// -2, length 5 gives the first 3 characters.
					if ((length + start) <= 0) {
					    return "";
					}
					else{
					    length = length + start;
					}
			    }
			}
	
			int remaining = source.length() - begin;
			if (remaining < length) {
				length = remaining;
			}
	
			return source.substring(begin, begin + length);
	}

	private static int toUnsignedByte(byte bt) {
    	return (bt + 256) % 256;
    }
	
	private static String substringFrom(String source, int start) {
	    // Passing the full length as the count is enough because safeSubstring clamps it to what
	    // remains.
	    return safeSubstring(source, start, source.length());
	}


}
