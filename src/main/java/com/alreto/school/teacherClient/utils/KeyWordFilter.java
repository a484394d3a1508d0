/*
 * Finds blocked keywords in text by compiling the property names from the keywords.properties
 * asset into one alternation regex. isHave and judeWords rebuild the pattern on every call. isHave
 * then tests for any match, and judeWords returns the matched words through doFilter.
 */
package com.alreto.school.teacherClient.utils;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyWordFilter {
	private static int keywordsCount = 0;
	private static Pattern pattern = null;

	private static void initPattern(Context context) {
		StringBuffer sb = new StringBuffer();
		try {
			InputStream is = context.getAssets().open("keywords.properties");
			Properties prop = new Properties();
			try {
				prop.load(is);
			} finally {
				is.close();
			}
			Enumeration<?> enu = prop.propertyNames();
			sb.append("(");
			while (enu.hasMoreElements()) {
				// Each key is inserted as-is, so regex metacharacters in a keyword act as regex
				// syntax. For example, the keys a and b produce (a|b).
				sb.append((String) enu.nextElement() + "|");
				keywordsCount++;
			}
			// Drops the trailing "|" before the group is closed.
			sb.deleteCharAt(sb.length() - 1);
			sb.append(")");
			pattern = Pattern.compile(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		

	}

	/**
	 * 关键字过滤,返回所查到的关键字
	 */
	public static String doFilter(String text) {
		// Needs pattern built by initPattern first. Each match is returned followed by a space;
		// for example, "x a y b" with (a|b) gives "a b ".
		Matcher matcher = pattern.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			sb.append(matcher.group() + " ");
		}
		return sb.toString();
	}

	/**
	 * 判断字符串中是否有关键字
	 */
	public boolean isHave(Activity context, String text) {
		initPattern(context);
		Matcher matcher = pattern.matcher(text);
		// Any match is replaced by a marker, so finding the marker afterwards means at least one
		// keyword was present.
		String message = matcher.replaceAll("^*^");
		if (message.contains("^*^")) {
			return true;
		}
		return false;
	}

	/**
	 * 返回字符串中包含的关键字
	 */
	public String judeWords(Activity context, String words) {
		initPattern(context);
		return doFilter(words);
	}

}
