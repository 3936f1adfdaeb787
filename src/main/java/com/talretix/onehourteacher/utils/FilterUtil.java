package com.talretix.onehourteacher.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters of the text fields: the text filters drop emoji (surrogate pairs and the
 * symbol blocks U+2190-U+2BFF), the password filter keeps only visible ASCII characters.
 */
public class FilterUtil {

	public static final InputFilter emojiFilter = new KeepFilter() {
		@Override
		boolean keep(char c) {
			return !Character.isSurrogate(c) && (c < 0x2190 || c > 0x2BFF) && c != 0xFE0F;
		}
	};

	public static final InputFilter inputFilter = emojiFilter;

	public static final InputFilter defaultFilter = emojiFilter;

	public static final InputFilter passwordFilter = new KeepFilter() {
		@Override
		boolean keep(char c) {
			return c > ' ' && c < 0x7F;
		}
	};

	/** Returns null (accept as typed) when every character is kept, else the kept ones. */
	abstract static class KeepFilter implements InputFilter {
		abstract boolean keep(char c);

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder kept = new StringBuilder();
			for (int i = start; i < end; i++) {
				if (keep(source.charAt(i))) {
					kept.append(source.charAt(i));
				}
			}
			return kept.length() == end - start ? null : kept;
		}
	}
}
