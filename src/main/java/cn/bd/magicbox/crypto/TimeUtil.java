/*
 * Formats millisecond timestamps as minute-precision dates in the device's default time zone.
 */
package cn.bd.magicbox.crypto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

	/**
	 * @param time 毫秒
	 */
	public static String formatTime(long time) {
		// A new formatter is made on each call, so no SimpleDateFormat is shared between threads;
		// 0 gives 1970-01-01 08:00 in a UTC+8 zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	public static String currentTime() {
		return formatTime(System.currentTimeMillis());
	}
}
