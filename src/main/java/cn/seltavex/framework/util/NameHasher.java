package cn.seltavex.framework.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a URL into a file name: the MD5 of the text, in hex.
 */
public final class NameHasher {

	private static NameHasher instance;

	public static NameHasher getInstance() {
		if (instance == null) {
			instance = new NameHasher();
		}
		return instance;
	}

	public String hash(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
