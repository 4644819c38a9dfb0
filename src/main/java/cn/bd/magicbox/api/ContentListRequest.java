/*
 * Builds the request for one page of the content list and parses the response body with
 * ArticleListParser.
 */
package cn.bd.magicbox.api;

import android.content.Context;

import cn.bd.magicbox.AppConfig;
import cn.bd.magicbox.crypto.StringUtil;
import cn.bd.magicbox.protocol.KeyedProtocol;
import cn.bd.magicbox.parser.ArticleListParser;

import org.json.JSONException;

public final class ContentListRequest extends KeyedProtocol {

    private ContentListRequest(Context context, int page, String categoryId) {
        // The endpoint comes from AppConfig under content_url, with a built-in address passed as
        // the fallback value.
        super(context, (String) AppConfig.getValue("content_url", "https://api.content-service.example/v1/content/list"));
        addIntParam("page", page);
        // Twenty items per page; the page number is sent as given.
        addIntParam("page_size", 20);
        String q = null;
        if (!StringUtil.isEmpty(q))
            addEncodedParam("q", q);
        // Category ids are added only when StringUtil.isEmpty reports categoryId as non-empty.
        if (!StringUtil.isEmpty(categoryId))
            addEncodedParam("cate_ids", categoryId);
        String contentType = null;
        if (!StringUtil.isEmpty(contentType))
            addEncodedParam("content_type", contentType);
        String topType = null;
        if (!StringUtil.isEmpty(topType))
            addEncodedParam("top_type", topType);
    }

    public static ContentListRequest create(Context context, int page, String categoryId) {
        return new ContentListRequest(context, page, categoryId);
    }

    @Override
    protected Object parseBody(Object body) throws JSONException {
        ArticleListParser bean = new ArticleListParser();
        bean.parse(body);
        return bean;
    }

}
