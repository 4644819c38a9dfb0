/*
 * Keeps one key and its server time per KeyType in static ProtocolInfo fields; requests read the
 * key when building their URL, and ParseRunnable updates it from responses.
 */
package cn.bd.magicbox.protocol;

/***
 * {@link ProtocolInfo}<br>
 * 按 KeyType 保存和读取请求密钥
 */
public final class KeyManager {
    public static ProtocolInfo apiKeyInfo = ProtocolInfo.emptyInfo();
    public static ProtocolInfo contentKeyInfo = ProtocolInfo.defaultInfo();

    public static KeyManager getInstance() {
        return KeyManagerHolder.instance;
    }

    private KeyManager() {
    }

    KeyManager(byte unused) {
        this();
    }

    public static String getKey(KeyType keyType) {
        return infoFor(keyType).getValue();
    }

    /***
     * 只在服务器时间不早于已保存的时间时更新密钥
     */
    public static void saveKey(KeyType keyType, int serverTime, String key) {
        ProtocolInfo info = infoFor(keyType);
        // An equal time also overwrites, so the last key saved for a given server time wins.
        if (info.getCode() <= serverTime) {
            info.setCode(serverTime);
            info.setValue(key);
        }
    }

    public static String getKeyPrefix(KeyType keyType) {
        String key = getKey(keyType);
        if (key == null) {
            key = "";
        } else {
            // Short keys are doubled, so abc gives abcabc; longer keys get their first six
            // characters appended, so abcdefgh gives abcdefghabcdef.
            if (key.length() < 6) {
                key = key + key;
            } else {
                key = key + key.substring(0, 6);
            }
        }
        return key;
    }

    private static ProtocolInfo infoFor(KeyType keyType) {
        ProtocolInfo info = null;
        // Only apikey selects apiKeyInfo, and contentkey and any other value use contentKeyInfo; a
        // null keyType fails in the switch.
        switch (keyType) {
        case apikey:
            info = apiKeyInfo;
            break;
        default:
            info = contentKeyInfo;
            break;
        }
        return info;
    }
}
