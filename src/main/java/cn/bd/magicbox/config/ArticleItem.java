/*
 * Holds one article entry parsed from a configuration element: the title texts, page type, type id
 * and URL, plus its position in the configuration list.
 */
package cn.bd.magicbox.config;

import cn.bd.magicbox.crypto.StringUtil;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ArticleItem {
	
	private String itemTitle;
	private String headTitle;
	private int pageType;
	private String typeId;
	private String url;
	
	/**
	 * Set by ModuleConfig to the item's position in the parsed list, counting from 0.
	 */
	private int index;

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Reads the known child elements by name and skips the rest; a repeated element overwrites the
	 * earlier value. Each value is the text of the element's first child, so an element with no
	 * children throws. pagetype must be an integer: "2" gives 2, and non-numeric text throws
	 * NumberFormatException.
	 */
	public final void parse(Node root) {
		
		NodeList nodes = root.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node sub = nodes.item(i);
			if (sub.getNodeType() == Node.ELEMENT_NODE) {
				if ("itemtitle".equals(sub.getNodeName())) {
					itemTitle = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				} else if ("headtitle".equals(sub.getNodeName())) {
					headTitle = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				} else if ("pagetype".equals(sub.getNodeName())) {
					pageType = Integer.parseInt(StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent()));
				} else if ("typeid".equals(sub.getNodeName())) {
					typeId = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				} else if ("url".equals(sub.getNodeName())) {
					url = StringUtil.nonNull(sub.getChildNodes().item(0).getTextContent());
				}
			}
		}
	}

	public final String getItemTitle() {
		return itemTitle;
	}

	public final String getHeadTitle() {
		return headTitle;
	}

	public final int getPageType() {
		return pageType;
	}

	public final String getTypeId() {
		return typeId;
	}

	public final String getUrl() {
		return url;
	}
	
 
}
