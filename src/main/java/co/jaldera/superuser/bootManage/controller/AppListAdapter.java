/*
 * Adapts a list of AppEntry rows to a ListView, one inflated item_appinfo row each, with the
 * toggle icon chosen by the policy the adapter was built for. Row views are reused: when a row is
 * first inflated, its child views are cached in a ViewHolder tag and the toggle image is set;
 * later calls only rebind the label, package name and icon through bind.
 */
package co.jaldera.superuser.bootManage.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.superuser.R;
import co.jaldera.superuser.bootManage.model.AppEntry;
import co.jaldera.superuser.policy.PolicyAction;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
	
	private final LayoutInflater inflater;
	private final List apps;
	/**
	 * Captured once from the list size; getCount keeps returning it even if the list later
	 * changes.
	 */
	private final int count;
	private final PolicyAction mode;
	
	public AppListAdapter(Activity activity, List appList, PolicyAction targetPolicy) {
		inflater = activity.getLayoutInflater();
		apps = appList;
		count = appList.size();
		mode = targetPolicy;
	}
	
	public final AppEntry getAppInfo(int index) {
		return (AppEntry) apps.get(index);
	}
	
	@Override public final int getCount() { return count; }
	@Override public final Object getItem(int position) { return apps.get(position); }
	@Override public final long getItemId(int position) { return position; }
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_appinfo, null);
			ViewHolder holder = new ViewHolder(this);
			holder.apkNameView = (TextView) convertView.findViewById(R.id.txt_itemApkName);
			holder.pkgNameView = (TextView) convertView.findViewById(R.id.txt_itemPkgName);
			holder.previewView = (ImageView) convertView.findViewById(R.id.img_itemPreview);
			holder.toggleView = (ImageView) convertView.findViewById(R.id.togBtn_itemToggle);
			convertView.setTag(holder);
			// mode is the same for every row, so setting the image only on inflation is enough for
			// recycled rows; a null mode throws NullPointerException here, and a value outside
			// these cases leaves the layout's image.
			switch (mode) {
			case Allow:
				holder.toggleView.setImageResource(R.drawable.item_switch_allow);
				break;
			case Deny:
				holder.toggleView.setImageResource(R.drawable.item_switch_deny);
				break;
			case Ask:
				holder.toggleView.setImageResource(R.drawable.item_switch_ask);
				break;
			}
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		bind(holder.apkNameView, holder.pkgNameView, holder.previewView, apps.get(position));
		return convertView;
	}

	// Rows of another type are bound by a subclass.
	protected void bind(TextView apkNameView, TextView pkgNameView, ImageView previewView, Object row) {
		AppEntry info = (AppEntry) row;
		apkNameView.setText(info.label);
		pkgNameView.setText(info.packageName);
		previewView.setImageDrawable(info.icon);
	}

}
