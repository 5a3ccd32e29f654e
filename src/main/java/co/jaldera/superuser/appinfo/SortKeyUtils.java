package co.jaldera.superuser.appinfo;

import java.text.Collator;
import java.text.CollationKey;
import java.util.Locale;

/**
 * Sort keys for Chinese characters, which a plain char compare would order by code point.
 */
public final class SortKeyUtils {

	public static boolean needsSortKey(char c) {
		return Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
	}

	public static CollationKey toSortKey(String text) {
		return Collator.getInstance(Locale.CHINA).getCollationKey(text);
	}
}
