/*
 * Converts between Date objects, epoch seconds and formatted strings, using the default time zone
 * whenever it formats.
 */
package com.jalrarix.housebutler.task.downloadprovider;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyTimeUtils {

	/**
	 * 日期格式 样式：yyyy-MM-dd HH:mm:ss
	 */
	public final static String	FORMAT_PATTERN_DATE	= "yyyy-MM-dd HH:mm:ss";

	public static long dateToLong(Date date) {
		return date.getTime() / 1000;
	}

	public static String TimeStamp2Date(String timestampString, String fromat) {
		String time = "";
		if (!(timestampString == null || "".equals(timestampString))){ //时间戳如果为空忽略
			// The input is in seconds and is scaled to milliseconds; null or empty gives "", and
			// non-numeric text throws NumberFormatException.
			Long timestamp = Long.parseLong(timestampString) * 1000;
			time = new SimpleDateFormat(fromat).format(new Date(timestamp));
		}
		return time;
	}

	public static String dateToString(Date d, String patten) {
		if (d != null) {
			SimpleDateFormat myFormat = new SimpleDateFormat(patten);
			// The field position is required by format, but its result is not read; a null Date
			// gives "".
			FieldPosition HELP_POSITION = new FieldPosition(0);
			StringBuffer useTime = new StringBuffer();

			return ( myFormat.format(d, useTime, HELP_POSITION).toString());
		} else {
			return ("");
		}
	}
}
