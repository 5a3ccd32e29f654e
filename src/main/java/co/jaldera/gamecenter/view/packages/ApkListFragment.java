package co.jaldera.gamecenter.view.packages;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.gamecenter.DrawableResources;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.utils.PathUtils;
import co.jaldera.gamecenter.view.common.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list drawn from the APK files that the game center's downloads saved, each where
 * PathUtils.getApkPath puts its package (&lt;package&gt;.apk in one folder). The folder is read again
 * whenever the page shows. A tap on a row or on its button opens the row.
 */
public abstract class ApkListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	/** One listed app: its package, its APK file and what the row shows. */
	protected static final class Row {
		public final String packageName;
		public final File apk;
		public final CharSequence name;
		public final String summary;
		public final Drawable icon;
		public final String action;

		public Row(String packageName, File apk, CharSequence name, String summary, Drawable icon, String action) {
			this.packageName = packageName;
			this.apk = apk;
			this.name = name;
			this.summary = summary;
			this.icon = icon;
			this.action = action;
		}
	}

	private final List<Row> rows = new ArrayList<Row>();
	private final RowAdapter adapter = new RowAdapter();

	/**
	 * The row of this package's file, or null when the page does not list it.
	 */
	protected abstract Row createRow(PackageManager pm, String packageName, File apk);

	protected abstract void open(Row row);

	/**
	 * The string shown when no row is listed.
	 */
	protected abstract int getEmptyText();

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.gc_frag_apk_list, container, false);
	}

	@Override
	protected final void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		ListView listView = (ListView) view.findViewById(IdResources.listview_common);
		TextView emptyView = (TextView) view.findViewById(IdResources.txt_empty);
		emptyView.setText(getEmptyText());
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		rows.clear();
		File[] files = new File(PathUtils.getApkPath("")).getParentFile().listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				String name = file.getName();
				Row row = name.endsWith(".apk") ? createRow(getActivity().getPackageManager(),
						name.substring(0, name.length() - 4), file) : null;
				if (row != null) {
					rows.add(row);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		open(rows.get(position));
	}

	@Override
	public final void onClick(View button) {
		open(rows.get((Integer) button.getTag()));
	}

	/** The rows in the list-row layout of the game center's app lists, its grade left out. */
	private final class RowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.gc_item_listview_net_default,
						parent, false);
				view.findViewById(IdResources.group_grade).setVisibility(View.GONE);
				view.findViewById(IdResources.btn_download).setOnClickListener(ApkListFragment.this);
			}
			Row row = rows.get(position);
			ImageView icon = (ImageView) view.findViewById(IdResources.img_preview);
			if (row.icon != null) {
				icon.setImageDrawable(row.icon);
			} else {
				icon.setImageResource(DrawableResources.gc_default_item_bg);
			}
			((TextView) view.findViewById(IdResources.txt_name)).setText(row.name);
			((TextView) view.findViewById(IdResources.txt_extra)).setText(row.summary);
			TextView button = (TextView) view.findViewById(IdResources.btn_download);
			button.setText(row.action);
			button.setTag(position);
			return view;
		}
	}
}
