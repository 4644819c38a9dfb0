/*
 * Returns the configured app id as text, or an empty string when reading the channel config
 * throws.
 */
package cn.bd.magicbox.protocol;

import cn.bd.magicbox.config.ChannelManager;

public final class OpenIdHelper {
    public static String getOpenId() {
        String openId = "";
        try {
            openId = String.valueOf(ChannelManager.getConfig().getAppId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openId;
    }
}
