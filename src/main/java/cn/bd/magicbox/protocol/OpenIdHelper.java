package cn.bd.magicbox.protocol;

import cn.bd.magicbox.model.ChannelManager;

public final class OpenIdHelper {
    public static String getOpenId() {
        String openId = "";
        try {
            openId = String.valueOf(ChannelManager.getInstance().getOpenId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openId;
    }
}
