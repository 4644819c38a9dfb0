/*
 * Null-tolerant string helpers built on nonNull, which turns null into an empty string, and
 * formatText, which also trims; format, formatUrl, normalize and toParamText all just trim.
 */
package cn.bd.magicbox.crypto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class StringUtil {

	public static boolean isEmpty(String text) {
		// Whitespace-only text also counts as empty, for example "  ".
		return text == null || text.trim().length() == 0;
	}

	public static String nonNull(String text) {
		return text == null ? "" : text;
	}

	public static String nullToEmpty(String text) {
		return nonNull(text);
	}

	/**
	 * 去掉首尾空白
	 */
	public static String formatText(String text) {
		return nonNull(text).trim();
	}

	public static String format(String text) {
		return formatText(text);
	}

	public static String formatUrl(String url) {
		return formatText(url);
	}

	public static String normalize(String url) {
		return formatUrl(url);
	}

	public static String toParamText(String text) {
		return formatText(text);
	}

	public static String encode(String text) {
		try {
			// Form-encodes as UTF-8, so a space becomes + and a Chinese character becomes three
			// %XX bytes.
			return URLEncoder.encode(nonNull(text), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return nonNull(text);
		}
	}
}
