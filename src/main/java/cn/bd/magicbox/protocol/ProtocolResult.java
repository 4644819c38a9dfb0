package cn.bd.magicbox.protocol;

/***
 * <p>
 * 接口返回结果，对应响应中的
 * <i>ret | msg | stime | skey | newpm | body</i>
 * </p>
 */
public final class ProtocolResult {
    /**
     * Taken from "ret"; 0 when absent. failure() sets it to -1.
     */
    public int code;
    public int newPm;
    public String sessionKey;

    /***
     * 服务器返回的 msg
     */
    public String message;

    /***
     * 服务器返回的 stime
     */
    public int serverTime;

    /***
     * <p>
     * <b>'parseBody'</b> 的结果；{@link #failure()} 时为 ""
     * </p>
     */
    public Object body;

    /**
     * Returns a new instance on every call, with a null message and code -1.
     */
    public static ProtocolResult failure() {
        ProtocolResult result = new ProtocolResult();
        result.code = -1;
        result.body = "";
        return result;
    }
}
