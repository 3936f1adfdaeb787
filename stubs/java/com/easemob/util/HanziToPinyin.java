// Stand-in for the Easemob chat SDK 2.x utilities: spells Chinese characters in pinyin (through Android's
// ICU "Han-Latin" transliterator, API 29+); other characters are kept as they are.
package com.easemob.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.ArrayList;

public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();
    private Transliterator toLatin;

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public static class Token {
        /** The character(s) as given. */
        public String source;
        /** Their pinyin without tone marks (the source itself when it is not Chinese). */
        public String target;

        public Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }

    /** One token per character of input (none for an empty or null input). */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) return tokens;
        for (int i = 0; i < input.length(); ) {
            int cp = input.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            tokens.add(new Token(ch, spell(ch)));
            i += Character.charCount(cp);
        }
        return tokens;
    }

    private synchronized String spell(String ch) {
        if (Character.UnicodeScript.of(ch.codePointAt(0)) != Character.UnicodeScript.HAN || Build.VERSION.SDK_INT < 29) return ch;
        try {
            if (toLatin == null) toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            String s = toLatin.transliterate(ch).trim();
            return s.isEmpty() ? ch : s;
        } catch (RuntimeException e) {
            return ch;
        }
    }
}
