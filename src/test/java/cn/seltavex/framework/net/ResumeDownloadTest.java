/*
 * Runs FileDownloader directly against a local StubServer to check two download paths. One resumes
 * a paused download from the bytes already saved in its .tmp file and keeps the result only when
 * the MD5 matches. The other finishes a response that sends no content length. Each test gets
 * fresh process state and a new server, and the server is stopped after the test.
 */
package cn.seltavex.framework.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.seltavex.framework.download.DownloadInfo;
import cn.seltavex.framework.download.DownloadManager;
import cn.seltavex.framework.download.DownloadState;
import cn.seltavex.framework.util.FileDigest;
import co.jaldera.superuser.StandIn;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResumeDownloadTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startStandIn() throws Exception {
        StandIn.newProcess();
        server = StandIn.server();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** A paused download of the APK, its first bytes already in the .tmp file. */
    private DownloadInfo paused(byte[] whole, String name) throws Exception {
        File saved = new File(context.getFilesDir(), name);
        // The id is the name's hash code, so each name gives its own task, with its own file and
        // .tmp file.
        DownloadInfo info = new DownloadInfo(name.hashCode(), name, saved.getPath(),
                "http://downloads.example/app/update/superuser.apk", "", 1, null, null, null);
        info.state = DownloadState.Pause;
        info.size = whole.length;
        // 40 must equal the number of bytes written to the .tmp file on the next line, so the
        // resumed request continues right after them.
        info.sizeLoaded = 40;
        Files.write(new File(saved.getPath() + ".tmp").toPath(), Arrays.copyOf(whole, 40));
        return info;
    }

    @Test
    public void aPausedDownloadResumesWithARangeAndIsKeptOnlyWithTheRightMd5() throws Exception {
        File served = StandIn.data("app/update/superuser.apk");
        byte[] whole = Files.readAllBytes(served.toPath());

        DownloadInfo resumed = paused(whole, "resumed.apk");
        // The expected MD5 is the served file's own, so the 40 saved bytes plus the resumed rest
        // must rebuild the file exactly.
        new FileDownloader(context, resumed, (DownloadListener) DownloadManager.getInstance(context), FileDigest.computeMd5(served)).run();
        assertEquals(DownloadState.Complete, resumed.state);
        assertArrayEquals(whole, Files.readAllBytes(new File(resumed.savePath).toPath()));

        DownloadInfo wrong = paused(whole, "wrong.apk");
        // The same resume, but with an expected digest that does not match the served file. The
        // state must become Error, and neither the final file nor the .tmp file may remain.
        new FileDownloader(context, wrong, (DownloadListener) DownloadManager.getInstance(context), "0123456789abcdef0123456789abcdef").run();
        assertEquals(DownloadState.Error, wrong.state);
        assertFalse(new File(wrong.savePath).exists() || new File(wrong.savePath + ".tmp").exists());
    }

    @Test
    public void aDownloadWithoutAContentLengthCompletesAtTheEndOfTheStream() throws Exception {
        byte[] whole = Files.readAllBytes(StandIn.data("app/update/superuser.apk").toPath());
        // Answers on its own host with response length 0, so no Content-Length is sent, then
        // streams the whole APK and closes the body.
        server.site("nolength.example", exchange -> {
            exchange.http.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.http.getResponseBody()) {
                out.write(whole);
            }
            return true;
        });
        File saved = new File(context.getFilesDir(), "nolength.apk");
        DownloadInfo info = new DownloadInfo(7, "nolength.apk", saved.getPath(), "http://nolength.example/a.apk", "", 1, null, null, null);
        // With no expected MD5, the download completes once the stream ends, and the saved file
        // must equal the bytes sent.
        new FileDownloader(context, info, (DownloadListener) DownloadManager.getInstance(context), null).run();
        assertEquals(DownloadState.Complete, info.state);
        assertArrayEquals(whole, Files.readAllBytes(saved.toPath()));
    }
}
