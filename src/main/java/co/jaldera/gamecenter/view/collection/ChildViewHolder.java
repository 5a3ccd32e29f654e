package co.jaldera.gamecenter.view.collection;

import android.view.View;

/**
 * Holds the detail and uninstall buttons of a child row.
 */
final class ChildViewHolder {
	View detailButton, uninstallButton;
}
