package co.jaldera.gamecenter.view.collection;

import android.view.View;

/**
 * Holds the detail and uninstall buttons of a child row. The byte constructor only delegates to
 * the private one.
 */
final class ChildViewHolder {
	View detailButton, uninstallButton;

	private ChildViewHolder() {
		return;
	}

	ChildViewHolder(byte byte0) {
		this();
	}
}
