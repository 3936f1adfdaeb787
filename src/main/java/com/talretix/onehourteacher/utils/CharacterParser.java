package com.talretix.onehourteacher.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Chinese text to lower-case pinyin without tones or spaces ("张三" gives "zhangsan"), for the
 * letter index and search of the contact lists. Latin letters and digits pass through.
 * Uses the platform's ICU Han-Latin transliteration.
 */
public class CharacterParser {

	private static CharacterParser instance;

	private final Transliterator toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String getSpelling(String chs) {
		if (chs == null) {
			return "";
		}
		return toPinyin.transliterate(chs).replace(" ", "").toLowerCase(Locale.US);
	}

	public String getPinyin(String chs) {
		return getSpelling(chs);
	}
}
