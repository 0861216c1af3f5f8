// Stand-in for the maker's framework class cn.rick.core.util.TimeUtil.
package cn.rick.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	/** Today as yyyy-MM-dd. */
	public static String toDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/** A time given in seconds as yyyy-MM-dd HH:mm. */
	public static String toDateAndTime(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
	}
}
