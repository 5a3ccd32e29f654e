package co.jaldera.superuser.config.source;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/**
 * The lists used while no valid config file is at hand: none is built in, so each is empty.
 */
final class ProviderSource implements ListSource {
	static ListSource instance;

	ProviderSource(Context context) {
	}

	@Override
	public final List getWhitelist() {
		return new LinkedList();
	}

	@Override
	public final List getBlacklist() {
		return new LinkedList();
	}

	@Override
	public final List getBootWhitelist() {
		return new LinkedList();
	}

	@Override
	public final List getBootBlacklist() {
		return new LinkedList();
	}

	@Override
	public final List getFreezeList() {
		return new LinkedList();
	}

	@Override
	public final List getMenuItems() {
		return new LinkedList();
	}
}
