/*
 * Manage screen for the Flash type: it supplies only its layout and its type, reads no intent
 * extras, and leaves everything else to ManageActivity.
 */
package co.jaldera.superuser.flash;

import co.jaldera.superuser.R;
import co.jaldera.superuser.ui.ManageActivity;
import co.jaldera.superuser.ui.ManageType;

public final class ActFlash extends ManageActivity {

	@Override
	protected void setupContent() {
		setContentView(R.layout.act_flash);
	}

	@Override
	protected void setupExtras() {
	}

	@Override
	protected ManageType getManageType() {
		return ManageType.Flash;
	}
}
