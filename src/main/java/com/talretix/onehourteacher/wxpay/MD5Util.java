/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters. md5 encodes the
 * text with the given charset, or with the platform default when none is given. It then digests
 * the bytes and passes them to toHex, which joins byteToHex for each byte.
 */
package com.talretix.onehourteacher.wxpay;

import java.security.MessageDigest;

public class MD5Util {
	private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
	
	private static String toHex(final byte[] bytes) {
		final StringBuffer strbuf = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			strbuf.append(byteToHex(bytes[i]));	
		}
		return strbuf.toString();
	}
	
	private static String byteToHex(final byte b) {
		int n = b;
		// Java bytes are signed, so -1 becomes 255 and prints as ff, while 0x1A splits into 1 and
		// 10 and prints as 1a.
		if (n < 0) n += 256;
		final int d1 = n / 16;
		final int d2 = n % 16;
		return HEX_DIGITS[d1] + HEX_DIGITS[d2];
	}

	/**
	 * MD5加密
	 * 
	 * @param data
	 *            需加密的字符串
	 * @param charSet
	 *            字符串的编码方式
	 * @return 返回加密之后的字符串
	 */
	public static String md5(final String data, final String charSet) {
		String digestStr = null;
		try {
			digestStr = new String(data);
			final MessageDigest sig = MessageDigest.getInstance("MD5");
			if (charSet == null || "".equals(charSet))
				digestStr = MD5Util.toHex(sig.digest(digestStr.getBytes()));
			else
				digestStr = MD5Util.toHex(sig.digest(digestStr.getBytes(charSet)));
		} catch (Exception e) {}
		return digestStr;
	}

}
