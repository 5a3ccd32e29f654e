/*
 * Downloads one URL to a local file on the calling thread and reports each stage through a
 * Callback that carries no data. It resumes from a ".tmp" sibling file when one exists. run checks
 * its inputs and the network, then download either accepts an existing target, streams a fresh
 * copy into the temp file, or asks for the missing byte range; a finished temp file is renamed
 * onto the target. cancel may be called from another thread and sets a volatile flag that the read
 * loops check after each read. On an exception with the network up, download retries itself once
 * per task.
 */
package co.jaldera.download;

import android.content.Context;
import android.text.TextUtils;

import cn.seltavex.framework.net.HttpDownloader;
import cn.seltavex.framework.util.DeviceInfo;
import cn.seltavex.framework.util.FileDigest;
import co.jaldera.callback.Callback;
import co.jaldera.core.util.common.SpeedUnit;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.HttpURLConnection;

/**
 * 下载文件到本地，支持断点续传；<br>
 * 每下载一块计算当前速度（KB/s）与剩余时间
 * */
public final class DownloadTask implements Runnable {
	private final Context context;
	private final String url;
	private final String expectedMd5;
	private final File targetFile;
	private final Callback callback;
	/**
	 * Progress is reported after each stretch of more than bufferSize bytes, and clampBufferSize
	 * keeps that interval between 512 KiB and 1 MiB.
	 */
	private static int minBufferSize = 1024 * 512; // 524288
	private static int maxBufferSize = 1024 * 1024; // 1048576
	/**
	 * cancel writes this from any thread and the download loops read it; volatile makes the write
	 * visible without locking.
	 */
	private volatile boolean cancelled = false;
	/**
	 * The first retry in download's catch block sets this and it is never reset, so a task retries
	 * at most once in its lifetime.
	 */
	private boolean retried = false;

	private DownloadTask(final Context context, final String url,
			final File targetFile, final Callback callback) {
		// A null callback becomes Callback.DEFAULT, so later code calls callback methods without
		// null checks.
		Callback cb = callback == null ? Callback.DEFAULT : callback;
		this.context = context.getApplicationContext();
		this.url = url;
		this.targetFile = targetFile;
		this.callback = cb;
		this.expectedMd5 = null;
	}

	public DownloadTask(final Context context, final String url,
			final File targetFile, final Callback callback, final byte flag) {
		this(context, url, targetFile, callback);
	}

	/**
	 * Turns a content length into a progress interval: lengths of 100 or more are divided by 25,
	 * then clamped to [minBufferSize, maxBufferSize]. Examples: 20,000,000 gives 800,000;
	 * 5,000,000 gives 200,000, raised to 524,288; an unknown length of -1 stays -1 and is raised
	 * to 524,288.
	 */
	private static int clampBufferSize(final int size) {
		int s = size;
		if (s >= 100) {
			s = s / 25;
		}
		if (s < minBufferSize) {
			s = minBufferSize;
		} else if (s > maxBufferSize) {
			s = maxBufferSize;
		}
		return s;
	}

	/**
	 * Makes a separate request only to learn the size. It returns Content-Length on HTTP 200, and
	 * -1 for any other status, any exception or a response with no length. The connection is
	 * closed on a new thread through DisconnectTask, so this call does not wait for the
	 * disconnect.
	 */
	private int fetchContentLength(final String url) {
		int contentLength = -1;
		try {
			HttpURLConnection huc = HttpDownloader.getInstance(context).openConnection(url);
			huc.connect();
			if (huc.getResponseCode() == HttpURLConnection.HTTP_OK) {
				contentLength = huc.getContentLength();
			}
			new Thread(new DisconnectTask(this, huc)).start();
		} catch (Exception e) {
		}
		return contentLength;
	}

	/**
	 * Bytes per second is length*1000/elapsedTime. Above 102 B/s it is divided by 1024 and rounded
	 * half-up to one decimal; a smaller nonzero rate shows as 0.1 and zero shows as 0.0. An
	 * elapsedTime of 0 or less gives 未知. Example: 600,000 bytes in 2,000 ms is 300,000 B/s,
	 * 292.96875, shown as 293.0KB/s.
	 */
	public static String formatSpeed(final int length, final long elapsedTime) {
		String sp = "未知";
		if (elapsedTime > 0) {
			long size = length * 1000 / elapsedTime;
			double s = 0.0;
			StringBuilder builder = new StringBuilder();
			// The switch is on the constant SpeedUnit.KB, so the KB case runs, and the suffix
			// appended below is always KB/s.
			switch (SpeedUnit.KB) {
			case KB:
				// Dividing by a power of two always terminates, so BigDecimal.divide without a
				// rounding context cannot throw here.
				s = size > 1024 / 10 ? new BigDecimal(size).divide(
						new BigDecimal(1024)).setScale(1, BigDecimal.ROUND_HALF_UP)
						.doubleValue() : size != 0 ? 0.1 : 0.0;
				break;
			case MB:
				s = size > 1024 * 1024 / 10 ? new BigDecimal(size).divide(
						new BigDecimal(1024 * 1024)).setScale(1,
						BigDecimal.ROUND_HALF_UP).doubleValue() : size != 0 ? 0.1 : 0.0;
				break;
			default:
				s = 0.0;
				break;
			}
			builder.append(s).append("KB/s");
			sp = builder.toString();
		}
		return sp;
	}

	/**
	 * moveLength bytes in elapsedTime ms give an integer rate in bytes per ms, and the missing
	 * bytes (length - currentLength) divided by that rate give the milliseconds left. The guard
	 * moveLength > elapsedTime keeps the rate at 1 or more, so the division is never by zero;
	 * otherwise the result is 未知. Example: length 10,000,000, current 4,000,000, 600,000 bytes in
	 * 2,000 ms give 300 B/ms and 20,000 ms, shown as 20秒.
	 */
	public static String formatRemainingTime(final long length,
			final long currentLength, final long moveLength,
			final long elapsedTime) {
		String remainingTime = "未知";
		if (elapsedTime > 0 && moveLength > elapsedTime) {
			// 平均每毫秒下载的长度
			long speed = moveLength / elapsedTime;
			// 剩余未下载的长度
			long remainingLength = length - currentLength;
			long rt = remainingLength / speed;
			StringBuilder builder = new StringBuilder();
			// The output grows with the span. Under a minute it shows seconds, under an hour
			// minutes and seconds, and under a day hours plus any nonzero minutes (3,725,000 ms
			// gives 1小时2分钟). Beyond that it shows days with any nonzero hours and minutes.
			if (rt < 60 * 1000) {
				builder.append((int) (rt / 1000) + "秒");
			} else if (rt < 60 * 60 * 1000) {
				int m = (int) (rt / (60 * 1000));
				builder.append(m + "分钟");
				int s = (int) ((rt - m * 60 * 1000) / 1000);
				builder.append(s + "秒");
			} else if (rt < 24 * 60 * 60 * 1000) {
				int h = (int) (rt / (60 * 60 * 1000));
				int m = (int) ((rt - h * 60 * 60 * 1000) / (60 * 1000));
				if (m > 0) {
					builder.append(h + "小时" + m + "分钟");
				} else {
					builder.append(h + "小时");
				}
			} else {
				int d = (int) (rt / (24 * 60 * 60 * 1000));
				int h = (int) ((rt - d * 24 * 60 * 60 * 1000) / (60 * 60 * 1000));
				int m = (int) ((rt - d * 24 * 60 * 60 * 1000 - h * 60 * 60 * 1000) / (60 * 1000));
				if (h > 0 && m > 0) {
					builder.append(d + "天" + h + "小时" + m + "分钟");
				} else if (h <= 0 && m > 0) {
					builder.append(d + "天" + m + "分钟");
				} else if (m <= 0 && h > 0) {
					builder.append(d + "天" + h + "小时");
				} else {
					builder.append(d + "天");
				}
			}
			remainingTime = builder.toString();
		}
		return remainingTime;
	}

	/**
	 * 下载文件
	 */
	private void download(final Callback callback) {

		// The parent directory is created first so the temp file beside the target can be opened
		// for writing.
		File targetFileDir = new File(targetFile.getParent());
		targetFileDir.mkdirs(); // 创建目录

		// 如果目标文件已存在，且校验码一致或文件长度与服务器返回的长度一致，
		// 直接返回成功
		if (this.targetFile.exists()) {
			boolean same = false;
			if (this.targetFile.exists()) {
				if (FileDigest.isMd5(this.expectedMd5)) {
					String fileMd5 = FileDigest.computeMd5(this.targetFile);
					same = fileMd5.equalsIgnoreCase(this.expectedMd5);
				}
			}
			if (same) {
				// After an MD5 match a request is still made and its status read, but its result
				// and any exception are ignored, and success is reported either way.
				HttpURLConnection huc = null;
				try {
					huc = HttpDownloader.getInstance(context).openConnection(this.url);
					huc.connect();
					huc.getResponseCode();
					huc.disconnect();
				} catch (Exception e) {
				} finally {
					if (huc != null) {
						huc.disconnect();
					}
				}
				this.callback.onProgress();
				this.callback.onSuccess();
				return;
			}
			int contentLength = this.fetchContentLength(this.url);
			if (contentLength > 0) {
				if (this.targetFile.length() == contentLength) {
					this.callback.onProgress();
					this.callback.onSuccess();
					return;
				}
			}
			this.targetFile.delete();
		}
		BufferedOutputStream bos = null;
		RandomAccessFile raf = null;
		BufferedInputStream bis = null;
		HttpURLConnection huc = null;
		// This 102,400-byte read buffer is shared by both paths. Progress is checked only between
		// reads, so a chunk can pass bufferSize by up to one read.
		byte[] buf = new byte[102400];
		// Whether the temp file exists picks the path: if absent, a fresh full download starts; if
		// present, the download resumes from its current length.
		File tempFile = new File(this.targetFile.getAbsoluteFile() + ".tmp");
		try {
			if (!tempFile.exists()) {
				// Opening the stream creates the empty temp file before the request is made, so if
				// an exception follows, the retry in the catch block finds the file and takes the
				// resume path.
				bos = new BufferedOutputStream(new FileOutputStream(tempFile));
				huc = HttpDownloader.getInstance(context).openConnection(this.url);
				int responseCode = HttpDownloader.getInstance(context).getResponseCode(huc);
				if (responseCode == HttpURLConnection.HTTP_OK) {
					huc.getURL().toString();
					this.callback.onStart();
					// 文件总长度
					int length = huc.getContentLength();
					// 进度回调的间隔字节数
					int bufferSize = clampBufferSize(length);
					// 返回当前系统时间的毫秒数
					long startTimeMillis = System.currentTimeMillis();
					long moveLength = 0;
					int chunkSize = 0;
					this.callback.onProgress();
					bis = new BufferedInputStream(huc.getInputStream());
					int len = -1;
					while ((len = bis.read(buf)) != -1) {
						// The cancel check runs after a read, so the bytes just read are dropped,
						// not written.
						if (this.cancelled) {
							break;
						}
						bos.write(buf, 0, len);
						bos.flush();
						moveLength += len;
						chunkSize += len;
						// Each time more than bufferSize bytes have built up, speed and time left
						// are measured over that chunk alone and the timer and counter restart.
						// Example: with bufferSize 524,288 and full 102,400-byte reads, the sixth
						// read brings the count to 614,400 and triggers a report.
						if (chunkSize > bufferSize) {
							long pd = System.currentTimeMillis()
									- startTimeMillis;
							startTimeMillis = System.currentTimeMillis();
							String sp = formatSpeed(chunkSize, pd);
							// The chunk size is passed as moveLength, so the estimate uses only
							// the rate of the latest chunk.
							String rt = formatRemainingTime(length, moveLength,
									chunkSize, pd);
							this.callback.onProgress();
							chunkSize = 0;
						}
					}
					bos.flush();
					// Completion means exactly Content-Length bytes. A response with no length
					// reports -1, which moveLength can never equal, so such a download ends in
					// onCancel or onFailure. A cancelled download keeps its temp file for a later
					// resume; an incomplete one deletes it.
					if (moveLength == length) {
						this.targetFile.delete();
						tempFile.renameTo(this.targetFile);
						this.callback.onSuccess();
					} else {
						if (this.cancelled) {
							this.callback.onCancel();
						} else {
							tempFile.delete();
							this.targetFile.delete();
							this.callback.onFailure();
						}
					}
				} else {
					// Any status other than 200 discards both files.
					tempFile.delete();
					this.targetFile.delete();
					this.callback.onFailure();
				}
			} else {
				// Resuming needs the total size from a separate request. A length of 0 still
				// passes this check, while -1 discards both files and fails.
				int contentLength = this.fetchContentLength(this.url);
				if (contentLength >= 0) {
					long moveLength = tempFile.length();
					huc = HttpDownloader.getInstance(context).openConnection(this.url);
					raf = new RandomAccessFile(tempFile, "rw");
					// Only the missing bytes are requested; for example, a 4,000,000-byte temp
					// file and a 10,000,000-byte total give bytes=4000000-9999999.
					huc.setRequestProperty("Range", "bytes=" + moveLength
							+ "-" + (contentLength - 1));
					int responseCode = HttpDownloader.getInstance(context).getResponseCode(huc);
					// Only 206 Partial Content is accepted. A server that answers 200 with the
					// whole body takes the else branch, which deletes the temp file, so the next
					// run starts fresh.
					if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
						huc.getURL().toString();
						this.callback.onStart();
						int chunkSize = 0;
						// 进度回调的间隔字节数
						int bufferSize = clampBufferSize(contentLength);
						this.callback.onProgress();
						// 返回当前系统时间的毫秒数
						long startTimeMillis = System.currentTimeMillis();
						bis = new BufferedInputStream(huc.getInputStream());
						int len = -1;
						while ((len = bis.read(buf)) != -1) {
							if (this.cancelled) {
								// On this path onCancel fires inside the loop, and the !cancelled
								// guard below then skips the failure report.
								this.callback.onCancel();
								break;
							}
							// Seeking before each write puts the bytes at absolute offset
							// moveLength, after the bytes already on disk.
							raf.seek(moveLength);
							raf.write(buf, 0, len);
							moveLength += len;
							chunkSize += len;
							if (chunkSize > bufferSize) {
								long pd = System.currentTimeMillis()
										- startTimeMillis;
								startTimeMillis = System.currentTimeMillis();
								String speed = formatSpeed(chunkSize, pd);
								String remainingTime = formatRemainingTime(
										contentLength, moveLength, chunkSize,
										pd);
								this.callback.onProgress();
								chunkSize = 0;
							}
						}
						if (moveLength == contentLength) {
							// If a target existed, it was deleted earlier, so the rename needs no
							// delete first.
							tempFile.renameTo(this.targetFile);
							this.callback.onSuccess();
						} else if (!this.cancelled) {
							// A short read that was not cancelled fails; the temp file stays for a later resume.
							this.callback.onFailure();
						}
					} else {
						tempFile.delete();
						this.targetFile.delete();
						this.callback.onFailure();
					}
				} else {
					tempFile.delete();
					this.targetFile.delete();
					this.callback.onFailure();
				}
			}
		} catch (Exception e) {
			// Any exception lands here. With the network up, the whole download runs once more on
			// this thread, and a second exception reports onFailure. With the network down it
			// reports onCancel. No files are deleted here, so a temp file stays for a later
			// resume.
			e.printStackTrace();
			if (DeviceInfo.getInstance(this.context).isNetworkConnected()) {
				if (!this.retried) {
					this.retried = true;
					this.download(this.callback);
				} else {
					this.callback.onFailure();
				}
			} else {
				this.callback.onCancel();
			}
		} finally {
			// This runs only after any retry returns, so the outer attempt's streams stay open
			// during the retry; each close swallows its IOException.
			closeQuietly(bos);
			closeQuietly(bis);
			closeQuietly(raf);
			if (huc != null) {
				huc.disconnect();
			}
		}
	}

	private static void closeQuietly(final InputStream input) {
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
			}
		}
	}

	private static void closeQuietly(final OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
			}
		}
	}

	private static void closeQuietly(final RandomAccessFile raf) {
		if (raf != null) {
			try {
				raf.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Only sets the flag; download sees it after its next read in either loop, so work before the
	 * loops, such as accepting an existing target, is not interrupted.
	 */
	public final synchronized void cancel() {
		this.cancelled = true;
	}

	@Override
	public final void run() {
		// A missing context, target or URL, or no network, fails at once without touching any
		// file.
		if (context == null || targetFile == null
				|| TextUtils.isEmpty(url)) {
			this.callback.onFailure();
			return;
		}
		if (DeviceInfo.getInstance(this.context).isNetworkConnected()) {
			this.download(this.callback);
		} else {
			this.callback.onFailure();
		}
	}

}
