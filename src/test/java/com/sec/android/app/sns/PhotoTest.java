/*
 * Tests album listing and paging, photo retrieval, body download with caching, aborting queued
 * downloads and uploads, and an upload round trip. Everything runs against records seeded into the
 * gateway as pipe-separated lines. Results are read back from the content uris the callbacks carry
 * and from the gateway's request log. The paging asserts follow a first page of 16 rows, and the
 * Next calls return -1 instead of a request id when there is no further page to fetch.
 */
package com.sec.android.app.sns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.sec.android.app.sns.framework.SnsFramework;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PhotoTest extends GatewayTestBase {

    /**
     * URL of a photo the gateway already holds; its body reads back as the UTF-8 bytes of "seeded
     * photo p1 Beach".
     */
    private static final String P1 = "http://snsgateway.example/photo/p1.jpg";

    private byte[] open(Uri uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            // Reads the whole stream the content resolver opens for uri and closes it afterwards.
            return in.readAllBytes();
        }
    }

    private int uploadSmallFile() throws Exception {
        // Three-byte temp file uploaded under its file name with title "t" and no caption.
        File f = File.createTempFile("upload", ".jpg");
        Files.write(f.toPath(), new byte[] {1, 2, 3});
        return requester.photoUpload(appId, 0, f.getName(), null, "t", null,
                ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void albumGetFromServerCacheAndNextPagesPerPerson() throws Exception {
        login(0, "jdoe", "secret");
        // No first page has been fetched yet, so there is nothing to continue and the call returns
        // -1.
        assertEquals(-1, requester.photoAlbumGetNext(appId, 0, null));
        for (int i = 0; i < 39; i++) {
            // 39 albums are created by 100, the id of the logged-in account, and 16 further ones
            // by person 101.
            gateway.seed("album|facebook|x" + i + "|100|Album " + i + "|1280002000");
        }
        for (int i = 0; i < 16; i++) {
            gateway.seed("album|facebook|y" + i + "|101|Ann's " + i + "|1280002000");
        }
        Response first = await(requester.photoAlbumGet(appId, 0, null, true));
        assertTrue(first.success && first.more);
        // The first page holds 16 rows although more albums exist, and more is set.
        assertEquals(16, column(first.uri, "album_id").size());
        // With the last argument false the stored page is returned, so the uri matches the first
        // answer.
        assertEquals(first.uri, await(requester.photoAlbumGet(appId, 0, null, false)).uri);
        Response friend = await(requester.photoAlbumGet(appId, 0, "101", true));
        assertTrue(friend.more);
        // The user's own albums have a null creater_id in the uri; their count goes from 16 to 32
        // after one next page.
        assertEquals(32, Collections.frequency(column(await(requester.photoAlbumGetNext(appId, 0, null)).uri, "creater_id"), null));
        // Person 101's next page brings its rows to 17, paged apart from the user's own list.
        assertEquals(17, Collections.frequency(column(await(requester.photoAlbumGetNext(appId, 0, "101")).uri, "creater_id"), "101"));
        Response last = await(requester.photoAlbumGetNext(appId, 0, null));
        assertFalse(last.more);
        // The final page gives 41 rows for the user and clears more.
        assertEquals(41, Collections.frequency(column(last.uri, "creater_id"), null));
        // Once a page has come back without more, the next call is refused again with -1.
        assertEquals(-1, requester.photoAlbumGetNext(appId, 0, null));
    }

    @Test
    public void albumRetrieveFromServerCacheAndNextPage() throws Exception {
        login(0, "jdoe", "secret");
        assertEquals(-1, requester.photoAlbumRetrieveNext(appId, 0, "al1", null));
        for (int i = 0; i < 15; i++) {
            gateway.seed("photo|al1|x" + i + "|Photo " + i);
        }
        Response first = await(requester.photoAlbumRetrieve(appId, 0, "al1", null, true));
        assertTrue(first.success && first.more);
        // Album retrieval pages the same way, with 16 photos and more set on the first answer.
        assertEquals(16, column(first.uri, "photo_id").size());
        Response cached = await(requester.photoAlbumRetrieve(appId, 0, "al1", null, false));
        assertEquals(16, column(cached.uri, "photo_id").size());
        Response next = await(requester.photoAlbumRetrieveNext(appId, 0, "al1", null));
        assertTrue(next.success);
        // cached.uri is queried again after the next page and now gives 17 rows, so the next page
        // adds to the same stored result rather than a new uri.
        assertEquals(17, column(cached.uri, "photo_id").size());
    }

    @Test
    public void photoWithoutThumbnailLeavesTheRestOfThePage() throws Exception {
        login(0, "jdoe", "secret");
        // px is seeded without a thumbnail and is absent from the page, while Clear and the
        // album's existing photo Dinner still appear.
        gateway.seed("photo|al2|px|Blurry|nothumb");
        gateway.seed("photo|al2|py|Clear");
        Response r = await(requester.photoAlbumRetrieve(appId, 0, "al2", null, true));
        assertEquals(Arrays.asList("Clear", "Dinner"), column(r.uri, "title"));
    }

    @Test
    public void photoGetStoresThePhoto() throws Exception {
        login(0, "jdoe", "secret");
        Response r = await(requester.photoGet(appId, 0, "p4", null));
        assertTrue(r.success);
        // Exactly one row is stored for p4, carrying its album al3 and title.
        assertEquals(Arrays.asList(Arrays.asList("p4", "al3", "Summit")), rows(r.uri, "photo_id", "album_id", "title"));
    }

    @Test
    public void photoBodyIsSavedServedAndCached() throws Exception {
        login(0, "jdoe", "secret");
        Response body = await(requester.photoGetBody(appId, P1));
        assertTrue(body.success);
        assertArrayEquals("seeded photo p1 Beach".getBytes(StandardCharsets.UTF_8), open(body.uri));
        // Downloaded bodies are written into the HTTP manager's received-file directory, and one
        // download leaves exactly one file.
        File saved = new File(service.getHttpMgr().getReceivedFileDir());
        assertEquals(1, saved.listFiles().length);

        Response again = await(requester.photoGetBody(appId, P1));
        assertTrue(again.success);
        assertEquals(body.uri, again.uri);
        // The second request is answered from the saved file with the same uri, so the gateway
        // sees only one GET for p1.
        assertEquals(1, gateway.requests().stream().filter(r -> r.startsWith("GET /photo/p1")).count());
    }

    @Test
    public void missingPhotosLeaveTheConnectionPoolUsable() throws Exception {
        login(0, "jdoe", "secret");
        // more failed downloads than the pool's 30 connections per route
        for (int i = 0; i < 31; i++) {
            assertFalse(await(requester.photoGetBody(appId, "http://snsgateway.example/photo/none" + i + ".jpg")).success);
        }
        // A valid download still succeeds after 31 failed ones, so each failure must release its
        // connection back to the pool.
        assertTrue(await(requester.photoGetBody(appId, P1)).success);
    }

    @Test
    public void queuedDownloadsAreAborted() throws Exception {
        login(0, "jdoe", "secret");
        int one = requester.photoGetBody(appId, "http://snsgateway.example/photo/p2.jpg");
        int two = requester.photoGetBody(appId, "http://snsgateway.example/photo/p3.jpg");
        int three = requester.photoGetBody(appId, "http://snsgateway.example/photo/p4.jpg");
        assertTrue(requester.abortPhotoDownloadByRequestId(appId, one));
        // The first call cancels one request by id and the second cancels all remaining ones for
        // the app. Both return true, and each of the three ends with reason Error_Abort.
        assertTrue(requester.abortPhotoDownload(appId));
        for (int id : new int[] {one, two, three}) {
            Response r = await(id);
            assertFalse(r.success);
            assertEquals("Error_Abort", r.reason);
        }
        settle(200);
        // No photo GET reached the gateway, so all three were cancelled while still queued.
        assertFalse(gateway.requests().stream().anyMatch(r -> r.startsWith("GET /photo/")));
    }

    @Test
    public void uploadSendsTheBodyAndTheAlbumShowsIt() throws Exception {
        login(0, "jdoe", "secret");
        File f = File.createTempFile("upload", ".jpg");
        byte[] bytes = "uploaded bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(f.toPath(), bytes);
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
        int up = requester.photoUpload(appId, 0, f.getName(), "caption", "My upload", null, pfd);
        assertTrue(await(up).success);
        settle(200);
        // Extra settling must not produce a second callback for the upload.
        assertEquals(1, callback.of(up).size());
        List<String> requests = gateway.requests();
        // An upload shows up as two requests, a POST that announces it and then a PUT to an
        // /upload/ path, and these are the last two logged.
        assertEquals("POST /facebook/photo upload", requests.get(requests.size() - 2));
        assertTrue(requests.get(requests.size() - 1).startsWith("PUT /upload/"));

        Response albums = await(requester.photoAlbumGet(appId, 0, null, true));
        String album = null;
        for (List<String> row : rows(albums.uri, "album_id", "title")) {
            // The uploaded photo lands in the album titled Mobile Uploads; the loop keeps the last
            // matching row.
            if (row.get(1).equals("Mobile Uploads")) album = row.get(0);
        }
        Response photos = await(requester.photoAlbumRetrieve(appId, 0, album, null, true));
        List<List<String>> uploaded = rows(photos.uri, "title", "main_url");
        assertEquals("My upload", uploaded.get(0).get(0));
        // Downloading main_url of the uploaded photo gives back exactly the bytes that were sent.
        assertArrayEquals(bytes, open(await(requester.photoGetBody(appId, uploaded.get(0).get(1))).uri));
    }

    @Test
    public void queuedUploadIsAborted() throws Exception {
        login(0, "jdoe", "secret");
        int up = uploadSmallFile();
        assertTrue(requester.abortPhotoUpload(appId, up));
        Response r = await(up);
        assertFalse(r.success);
        assertEquals("Error_Abort", r.reason);
        settle(200);
        // Aborted before it was sent, so the announcing POST never reaches the gateway.
        assertFalse(gateway.requests().contains("POST /facebook/photo upload"));
    }

    @Test
    public void uploadAbortedWhileItsBodyIsSentIsAnswered() throws Exception {
        login(0, "jdoe", "secret");
        int up = uploadSmallFile();
        synchronized (gateway) { // the stand-in answers only while this waits, so the body stays on its way
            // Pumps the main looper until the announcing POST is logged; gateway.wait releases the
            // monitor for up to 5 ms each round.
            while (!gateway.requests().contains("POST /facebook/photo upload")) {
                shadowOf(Looper.getMainLooper()).idle();
                gateway.wait(5);
            }
            // settle keeps holding the monitor, so the abort runs while the body is still being
            // sent.
            settle(300);
            assertTrue(requester.abortPhotoUpload(appId, up));
        }
        assertEquals("Error_Abort", await(up).reason);

        // Moving the normal URL to a different port makes the next upload fail. The aborted upload
        // must still have only its one callback, not a second one from that later failure.
        SnsFramework.setNormalUrl("http://snsgateway.example:81/");
        int next = uploadSmallFile();
        assertFalse(await(next).success);
        assertEquals(1, callback.of(up).size());
    }
}
