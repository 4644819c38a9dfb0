/*
 * Mutable key record kept in KeyManager's static fields, where saveKey compares code with a
 * response's server time before replacing value.
 */
package cn.bd.magicbox.protocol;

import java.io.Serializable;

/***
 * 密钥信息：code 为服务器时间，value 为密钥<br>
 * 
 */
public final class ProtocolInfo implements Serializable {

    private int code;
    private String value;

    /**
     * Both factories yield the same state: code 0 and an empty value.
     */
    public static ProtocolInfo emptyInfo() {
        return create("");
    }

    public static ProtocolInfo defaultInfo() {
        return create("");
    }

    private static ProtocolInfo create(String value) {
        ProtocolInfo info = new ProtocolInfo();
        info.code = 0;
        info.value = value;
        return info;
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
