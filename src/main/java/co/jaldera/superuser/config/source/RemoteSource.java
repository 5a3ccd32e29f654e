/*
 * Serves each list by reading the whole config file at ConfigFiles.configPath into memory, passing
 * its bytes through ByteTransforms.transform and parsing the result with a new XmlSource.
 */
package co.jaldera.superuser.config.source;

import android.content.Context;

import cn.seltavex.framework.util.ByteTransforms;
import co.jaldera.superuser.config.ConfigFiles;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The lists of the downloaded config file. XmlSource reads its stream forward, so each list is
 * read from a fresh XmlSource over the file.
 */
final class RemoteSource implements ListSource {
	static ListSource instance;
	private final Context context;

	RemoteSource(Context context) {
		this.context = context;
	}

	private ListSource open() {
		// Stays empty if the file is missing or unreadable, so XmlSource then gets the transform
		// of an empty array instead of an exception.
		byte[] bs = new byte[0];
		try {
			InputStream in = new FileInputStream(new File(ConfigFiles.configPath(context)));
			try {
				// Sizes the buffer from available() and fills it with one read.
				bs = new byte[in.available()];
				in.read(bs);
			} finally {
				in.close();
			}
		} catch (IOException e) {
		}
		// A new XmlSource per call, so every getter reopens and reparses the file.
		return new XmlSource(new ByteArrayInputStream(ByteTransforms.transform(bs)));
	}

	@Override
	public final List getWhitelist() {
		// Reading several lists reads the file several times, once per getter call.
		return open().getWhitelist();
	}

	@Override
	public final List getBlacklist() {
		return open().getBlacklist();
	}

	@Override
	public final List getBootWhitelist() {
		return open().getBootWhitelist();
	}

	@Override
	public final List getBootBlacklist() {
		return open().getBootBlacklist();
	}

	@Override
	public final List getFreezeList() {
		return open().getFreezeList();
	}

	@Override
	public final List getMenuItems() {
		return open().getMenuItems();
	}
}
