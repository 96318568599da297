/*
 * Only the first character changes case, so full-name becomes Full-name and the rest keeps its
 * case.
 */
package com.bravator.sdk.pojoxml.util;

public class StringUtil {

	/**
	 * str with its first character upper-cased; null and "" come back as they are
	 */
	public static String initCap(final String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		return Character.toUpperCase(str.charAt(0)) + str.substring(1);
	}
}
