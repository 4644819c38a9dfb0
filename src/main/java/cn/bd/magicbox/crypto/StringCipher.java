package cn.bd.magicbox.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class StringCipher {
	public static String encode(String txt, String key) {
        return transform(txt, key, CipherMode.Encode);
	}
	
	private static String transform(String txt, String rndKey, CipherMode mode) {
		if (txt == null || rndKey == null)
			return "";
		
		String s = "";
		try {
			rndKey = md5Hex(rndKey);
		    String rndString = safeSubstring(rndKey, 0, 16);
		    rndString = md5Hex(rndString);
		    String rndString1 = safeSubstring(rndKey, 16, 16);
		    rndString1 =md5Hex(rndString1);
		    
		    String rndString2;
		    if ((mode == CipherMode.Decode)) {
                rndString2 = safeSubstring(txt, 0, 4);
            } else {
                char[] arrayChar = {'a','b','c','d','e','f','g','h','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z','0','1','2','3','4','5','6','7','8','9'};
                rndString2 = "";

                int len = arrayChar.length;
                Random random = new java.util.Random();
                for (int i = 0; i < 4; i++) {
                    int nextInt = random.nextInt(len);
                    rndString2 += arrayChar[Math.abs(nextInt)];
                }
            }

		    String resultString = rndString + md5Hex(rndString + rndString2);

		    if (mode == CipherMode.Decode) {
                byte[] ansiByte = Base64Util.decode(substringFrom(txt, 4));
                String result = new String(rc4(ansiByte, resultString));
                if (safeSubstring(result, 10, 16).equals(safeSubstring(md5Hex(substringFrom(result, 26) + rndString1), 0, 16))) {
                    s = substringFrom(result, 26);
                } else {
                    // retry with the Base64 padding restored
                    ansiByte = Base64Util.decode(substringFrom(txt + "=", 4));
                    result = new String(rc4(ansiByte, resultString));
                    if (safeSubstring(result, 10, 16).equals(safeSubstring(md5Hex(substringFrom(result, 26) + rndString1), 0, 16))) {
                        s = substringFrom(result, 26);
                    }
                    else {
                        ansiByte = Base64Util.decode(substringFrom(txt + "==", 4));
                        result = new String(rc4(ansiByte, resultString));

                        return safeSubstring(result, 10, 16).equals(safeSubstring(md5Hex(substringFrom(result, 26) + rndString1), 0, 16)) ? substringFrom(result, 26) : "2";
                    }
                }
            }
            else {
                String plain = "0000000000" + safeSubstring(md5Hex(txt + rndString1), 0, 16) + txt;
                byte[] asciiByte = plain.getBytes("GBK");
                txt = Base64Util.encode(rc4(asciiByte, resultString));
                s = rndString2 + txt;
            }
        }catch (Exception ex){
            // any failure leaves the result empty
        }
		return s;
	}
	
	private static byte[] rc4(byte[] input, String pwd) {
		if (input == null || pwd == null)
		    return null;
		byte[] output = new byte[input.length];
		byte[] mBox = pwd.getBytes();
		byte[] s = new byte[256];
			// this is an RC4 implementation
		int i = 0, j = 0;
		// Initialize the key matrix
		for (i = 0; i < 256; i++) {
			s[i] = (byte)i;
		}
			// Mix the S-box with the key

		for (int k = 0; k < 256; k++) {
			 j = (j + (s[k] + 256)% 256 + mBox[k % mBox.length]) % 256;
			 byte temp = (byte)s[k];
			 s[k] = s[j];//交换s[k]和s[j]
			 s[j] = temp;
		}
		i = 0;
		j = 0;
		int k = 0;
		for (k = 0; k < input.length; k++) { //加密
			i++;
			i %= s.length;
			int gg = (s[i] + 256) % 256;
			j = (j + gg) % s.length;
		    byte temp = (byte)s[i];
			s[i] = s[j]; //交换s[i]和s[j]
			s[j] = temp;
			int t = (toUnsignedByte(s[i]) + toUnsignedByte(s[j])) % s.length;
			int b1 = toUnsignedByte(s[t]);
			int b2 = toUnsignedByte(input[k]);
			int b3 = b1^b2;
			output[k] = (byte)b3;
		}
		return output;
	}
	
	private static String md5Hex(String key) {
		StringBuffer sb = new StringBuffer();
		try {
		    MessageDigest md = MessageDigest.getInstance("MD5");
		    byte[] messageDigest = md.digest(key.getBytes());

		    for (int i = 0; i < messageDigest.length; i++) {
			    String ss = Integer.toHexString(0xff & messageDigest[i]);
			    if (ss.length() == 1) {
			        ss = '0' + ss;
			    }
			    sb.append(ss);
			}
		} catch (NoSuchAlgorithmException e) {
		}
		return sb.toString();
	}

	private static String safeSubstring(String source, int i, int b) {
	        int len = source.length();
	        int a = 0;
			if (i >= 0) {
				if (b < 0) {
					a = (b * -1);
					if ((i - a) >= 0) {
						b = a;
						a = i - b;
					}
					else {
						b = i;
						a = 0;
					}
				}
				else {
					a = i;
				}
	
				if (a > len) {
	                return "";
	            }
			}
			else {
			    if (b < 0) {
			        return "";
			    }
			    else {
					if ((b + i) <= 0) {
					    return "";
					}
					else{
					    b = b + i;
					}
			    }
			}
	
			int tint = source.length() - a;
			if (tint < b) {
				b = tint;
			}
	
			String s = source.substring(a, a + b);
			return s;
	}

	private static int toUnsignedByte(byte bt) {
    	int ch = ((bt + 256) % 256);
    	return ch;
    }
	
	private static String substringFrom(String source, int i) {
	    String sub = "";
	    sub = safeSubstring(source, i, source.length());
	    return sub;
	}


}
