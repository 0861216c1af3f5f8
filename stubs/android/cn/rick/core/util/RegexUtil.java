// Stand-in for the maker's framework class cn.rick.core.util.RegexUtil.
package cn.rick.core.util;

public class RegexUtil {

	/** A mainland mobile number: 11 digits starting 13–19. */
	public static boolean isMobileNumber(String s) {
		return s != null && s.matches("1[3-9]\\d{9}");
	}
}
