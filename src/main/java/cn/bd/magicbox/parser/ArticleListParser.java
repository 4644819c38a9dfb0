/*
 * Parses the list array of a JSON object into ArticleBean objects and appends them to items, which
 * keeps growing across parse calls. A field that is missing becomes an empty string.
 */
package cn.bd.magicbox.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.bd.magicbox.bean.ArticleBean;

/**
 * 内容列表：{"list":[{"title","description","url","pubtime","images":[...]}]}
 */
public final class ArticleListParser {
	public List items = new ArrayList();

	public final void parse(Object body) throws JSONException {
		// body must be a JSONObject holding a list array; otherwise a ClassCastException or
		// JSONException is thrown, and any articles already added stay in items.
		JSONArray list = ((JSONObject) body).getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject jo = list.getJSONObject(i);
			ArticleBean article = new ArticleBean();
			article.title = jo.optString("title");
			article.description = jo.optString("description");
			article.url = jo.optString("url");
			article.pubTime = jo.optString("pubtime");
			// images is optional; when it is absent the article keeps an empty image list.
			JSONArray images = jo.optJSONArray("images");
			for (int j = 0; images != null && j < images.length(); j++) {
				article.images.add(images.getString(j));
			}
			items.add(article);
		}
	}
}
