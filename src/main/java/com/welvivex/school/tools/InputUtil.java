/*
 * Both methods call setFilters, which replaces every filter the EditText already had, including a
 * maxLength set in the layout.
 */
package com.welvivex.school.tools;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.welvivex.school.R;

/**
 * 输入限制: passwords take only the characters of password_digits, up to 16; names up to a length.
 */
public class InputUtil {

	public static void passwordInputCheck(EditText editText) {
		// The allowed characters come from a resource string, so the set can change without
		// touching this code.
		final String digits = editText.getContext().getString(R.string.password_digits);
		editText.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder kept = new StringBuilder();
				for (int i = start; i < end; i++) {
					if (digits.indexOf(source.charAt(i)) >= 0) {
						kept.append(source.charAt(i));
					}
				}
				// Returning null keeps the typed text as is; otherwise only the allowed characters
				// go in. For example, if a space is not in password_digits, pasting "a b" inserts
				// "ab". The length filter then caps the result at 16.
				return kept.length() == end - start ? null : kept;
			}
		}, new InputFilter.LengthFilter(16) });
	}

	public static void nameInputCheck(EditText editText, int maxLength) {
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}
}
