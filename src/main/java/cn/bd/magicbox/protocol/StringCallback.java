package cn.bd.magicbox.protocol;

/***
 * HTTP 响应回调
 */
public interface StringCallback {

    /***
     * @param status
     *            HTTP 状态码
     * @param content
     *            响应文本
     */
    void onResult(int status, String content);
}
