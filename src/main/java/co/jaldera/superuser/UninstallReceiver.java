package co.jaldera.superuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import co.jaldera.superuser.policy.PolicyApi;
import co.jaldera.superuser.policy.PolicyService;

/**
 * Drops the stored policy of a removed uid, but never the policy of a uid this app itself runs
 * under, nor that of an app that is only being updated.
 */
public final class UninstallReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// An in-place update also sends this broadcast, with EXTRA_REPLACING; the app keeps its uid and rules.
		if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED)
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			boolean isOwnApp = false;
			final int uid = intent.getIntExtra(Intent.EXTRA_UID, -1);
			if (uid != -1) {
				PackageManager manager = context.getPackageManager();
				// The uid may no longer map to packages after removal; a null list leaves isOwnApp
				// false, so the policy is removed.
				final String[] pkgs = manager.getPackagesForUid(uid);
				if (pkgs != null) {
					final String curPkg = context.getPackageName();
					for (final String pkg : pkgs) {
						isOwnApp = pkg.equalsIgnoreCase(curPkg);
						if (isOwnApp) {
							break;
						}
					}
				}
				if (!isOwnApp) {
					PolicyApi service = PolicyService.getInstance(context);
					service.removeUid(uid);
				}
			}
		}
	}// end onReceive

}// end class
