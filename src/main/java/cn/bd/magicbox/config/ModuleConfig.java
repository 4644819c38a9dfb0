/*
 * Holds the module settings read from the configuration XML root: the app identity and keys as
 * strings, plus an ordered list of ArticleItem entries. parse walks the root's child elements by
 * name. For the items element it builds one ArticleItem for each child element and numbers it by
 * its position.
 */
package cn.bd.magicbox.config;

import cn.bd.magicbox.crypto.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ModuleConfig {
	
	private String packageName;
	private String versionCode;
	private String versionName;
	private String appId;
	private String appAid;
	private String appKey;
	private String appName;
	private String umengAppKey;
	private String umengSecret;
	private String channels;
	
	/**
	 * Raw list of ArticleItem in document order; getItems returns this same list, not a copy.
	 */
	private List items = new ArrayList();
	
	public final String getAppId() {
		return appId;
	}

	/**
	 * Unknown element names are skipped, and a repeated element overwrites the earlier value.
	 * Every value is the text of the element's first child, so an element with no children throws.
	 * Items are appended and never cleared, so a second parse makes the list longer and keeps
	 * counting from the current size.
	 */
	public final void parse(Node root) {
		
		NodeList rootList = root.getChildNodes();
		
		for (int i = 0; i < rootList.getLength(); i++) {
			Node sub = rootList.item(i);
			if (sub.getNodeType() == Node.ELEMENT_NODE) {
				if ("package".equals(sub.getNodeName())) {
					packageName = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				} else if ("versionCode".equals(sub.getNodeName())) {
					versionCode = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				} else if ("versionName".equals(sub.getNodeName())) {
					versionName = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				} else if ("appid".equals(sub.getNodeName())) {
					appId = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				} else if ("appaid".equals(sub.getNodeName())) {
					appAid = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				} else if ("appkey".equals(sub.getNodeName())) {
					appKey = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				} else if ("appname".equals(sub.getNodeName())) {
					appName = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				} else if ("umengappkey".equals(sub.getNodeName())) {
					umengAppKey = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				} else if ("umengsecret".equals(sub.getNodeName())) {
					umengSecret = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				} else if ("channels".equals(sub.getNodeName())) {
					channels = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				} else if ("items".equals(sub.getNodeName())) {
					NodeList items = sub.getChildNodes();
					for (int j = 0; j < items.getLength(); j++) {
						Node itemNode = items.item(j);
						// Whitespace text nodes between item elements are skipped, so they do not
						// use up an index.
						if (itemNode.getNodeType() == Node.ELEMENT_NODE) {
							ArticleItem item = new ArticleItem();
							item.parse(itemNode);
							// The index is the list size before the item is added: with two items
							// already present, the new one gets index 2.
							item.setIndex(this.items.size());
							this.items.add(item);							
						}
					}
				}
			}
		}		
		
	}

	public final String getAppName() {
		return appName;
	}

	public final List getItems() {
		return items;
	}
	
	
}
