package com.obbevel.aiwan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today as yyyy-MM-dd: the key of the day's TaskInfo row and the date of task requests.
 */
public class DateUtils {
	public static String getToday() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}
}
