/*
 * Formats the current time as yyyy-MM-dd HH:mm:ss through one shared formatter, and returns an
 * empty string if formatting throws.
 */
package app.data;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormatter {
	public final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static String formatNow(){
		try {
			Date d = new Date();
			return dateTimeFormat.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
