package co.jaldera.framework.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named string values of one request, sent as a URL query.
 */
public final class RequestParams {

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public final void put(String name, String value) {
		values.put(name, value == null ? "" : value);
	}

	/**
	 * The values as "name=value&amp;..." in UTF-8 URL encoding.
	 */
	@Override
	public final String toString() {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : values.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return query.toString();
	}
}
