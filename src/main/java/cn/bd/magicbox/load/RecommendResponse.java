/*
 * Parsed recommendation result; items holds RecommendItem objects and starts as an empty list.
 */
package cn.bd.magicbox.load;

import java.util.ArrayList;
import java.util.List;

public final class RecommendResponse
{
    public String appDownUrl;
    public String bgImg;
    public List items = new ArrayList();
    public String xfImg;
    public String xfUrl;
}
