/*
 * Converts HTML to plain text. Script and style blocks are removed with their contents, then every
 * remaining tag is stripped, four entities are decoded and the result is trimmed. A null input
 * yields an empty string.
 */
package com.drarara.dormDaily.util;

import java.util.regex.Pattern;

/**
 * HTML 工具类
 */
public class HtmlUtils {

	private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
	private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
	private static final Pattern TAG = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);

	/**
	 * 去掉 HTML 标签, 返回纯文本
	 */
	public static String Html2Text(String html) {
		if (html == null) {
			return "";
		}
		String text = SCRIPT.matcher(html).replaceAll("");
		text = STYLE.matcher(text).replaceAll("");
		text = TAG.matcher(text).replaceAll("");
		// &amp; is decoded last, so "&amp;lt;" ends as "&lt;" rather than "<".
		return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
	}
}
