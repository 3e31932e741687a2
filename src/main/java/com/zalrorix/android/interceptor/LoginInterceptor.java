/*
 * Regular-expression checks for login input, each requiring the whole text to match.
 */
package com.zalrorix.android.interceptor;

import java.util.regex.Pattern;

/**
 * The checks the login views make before a request is sent.
 */
public class LoginInterceptor {
	/**
	 * A 1, then a digit 3 to 9, then nine more digits: 13800000000 passes, 12800000000 fails.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * The + means an empty password fails; there is no length limit beyond that.
	 */
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9_]+$");

	/** An 11-digit mainland mobile number. */
	public static boolean isMobileNO(String text) {
		return MOBILE.matcher(text).matches();
	}

	public static boolean isEmail(String text) {
		return EMAIL.matcher(text).matches();
	}

	/** Letters, digits and underscores only: the characters a password may hold. */
	public static boolean isValidPassword(String text) {
		return PASSWORD.matcher(text).matches();
	}
}
