/*
 * Tests the request path from ContentListRequest through ResponseListener to a ResponseCallback,
 * covering common parameters, headers, the kept session key, retry on key errors and failure
 * statuses. The statuses seen are 0 for success, 1 for no network, 2 for a failed HTTP answer and
 * 3 for a body that is not the expected JSON object. BaseKeyedProtocol.errorMessage is checked for
 * how it turns each status into user text.
 */
package cn.bd.magicbox.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.bd.magicbox.AppDriver;
import cn.bd.magicbox.api.ContentListRequest;
import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.parser.ArticleListParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        AppDriver.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Keeps every callback in call order, so tests can wait on the count and then inspect each
     * status and result by index.
     */
    static final class Recorder implements ResponseCallback {
        final List<Integer> statuses = new ArrayList<Integer>();
        final List<ProtocolResult> results = new ArrayList<ProtocolResult>();

        @Override
        public void onResult(int status, ProtocolResult result) {
            statuses.add(status);
            results.add(result);
        }
    }

    @Test
    public void aRequestPostsTheCommonParamsAndHeadersAndKeepsTheSessionKey() throws Exception {
        final Recorder recorder = new Recorder();
        ContentListRequest.create(app, 1, "1").request(recorder);
        assertTrue(AppDriver.waitFor(() -> recorder.statuses.size() == 1));
        assertEquals(0, (int) recorder.statuses.get(0));
        // Status 0, with the body parsed by ArticleListParser into 20 items.
        assertEquals(20, ((ArticleListParser) recorder.results.get(0).body).items.size());
        // The first logged request's body ends with the common parameters: ware, apilevel, openid
        // and curver.
        assertTrue(AppDriver.server.requests().get(0).endsWith("&ware=15&apilevel=35&openid=1001&curver=1"));
        assertEquals("magicbox", AppDriver.server.lastHeaders.get("Market").get(0));
        assertEquals("OAuth usertoken=\"\"", AppDriver.server.lastHeaders.get("Authorization").get(0));
        assertTrue(AppDriver.server.lastHeaders.containsKey("Imei"));
        // Waits until no ParseThread is alive, so parsing has finished before the key is read.
        assertTrue(AppDriver.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ParseThread)));

        assertEquals("stub-session-key", KeyManager.getKey(KeyType.contentkey));
        // The stored key's code is used as its time. saveKey with an earlier time is ignored; a
        // later one replaces the key.
        int time = KeyManager.contentKeyInfo.getCode();
        KeyManager.saveKey(KeyType.contentkey, time - 1, "older");
        assertEquals("stub-session-key", KeyManager.getKey(KeyType.contentkey));
        KeyManager.saveKey(KeyType.contentkey, time + 1, "newer");
        assertEquals("newer", KeyManager.getKey(KeyType.contentkey));
    }

    @Test
    public void anInvalidKeyAsksOnceMore() throws Exception {
        // Both ret values are taken as key errors.
        for (int code : new int[] { -11, 1000 }) {
            final Recorder recorder = new Recorder();
            int before = AppDriver.posts().size();
            ContentListRequest request = ContentListRequest.create(app, 1, "1");
            // The first key error makes exactly one more post, and the first result reported has
            // code 0.
            new ResponseListener(request, recorder).onResult(200, "{\"ret\":" + code + ",\"msg\":\"key\"}");
            assertTrue(AppDriver.waitFor(() -> recorder.statuses.size() == 1));
            assertEquals(before + 1, AppDriver.posts().size());
            assertEquals(0, recorder.results.get(0).code);
            // A second key error for the same request is passed through with its code and no
            // further post, so the request is retried only once.
            new ResponseListener(request, recorder).onResult(200, "{\"ret\":" + code + ",\"msg\":\"key\"}");
            assertTrue(AppDriver.waitFor(() -> recorder.statuses.size() == 2));
            assertEquals(code, recorder.results.get(1).code);
            assertEquals(before + 1, AppDriver.posts().size());
        }
    }

    @Test
    public void failedAnswersGiveTheirStatuses() throws Exception {
        final Recorder recorder = new Recorder();
        ContentListRequest request = ContentListRequest.create(app, 1, "1");
        // HTTP 500 gives status 2. A JSON array and non-JSON text both give status 3.
        new ResponseListener(request, recorder).onResult(500, "error");
        new ResponseListener(request, recorder).onResult(200, "[1]");
        new ResponseListener(request, recorder).onResult(200, "oops");
        assertTrue(AppDriver.waitFor(() -> recorder.statuses.size() == 3));
        assertEquals(2, (int) recorder.statuses.get(0));
        assertEquals(3, (int) recorder.statuses.get(1));
        assertEquals(3, (int) recorder.statuses.get(2));

        // With no active network the request fails at once with status 1, read without waiting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ContentListRequest.create(app, 1, "1").request(recorder);
        assertEquals(1, (int) recorder.statuses.get(3));
    }

    @Test
    public void errorMessageTurnsEachStatusIntoItsString() {
        int loadFailed = ResourceUtil.getStringId(app, "load_failed");
        ProtocolResult ok = new ProtocolResult();
        ProtocolResult refused = new ProtocolResult();
        refused.code = 5;
        refused.message = "refused by server";
        ProtocolResult silent = new ProtocolResult();
        silent.code = 5;
        // Status 0 with code 0 gives null. A nonzero code gives the server's message, or the
        // fallback string when the message is missing.
        assertNull(BaseKeyedProtocol.errorMessage(app, 0, ok, loadFailed));
        assertEquals("refused by server", BaseKeyedProtocol.errorMessage(app, 0, refused, loadFailed));
        assertEquals("Loading failed", BaseKeyedProtocol.errorMessage(app, 0, silent, loadFailed));
        assertEquals("No network connection", BaseKeyedProtocol.errorMessage(app, 1, null, loadFailed));
        assertEquals("Network error, please try again later", BaseKeyedProtocol.errorMessage(app, 2, null, loadFailed));
        assertEquals("The server answered with bad data", BaseKeyedProtocol.errorMessage(app, 3, null, loadFailed));
        // Statuses 1 to 3 have fixed texts; any other status, such as 9, falls back to the
        // loadFailed string.
        assertEquals("Loading failed", BaseKeyedProtocol.errorMessage(app, 9, null, loadFailed));
    }
}
