/*
 * Downloads one DownloadInfo on the calling thread. It writes to a .tmp file beside the save path
 * and renames it only when the byte count and the optional MD5 check pass. Every state change goes
 * to both the listener and DownloadStore. A task with loaded bytes and an existing .tmp file
 * resumes through an HTTP Range request; otherwise the download starts over from zero. pause and
 * cancel set flags that the read loops check once per buffer.
 */
package cn.seltavex.framework.net;

import android.content.Context;

import cn.seltavex.framework.download.DownloadInfo;
import cn.seltavex.framework.download.DownloadState;
import cn.seltavex.framework.task.DownloadStore;
import cn.seltavex.framework.task.InsertTask;
import cn.seltavex.framework.util.DeviceInfo;
import cn.seltavex.framework.util.FileDigest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public final class FileDownloader implements Runnable {
	/**
	 * Application context, so the downloader keeps no activity alive.
	 */
	private final Context appContext;
	private final DownloadInfo task;
	/**
	 * Checksum the finished file must match. A value that isn't an MD5 string turns the check off.
	 */
	private final String expectedMd5;
	private final DownloadListener listener;
	/**
	 * Set from other threads by pause and cancel. volatile lets the read loop see the change.
	 */
	private volatile boolean paused = false;
	private volatile boolean cancelled = false;
	
	public FileDownloader(Context c, DownloadInfo t, DownloadListener l, String md5){
		appContext = c.getApplicationContext();
		task = t;
		listener = l;
		expectedMd5 = md5;
	}

	/**
	 * Bytes between progress updates: a fifth of the size under 2 MiB, a twenty-fifth above. For
	 * example, 1,000,000 gives 200,000 and 10 MiB gives 419,430. A size under 100 gives the size
	 * itself, so an unknown size of -1 gives -1 and every buffer triggers an update.
	 */
	private static long computeStepSize(long size) {
		long stepSize = 0;
		if ( size < 2*1024*1024 ) { // < 2M
			stepSize = ( size >= 100 ? size / 5 : size );
		} else {
			stepSize = ( size >= 100 ? size / 25 : size );
		}
		return stepSize;
	}
	
	private static void closeQuietly(InputStream in) {
        if (in != null) {
            try { in.close(); } catch (IOException ignore) {}
        }
    }
    
    private static void closeQuietly(OutputStream out) {
        if (out != null) {
            try { out.close(); } catch (IOException ignore) {}
        }
    }
    
    private static void closeQuietly(RandomAccessFile io) {
    	if (io != null) {
    		try { io.close(); } catch (IOException ignore) {}
    	}
    }
    
    /**
     * Passes when no valid expected MD5 was given. Otherwise it compares case-insensitively, and a
     * null digest fails.
     */
    private boolean matchesExpectedMd5(File file) {
    	FileDigest digest = FileDigest.getInstance();
    	if (!digest.isMd5(expectedMd5)) return true;
    	String md5 = digest.computeMd5(file);
    	return md5 != null && md5.equalsIgnoreCase(expectedMd5);
    }
    
    public final synchronized void pause(){
    	paused = true;
    }
    
    /**
     * Identifies the task this downloader runs by its id and type together.
     */
    public final boolean matches(long id, int type){
    	return task.id == id && task.type == type;
    }
	
    public final synchronized void cancel(){
    	cancelled = true;
    }
    
	@Override
	public final void run() {
		if (appContext == null) return;
		DeviceInfo devInfo = DeviceInfo.getInstance(appContext);
		// Offline, a partly loaded task is stored as paused so it can resume, and one with no
		// bytes is stored as an error. Neither case touches the network.
		if (!devInfo.isNetworkConnected()) {
			if (task.sizeLoaded > 0) {
				task.state = DownloadState.Pause;
				DownloadStore.getInstance(appContext).update(task);
				listener.notifyPause(task);
				return;
			} else {
				task.state = DownloadState.Error;
				DownloadStore.getInstance(appContext).insert(task);
				listener.notifyError(task);
				return;
			}
		}

		task.state = DownloadState.Downloading;
		listener.notifyStart(task);

		DownloadStore store = DownloadStore.getInstance(appContext);
		
		// The task is stored before any transfer. When canRetry is set, an InsertTask is also
		// queued on the store's executor.
		store.insert(task);
		if (task.canRetry) store.executor.execute(new InsertTask(store, task));

		File saveFile = new File(task.savePath);
		// savePath needs a directory part, since getParent returns null without one.
		File saveDir = new File(saveFile.getParent());
		saveDir.mkdirs();

		// 应用文件已存在且MD5一致时不需要下载，直接返回完成；否则删除后重新下载
		if (saveFile.exists()) {
			boolean md5Matches = false;
			if (saveFile.exists()) {
				// An existing file is kept only when a valid expected MD5 is given and matches.
				// Otherwise the file is deleted and downloaded again.
				if (FileDigest.getInstance().isMd5(expectedMd5)
						&& FileDigest.getInstance().computeMd5(saveFile).equalsIgnoreCase(expectedMd5)) {
					md5Matches = true;
				}
			}
			if (md5Matches) {
				// request the file URL once before reporting completion
				HttpURLConnection connection = null;
				try {
					connection = HttpDownloader.getInstance(appContext).openConnection(task.fileUrl);
					connection.connect();
					connection.getResponseCode();
					connection.disconnect();
				} catch (Exception ignore) {
				} finally {
					if (connection != null) connection.disconnect();
				}
				// The size is read from the file on disk, since nothing was transferred.
				task.state = DownloadState.Complete;
				task.size = saveFile.length();
				task.sizeLoaded = task.size;
				store.update(task);
				listener.notifyComplete(task);
				return;
			} else {
				saveFile.delete();
			}
		}
		

		RandomAccessFile randomAccessFile = null;
		BufferedInputStream bis = null;
		HttpHelper httpDownloader = null;
		BufferedOutputStream bos = null;
		// 100 KiB read buffer shared by the resume branch and the fresh branch.
		byte[] buffer = new byte[100 * 1024];
try{
		HttpURLConnection conn = null;
		File tmpFile = new File(task.savePath + ".tmp");
		httpDownloader = HttpDownloader.getInstance(appContext);
		// Resumes only when the last state was not an error, some bytes were counted, and the .tmp
		// file still exists.
		if (task.state != DownloadState.Error && task.sizeLoaded != 0 && tmpFile.exists()) {
			// resume a partial download
			randomAccessFile = new RandomAccessFile(tmpFile, "rw");
			// Sizing the file to its full length lets each chunk be written at its own offset.
			randomAccessFile.setLength(task.size);

			conn = httpDownloader.openConnection(task.fileUrl);
			// Asks only for the missing bytes; for example, size 1000 with 400 loaded gives
			// bytes=400-999.
			conn.setRequestProperty("Range", "bytes=" + task.sizeLoaded + "-" + (task.size - 1));
			
			int rCode = httpDownloader.getResponseCode(conn);
			int block_size = (int) computeStepSize(task.size) ;
			if( rCode == HttpURLConnection.HTTP_PARTIAL ){ 
				task.state = DownloadState.Downloading;
				listener.notifyUpdate(task);
				store.update(task);

				bis = new BufferedInputStream(conn.getInputStream());
				int len = 0;
				int curProgress = 0;
				while ((len = bis.read(buffer)) != -1) {
					if (cancelled) {
						task.state = DownloadState.Error;
						listener.notifyError(task);
						break;
					}
					if (paused) {
						task.state = DownloadState.Pause;
						listener.notifyPause(task);
						break;
					}
					// Seeking to sizeLoaded before each write keeps the file position in step with
					// the counted bytes.
					randomAccessFile.seek(task.sizeLoaded);
					randomAccessFile.write(buffer, 0, len);
					task.sizeLoaded += len;
					curProgress += len;
					if (curProgress > block_size) {
						listener.notifyUpdate(task);
						curProgress = 0;
					}
				}
			} else { // 服务器不支持断点续传
				tmpFile.delete();
				// For a known size, -1 never equals it, so the completion check below is skipped
				// and the error state stays.
				task.sizeLoaded = -1;
				task.state = DownloadState.Error;
				listener.notifyError(task);
				bis = null;
			}
			if (task.sizeLoaded == task.size) {
				if (matchesExpectedMd5(tmpFile)) {
					task.state = DownloadState.Complete;
					tmpFile.renameTo(saveFile);   
			        listener.notifyComplete(task);
				} else {
					task.state = DownloadState.Error;
					tmpFile.delete();
					saveFile.delete();
					listener.notifyError(task);
				}
			} else if (task.state == DownloadState.Downloading) {
				// the stream ended early: keep what was loaded, as a broken connection does
				task.state = DownloadState.Pause;
				listener.notifyPause(task);
			}
			store.update(task);
			bos = null;
		} else {
			// A fresh download restarts at zero, and FileOutputStream truncates any old .tmp file.
			task.sizeLoaded = 0;
			bos = new BufferedOutputStream(new FileOutputStream(tmpFile));
			conn = httpDownloader.openConnection(task.fileUrl);
			int rCode = httpDownloader.getResponseCode(conn);
			if (rCode == HttpURLConnection.HTTP_OK) {
				task.state = DownloadState.Downloading;
				// getContentLength returns -1 when the server sends no length.
				task.size = conn.getContentLength();
				listener.notifyUpdate(task);
				store.update(task);
				
				int block_size = (int) computeStepSize(task.size);
				bis = new BufferedInputStream(conn.getInputStream());
				int len = 0;
				int curProgress = 0;
				while ((len = bis.read(buffer)) != -1) {
					// Unlike the resume loop, this one sends no notice on stopping. The checks
					// after the loop choose the state.
					if (paused || cancelled) {
						break;
					}
					
					bos.write(buffer, 0, len);
					bos.flush();
					
					task.sizeLoaded += len;
					curProgress += len;
					if (curProgress > block_size) {
						listener.notifyUpdate(task);
						curProgress = 0;
					}

				}
				bos.flush();
				// without a Content-Length the size is -1: the end of the stream ends the file
				if (task.size < 0 && len == -1) task.size = task.sizeLoaded;
				// The outcome is chosen in order. A full size goes to the MD5 check. Otherwise a
				// cancel is an error, and a pause with bytes loaded keeps the .tmp file. Anything
				// else deletes it as an error, for example 600 of 1000 bytes with no flag set, or
				// a pause before any byte arrived.
				if (task.sizeLoaded == task.size) {
					if (matchesExpectedMd5(tmpFile)) {
						task.state = DownloadState.Complete;
						saveFile.delete();
						tmpFile.renameTo(saveFile);
						listener.notifyComplete(task);
					} else {
						task.state = DownloadState.Error;
						tmpFile.delete();
						saveFile.delete();
						listener.notifyError(task);
					}
				} else if (cancelled) {
					task.state = DownloadState.Error;
					listener.notifyError(task);
				} else if (paused && task.sizeLoaded > 0) {
					task.state = DownloadState.Pause;
					listener.notifyPause(task);
				} else {
					task.state = DownloadState.Error;
					tmpFile.delete();
					saveFile.delete();
					listener.notifyError(task);
				}
				store.update(task);
			} else {
				task.state = DownloadState.Error;
				tmpFile.delete();
				saveFile.delete();
				listener.notifyError(task);
				bis = null;
			}
		}
	} catch (Exception e) {
		// An exception after some bytes counts as a pause so the next run can resume. An exception
		// before any byte is an error.
		e.printStackTrace();
		if (task.sizeLoaded > 0) {
			task.state = DownloadState.Pause;
			listener.notifyPause(task);
		} else {
			task.state = DownloadState.Error;
			listener.notifyError(task);
		}
	} finally {
		// Stores the final state whichever way the transfer ended, then closes whichever streams
		// were opened.
		store.update(task);
		closeQuietly(bos);
		closeQuietly(bis);
		closeQuietly(randomAccessFile);
	}
	}
}
