/*
 * Tests OSSUtil.uploadMulti against the object-storage endpoint that ApiTestBase serves at
 * server.ossBase(). Recorder captures every callback: the per-file URLs, the final URL list,
 * progress strings and the failure message. Each test writes small files into the app cache
 * directory, starts an upload and waits with await for either a final list or a failure. The cases
 * are a two-file success, a missing file, and a server error produced by redirecting the
 * nw.oss.base system property to a path the server does not serve.
 */
package com.nw.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nw.ApiTestBase;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Uploads go to the object storage stand-in; the URLs come back in order and serve the files. */
public class OSSUtilTest extends ApiTestBase {

    /**
     * Stores callbacks rather than asserting inside them, so the assertions run on the test thread
     * after await. all and fail stay null until the matching final callback.
     */
    private static class Recorder extends OSSUtil.OSSUploadCallBack {
        final List<String> single = new ArrayList<>();
        final List<String> progress = new ArrayList<>();
        ArrayList<String> all;
        String fail;

        @Override
        public void onFinish(String url) {
            single.add(url);
        }

        @Override
        public void onFinish(ArrayList<String> urls) {
            all = urls;
        }

        @Override
        public void onCountProgress(int finishCount, int totalCount) {
            progress.add(finishCount + "/" + totalCount);
        }

        @Override
        public void onFail(String msg) {
            fail = msg;
        }
    }

    /**
     * Writes the text as UTF-8 into the app cache directory and returns the file. Reusing a name
     * overwrites that file.
     */
    private static File file(String name, String text) throws Exception {
        File f = new File(app().getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void uploadsAllFilesAndReturnsTheirUrlsInOrder() throws Exception {
        File a = file("a.jpg", "first");
        File b = file("b.png", "second");
        Recorder r = new Recorder();
        new OSSUtil(app()).uploadMulti(Arrays.asList(a.getPath(), b.getPath()), r);
        // Waiting for either outcome lets a failure end the wait early and surface through
        // assertNull(r.fail) rather than as a timeout.
        await(() -> r.all != null || r.fail != null);
        assertNull(r.fail);
        assertEquals(2, r.all.size());
        assertTrue(r.all.get(0).startsWith(server.ossBase()) && r.all.get(0).endsWith(".jpg"));
        assertTrue(r.all.get(1).endsWith(".png"));
        // Progress arrives as finished/total after each file, so two files give exactly "1/2" then
        // "2/2", and onFinish(String) runs once per file.
        assertEquals(Arrays.asList("1/2", "2/2"), r.progress);
        assertEquals(2, r.single.size());
        // Reading the second URL back checks that the stored bytes are the uploaded ones and that
        // the second URL belongs to the second input file.
        try (InputStream in = new URL(r.all.get(1)).openStream()) {
            assertArrayEquals("second".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
    }

    @Test
    public void missingFileFails() throws Exception {
        Recorder r = new Recorder();
        // The first file exists, so the failure comes from the missing second path, and no final
        // list is delivered.
        new OSSUtil(app()).uploadMulti(Arrays.asList(file("c.jpg", "x").getPath(), "/no/such.jpg"), r);
        await(() -> r.fail != null);
        assertNull(r.all);
    }

    @Test
    public void serverErrorFails() throws Exception {
        String base = System.getProperty("nw.oss.base");
        // Swapping /oss/ for /none/ keeps the same server but targets a path it does not serve.
        // The finally block restores the property so later tests upload normally.
        System.setProperty("nw.oss.base", base.replace("/oss/", "/none/"));
        try {
            Recorder r = new Recorder();
            new OSSUtil(app()).uploadMulti(Arrays.asList(file("d.jpg", "x").getPath()), r);
            await(() -> r.fail != null);
            assertNull(r.all);
        } finally {
            System.setProperty("nw.oss.base", base);
        }
    }
}
