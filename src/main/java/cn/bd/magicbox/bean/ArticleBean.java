/*
 * Holds one article as ArticleListParser fills it: title, description, link, publish time and a
 * list of image URLs.
 */
package cn.bd.magicbox.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章
 */
public final class ArticleBean {
	public String title;
	public String description;
	public String url;
	/**
	 * 发表时间，毫秒
	 */
	public String pubTime;
	public List<String> images = new ArrayList<String>();
}
