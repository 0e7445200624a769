/*
 * Calls FileTransfer directly after login and observes its results only through the messages
 * broadcast by EventManager. A handler registered before each test copies every broadcast into
 * messages. await polls that list for a what code and removes the message it finds, so two awaits
 * for the same code need two broadcasts. The tests check upload results and cloud ids, progress
 * and cloud URLs for uploadFileEx, a download saved to disk, and the codes sent when an upload or
 * download fails.
 */
package com.evdevex.community.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.base.manager.LogicManager;

import com.evdevex.community.common.GlobalEnums.FileType;
import com.evdevex.community.logic.api.transfer.data.UploadFileResult;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.transfer.FileTransfer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** FileTransfer: uploads stored by the server with their ids (and URLs, with progress), and downloads saved to a file. */
public class TransferTest extends SignedInTest {

    /** Every message the logic broadcasts, as the screens receive them. */
    private final List<Message> messages = new ArrayList<>();

    @Before
    public void listen() {
        EventManager.getInstance().addHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message is copied with Message.obtain because Android recycles the original
                // once handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        });
    }

    /** Waits for the next broadcast of a code and takes it from the list. */
    private Message await(int what) {
        // A one-element array is used because the lambda can only capture effectively final
        // locals.
        Message[] found = new Message[1];
        waitUntil(() -> {
            // The list is walked in arrival order, so the earliest matching message is taken.
            for (Message m : messages) {
                if (m.what == what) {
                    found[0] = m;
                    return true;
                }
            }
            return false;
        });
        // Removing the match lets a later await for the same code wait for a new broadcast instead
        // of returning this one again.
        messages.remove(found[0]);
        return found[0];
    }

    private static FileInfo file(String name, String text) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        FileInfo info = new FileInfo();
        info.setFile(f);
        // Every test file is tagged with the same business type.
        info.setBusinessType(FileType.ACTIVITY.name());
        return info;
    }

    private static FileTransfer transfer() {
        return LogicManager.getLogicByClass(FileTransfer.class);
    }

    @Test
    public void uploadsAreStoredAndDownloadIsSaved() throws Exception {
        login("13800000001");
        List<FileInfo> two = new ArrayList<>();
        two.add(file("a.jpg", "first picture"));
        two.add(file("b.jpg", "second picture"));
        transfer().uploadFile("t1", two);
        // The message's obj is a RespInfo whose invoker is the tag given to uploadFile.
        RespInfo done = (RespInfo) await(268435465).obj;
        assertEquals("t1", done.getInvoker());
        @SuppressWarnings("unchecked")
        List<UploadFileResult> results = (List<UploadFileResult>) done.getData();
        assertEquals(2, results.size());
        // uploadFile writes each result's cloud id back onto the matching FileInfo in the list, in
        // the same order.
        assertEquals(results.get(1).cloudId, two.get(1).getCloudId());
        assertArrayEquals("first picture".getBytes(StandardCharsets.UTF_8), stored(two.get(0).getCloudId()));
        assertArrayEquals("second picture".getBytes(StandardCharsets.UTF_8), stored(two.get(1).getCloudId()));

        FileInfo ex = file("c.jpg", "third picture");
        transfer().uploadFileEx("t2", ex);
        // uploadFileEx sends a progress message, tagged with its invoker, before the completion
        // message awaited next.
        RespInfo progress = (RespInfo) await(268435466).obj;
        assertEquals("t2", progress.getInvoker());
        // The first completion message, from t1, was already removed, so this wait takes the one
        // for t2.
        await(268435465);
        assertNotNull(ex.getCloudId());
        assertArrayEquals("third picture".getBytes(StandardCharsets.UTF_8), stored(ex.getCloudId()));
        // The cloud URL is built from the server's port and the new cloud id, and the thumbnail
        // URL is the same string.
        assertEquals("http://127.0.0.1:" + server.port() + "/sup-rs/files/" + ex.getCloudId(), ex.getCloudUrl());
        assertEquals(ex.getCloudUrl(), ex.getCloudThumbnailUrl());

        FileInfo download = new FileInfo();
        download.setCloudUrl(ex.getCloudUrl());
        download.setFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "download/c.jpg"));
        transfer().downloadFile("t3", download);
        RespInfo saved = (RespInfo) await(268435468).obj;
        // The completion message carries the FileInfo that was passed in; assertEquals compares it
        // with equals.
        assertEquals(download, saved.getData());
        assertEquals("third picture", new String(Files.readAllBytes(download.getFile().toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void failedTransfersReportTheirErrorCode() throws Exception {
        login("13800000001");
        FileInfo missing = file("gone.jpg", "x");
        // The file is deleted before the upload, and the server answers with the error message
        // checked below.
        missing.getFile().delete();
        // This overload takes a single FileInfo rather than a list.
        transfer().uploadFile("t4", missing);
        RespInfo upload = (RespInfo) await(268435467).obj;
        assertEquals("缺少参数data", upload.getErrorMsg());

        FileInfo download = new FileInfo();
        download.setCloudUrl("http://127.0.0.1:" + server.port() + "/sup-rs/files/none.jpg");
        download.setFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.jpg"));
        transfer().downloadFile("t5", download);
        await(268435470);
        // A failed download leaves no file at the target path.
        assertFalse(download.getFile().exists());

        // A reply that cannot be saved where asked is no success either.
        download.setCloudUrl("http://127.0.0.1:" + server.port() + "/sup-rs/files/ad1.png");
        // The target is the cache directory itself, which cannot be opened as a file, so the same
        // failure code is expected.
        download.setFile(RuntimeEnvironment.getApplication().getCacheDir());
        transfer().downloadFile("t6", download);
        await(268435470);
    }
}
