/*
 * Holds one download record, built either by the nine-argument constructor for a new download or
 * by fromCursor from a row that DownloadDbHelper wrote. DownloadManager and the load callbacks
 * read and change its public fields in place. Because equals and hashCode make id and type its
 * identity, list removal finds a record by that pair.
 */
package cn.seltavex.framework.download;

import android.database.Cursor;

import java.net.URLDecoder;

public final class DownloadInfo {
	public long id;
	public String iconUrl;
	public String name;
	public DownloadState state;
	public String fileUrl;
	public long time;
	public String savePath;
	public long sizeLoaded;
	public long size;
	public int type;
	public String extra;
	public String extra2;
	public String extra3;
	public boolean needsRefresh = true;
	public boolean canResume = true;
	public boolean canRetry = true;

	public DownloadInfo() {
	}

	/**
	 * Null strings become empty so DownloadDbHelper.insert can URL-encode them; the extras are
	 * kept as passed and may stay null, which insert leaves as NULL columns.
	 */
	public DownloadInfo(long id, String name, String savePath, String fileUrl, String iconUrl, int type, String extra, String extra2, String extra3) {
		this.id = id;
		this.name = (name == null ? "" : name);
		this.fileUrl = (fileUrl == null ? "" : fileUrl);
		this.iconUrl = (iconUrl == null ? "" : iconUrl);
		this.type = type;
		this.savePath = (savePath == null ? "" : savePath);
		this.time = System.currentTimeMillis();
		this.sizeLoaded = 0L;
		this.size = 0L;
		// New records start as Error, which DownloadManager.startWithMd5 accepts as a startable
		// state.
		this.state = DownloadState.Error;
		this.extra = extra;
		this.extra2 = extra2;
		this.extra3 = extra3;
	}

	/**
	 * Reverses DownloadDbHelper.insert: text columns are URL-decoded and the state code is mapped
	 * back, with unknown codes read as Error. Any exception while reading or decoding makes the
	 * result null, which the query methods skip.
	 */
	public static DownloadInfo fromCursor(Cursor cursor) {
		DownloadInfo info = null;
		try {
			info = new DownloadInfo();

			info.id = cursor.getLong(cursor.getColumnIndex("id"));
			info.name = URLDecoder.decode(cursor.getString(cursor.getColumnIndex("name")));
			info.fileUrl = URLDecoder.decode(cursor.getString(cursor.getColumnIndex("file_url")));
			info.size = cursor.getLong(cursor.getColumnIndex("size"));
			info.time = cursor.getLong(cursor.getColumnIndex("time"));
			info.sizeLoaded = cursor.getLong(cursor.getColumnIndex("size_loaded"));
			info.savePath = URLDecoder.decode(cursor.getString(cursor.getColumnIndex("save_path")));
			info.extra = cursor.getString(cursor.getColumnIndex("extra"));

			if (info.extra == null) {
				info.extra = "";
			} else {
				info.extra = URLDecoder.decode(info.extra);
			}

			info.extra2 = cursor.getString(cursor.getColumnIndex("extra2"));

			if (info.extra2 == null) {
				info.extra2 = "";
			} else {
				info.extra2 = URLDecoder.decode(info.extra2);
			}

			info.extra3 = cursor.getString(cursor.getColumnIndex("extra3"));

			if (info.extra3 == null) {
				info.extra3 = "";
			} else {
				info.extra3 = URLDecoder.decode(info.extra3);
			}

			info.type = cursor.getInt(cursor.getColumnIndex("type"));

			// A NULL icon_url leaves iconUrl null, unlike the extras, which become empty strings.
			if (cursor.getString(cursor.getColumnIndex("icon_url")) != null) {
				info.iconUrl = URLDecoder.decode(cursor.getString(cursor.getColumnIndex("icon_url")));
			}

			switch (cursor.getInt(cursor.getColumnIndex("state"))) {
			case 1:
				info.state = DownloadState.Error;
				break;
			case 2:
				info.state = DownloadState.Downloading;
				break;
			case 3:
				info.state = DownloadState.Complete;
				break;
			case 4:
				info.state = DownloadState.Pause;
				break;
			case 5:
				info.state = DownloadState.Waiting;
				break;
			default:
				info.state = DownloadState.Error;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}

		return info;
	}

	@Override
	public final boolean equals(Object other) {
		return other instanceof DownloadInfo && id == ((DownloadInfo) other).id && type == ((DownloadInfo) other).type;
	}

	// Identity is the pair of id and type
	@Override
	public final int hashCode() {
		// The long id is cast to int before scaling, so only its low 32 bits count; for example id
		// 3 and type 2 give 30002. Equal records share id and type, so they always hash alike.
		return (int) this.id * 10000 + this.type;
	}
}
