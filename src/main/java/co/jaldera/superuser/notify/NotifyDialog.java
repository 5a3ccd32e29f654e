/*
 * A plain Dialog that only applies the DialogPanel style.
 */
package co.jaldera.superuser.notify;

import android.app.Dialog;
import android.content.Context;

import co.jaldera.superuser.R;

public final class NotifyDialog extends Dialog {

	public NotifyDialog(Context context) {
		super(context, R.style.DialogPanel);
	}
}
