/*
 * Routes each list request between two shared sources, based on what ConfigUpdater reports about
 * the stored config. When isConfigValid is true, the primary RemoteSource answers, after an update
 * is requested if isConfigStale is also true. Otherwise an update is requested and the fallback
 * ProviderSource answers. getInstance builds one instance lazily, creating ProviderSource.instance
 * and RemoteSource.instance first if they are absent, and all six getters share that same
 * branching pattern.
 */
package co.jaldera.superuser.config.source;

import android.content.Context;

import co.jaldera.superuser.update.ConfigUpdater;

import java.util.List;

public final class RoutingSource implements ListSource {

	/**
	 * Set on the first getInstance call and returned unchanged afterwards.
	 */
	private static ListSource instance;

	private final Context context;
	private final ListSource fallback;
	private final ListSource primary;

	private RoutingSource(Context context, ListSource fallback,
			ListSource primary) {
		this.context = context;
		this.fallback = fallback;
		this.primary = primary;
	}

	/**
	 * Only the first call uses its context, through getApplicationContext, and a null context
	 * fails there; later calls return the same object whatever context they pass.
	 */
	public static ListSource getInstance(Context context) {

		if (instance == null) {
			ListSource fallback = null;
			ListSource primary = null;

			// An existing ProviderSource.instance is reused rather than replaced; the same holds
			// for RemoteSource.instance below.
			if (ProviderSource.instance == null) {
				ProviderSource.instance = new ProviderSource(
						context.getApplicationContext());
			}

			fallback = ProviderSource.instance;

			if (RemoteSource.instance == null) {
				RemoteSource.instance = new RemoteSource(
						context.getApplicationContext());
			}

			primary = RemoteSource.instance;

			instance = new RoutingSource(context.getApplicationContext(),
					fallback, primary);
		}

		return instance;
	}

	/**
	 * Validity alone picks the source; staleness only adds an update request, and the primary
	 * source is still read in this same call.
	 */
	@Override
	public final List getWhitelist() {

		List ret;

		if (ConfigUpdater.isConfigValid(context)) {
			if (ConfigUpdater.isConfigStale(context)) {
				ConfigUpdater.updateConfig(context);
			}

			ret = primary.getWhitelist();
		} else {
			// The fallback is read straight after the update request in this call, whatever that
			// request's outcome.
			ConfigUpdater.updateConfig(context);
			ret = fallback.getWhitelist();
		}

		return ret;

	}

	/**
	 * Same routing as getWhitelist, for the blacklist.
	 */
	@Override
	public final List getBlacklist() {
		List ret;

		if (ConfigUpdater.isConfigValid(context)) {
			if (ConfigUpdater.isConfigStale(context)) {
				ConfigUpdater.updateConfig(context);
			}

			ret = primary.getBlacklist();
		} else {
			ConfigUpdater.updateConfig(context);
			ret = fallback.getBlacklist();
		}

		return ret;
	}

	/**
	 * Same routing as getWhitelist, for the boot whitelist.
	 */
	@Override
	public final List getBootWhitelist() {
		List ret;

		if (ConfigUpdater.isConfigValid(context)) {
			if (ConfigUpdater.isConfigStale(context)) {
				ConfigUpdater.updateConfig(context);
			}

			ret = primary.getBootWhitelist();
		} else {
			ConfigUpdater.updateConfig(context);
			ret = fallback.getBootWhitelist();
		}

		return ret;
	}

	/**
	 * Same routing as getWhitelist, for the boot blacklist.
	 */
	@Override
	public final List getBootBlacklist() {
		List ret;

		if (ConfigUpdater.isConfigValid(context)) {
			if (ConfigUpdater.isConfigStale(context)) {
				ConfigUpdater.updateConfig(context);
			}

			ret = primary.getBootBlacklist();
		} else {
			ConfigUpdater.updateConfig(context);
			ret = fallback.getBootBlacklist();
		}

		return ret;
	}

	/**
	 * Same routing as getWhitelist, for the freeze list.
	 */
	@Override
	public final List getFreezeList() {
		List ret;

		if (ConfigUpdater.isConfigValid(context)) {
			if (ConfigUpdater.isConfigStale(context)) {
				ConfigUpdater.updateConfig(context);
			}

			ret = primary.getFreezeList();
		} else {
			ConfigUpdater.updateConfig(context);
			ret = fallback.getFreezeList();
		}

		return ret;
	}

	/**
	 * Same routing as getWhitelist, for the menu entries.
	 */
	@Override
	public final List getMenuItems() {
		List ret;

		if (ConfigUpdater.isConfigValid(context)) {
			if (ConfigUpdater.isConfigStale(context)) {
				ConfigUpdater.updateConfig(context);
			}

			ret = primary.getMenuItems();
		} else {
			ConfigUpdater.updateConfig(context);
			ret = fallback.getMenuItems();
		}

		return ret;
	}
}
