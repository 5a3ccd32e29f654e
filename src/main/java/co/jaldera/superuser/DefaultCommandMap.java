/*
 * A raw HashMap preset with a single entry mapping "command" to 2048.
 */
package co.jaldera.superuser;

import java.util.HashMap;

final class DefaultCommandMap extends HashMap {

	DefaultCommandMap() {
		this.put("command", 2048);
	}

}
