/*
 * Plain record for one recommended entry; startTime and endTime hold milliseconds set by
 * RecommendRequest.parseBody.
 */
package cn.bd.magicbox.load;

public final class RecommendItem
{
    public String clickPingUrl;
    public long endTime;
    public int ggid;
    public String img;
    public boolean isNow;
    public String pinUrl;
    public int stat;
    public long startTime;
    public String subject;
    public String url;
}
