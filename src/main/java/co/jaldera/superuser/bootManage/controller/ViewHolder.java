/*
 * Caches one row's child views so that getView skips findViewById on reused rows.
 */
package co.jaldera.superuser.bootManage.controller;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	final AppListAdapter adapter;
	ImageView previewView, toggleView;
	TextView apkNameView, pkgNameView;
	
	ViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
