/*
 * Lenient parsing: any input that Integer.valueOf or Float.valueOf rejects, including null, gives
 * 0, for example "abc" gives 0.
 */
package com.obbevel.aiwan.utils;

public class NumberParser {
	public static int parseInt(String value) {
		Integer result = 0;
		try {
			result = Integer.valueOf(value);
		} catch (Exception e) {
		}
		return result;
	}

	public static float parseFloat(String value) {
		Float result = 0f;
		try {
			result = Float.valueOf(value);
		} catch (Exception e) {
		}
		return result;
	}
}
