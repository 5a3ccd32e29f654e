/*
 * Downloads HTTP response bodies either into a file or into a byte array, through one shared
 * instance that keeps the application context. openConnection returns a connection with connect
 * and read timeouts set, or null when there is no active network or the URL can't be opened.
 * getResponseCode connects it and reports the status, or -1. writeToFile and readBytes then read
 * the body and disconnect the connection in their finally blocks, so each connection serves one
 * read.
 */
package cn.seltavex.framework.net;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *
 * @see HttpHelper
 */
public final class HttpDownloader implements HttpHelper {

    /**
     * Created lazily by getInstance; every later call returns this same object.
     */
    private static HttpHelper instance;
    private final Context context;

    private HttpDownloader(final Context context) {
        // Holds the application context, so the static instance does not keep a caller's Activity
        // or other short-lived context alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; on later calls the argument is ignored.
     */
    public static HttpHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new HttpDownloader(context);
        }
        return instance;
    }

    /**
     * Copies the body to filePath and returns false if opening or copying throws IOException, true
     * otherwise. A partly written file stays in place on failure, and the connection is
     * disconnected in every case.
     */
    private static boolean downloadToFile(final HttpURLConnection connection, final String filePath,
            final ProgressListener progressListener) {
        File file = new File(filePath);
        boolean success = true;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        // getParentFile is null for a bare name with no directory part, so there is then nothing
        // to create.
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        byte[] buffer = new byte[1024];
        int readCount;
        connection.getContentLength();
        try {
            // open the output stream for writing data
            fos = new FileOutputStream(file);
            // get the input stream
            bis = new BufferedInputStream(connection.getInputStream());
            while ((readCount = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, readCount);
                // Called once per read of up to 1024 bytes, with no byte count, so listeners can
                // only count chunks.
                progressListener.onProgress();
                fos.flush();
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } finally {
            // Errors while closing are swallowed, so they never change the returned result.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
            connection.disconnect();
        }
        return success;
    }

    /**
     * create an {@code HttpURLConnection}.
     * 
     * @param targetUrl
     *            A string specifying a {@code URL}
     * @return null if an error occured or there is no active network;Otherwise the {@code HttpURLConnection}
     *         instance.
     */
    private HttpURLConnection createConnection(final String targetUrl) {
        // Stays null if there is no active network or the URL is malformed or can't be opened;
        // callers must check for null.
        HttpURLConnection connection = null;
        try {
            URL url = new URL(targetUrl);
            ConnectivityManager connMgr = (ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only checks that some active network exists, not that it is connected.
            if (connMgr.getActiveNetworkInfo() != null) {
                connection = (HttpURLConnection) url.openConnection();
                // The timeouts are in milliseconds: 15 s to connect and 30 s for each read.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setDoInput(true);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return connection;
    }

    /**
     * See the return of {@code HttpURLConnection#getResponseCode()} for details.
     * 
     */
    @Override
    public int getResponseCode(final HttpURLConnection httpConn) {
        // Stays -1 for a null connection or when connecting fails.
        int responseCode = -1;
        if (httpConn != null) {
            try {
                httpConn.connect();
                responseCode = httpConn.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return responseCode;
    }

    @Override
    public HttpURLConnection openConnection(final String targetUrl) {
        return this.createConnection(targetUrl);
    }

    /**
     * Always using {@linkplain ProgressListener#NO_OP} as the listener.
     */
    @Override
    public boolean writeToFile(final HttpURLConnection connection, final String filePath) {
        // Progress is dropped here; downloadToFile takes the listener only through this call.
        return downloadToFile(connection, filePath, ProgressListener.NO_OP);
    }

    /**
     * read the response body of the connection.
     * 
     * @param connection
     * @return the bytes read from the connection; or null if an error occurred.
     */
    @Override
    public byte[] readBytes(final HttpURLConnection connection) {
        // Stays null on an IOException, which is the error signal the javadoc describes.
        byte[] data = null;
        ByteArrayOutputStream baos = null;
        InputStream is = null;
        int ch = -1;
        try {
            baos = new ByteArrayOutputStream();
            is = connection.getInputStream();
            // Reads one byte per call until end of stream, growing the buffer as needed.
            while ((ch = is.read()) != -1) {
                baos.write(ch);
            }
            data = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                baos.close();
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
            }
            connection.disconnect();
        }
        return data;
    }
}
