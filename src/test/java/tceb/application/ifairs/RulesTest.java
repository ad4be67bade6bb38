/*
 * Checks AsycTaskLoadDataPost against a local HttpServer on a free port, and three feed parsers on
 * a JSON text whose second item lacks keys. The server records each request body and answers with
 * a fixed text. The listener records what it reads from each response stream, so the two lists
 * show what was sent and what came back. A post with null fields must send nothing and leave the
 * listener uncalled. The parser test shows that the event parsers keep null for a missing key
 * while NewUpdateParse stops at the first incomplete item.
 */
package tceb.application.ifairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.graphics.Bitmap;

import tceb.application.ifairs.data.DataEventHighlight;
import tceb.application.ifairs.data.ReceiveDataListener;
import tceb.application.ifairs.loadData.AsycTaskLoadDataPost;
import tceb.application.ifairs.loadData.Util;
import tceb.application.ifairs.parse.EventHighligthDetailParse;
import tceb.application.ifairs.parse.EventHighligthParse;
import tceb.application.ifairs.parse.NewUpdateParse;

/** Job 20, the form post, and the parsers when a key is missing. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void formPostSendsItsFieldsAndTheListenerGetsTheBody() throws Exception {
		final List<String> bodies = new ArrayList<String>();
		// Port 0 lets the system choose a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			InputStream in = ex.getRequestBody();
			bodies.add(new String(in.readAllBytes(), StandardCharsets.US_ASCII));
			byte[] answer = "saved".getBytes(StandardCharsets.US_ASCII);
			ex.sendResponseHeaders(200, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/form";
		final List<String> heard = new ArrayList<String>();
		ReceiveDataListener listener = new ReceiveDataListener() {
			public void onReceiveDataStream(String url, InputStream inputStream) {
				heard.add(Util.inputStreamToString(inputStream));
			}

			// This test loads no images, so the image callback does nothing.
			public void onReceiveImage(String url, Bitmap image) {
			}
		};
		try {
			Hashtable<String, String> fields = new Hashtable<String, String>();
			fields.put("name", "Ann Lee");
			// execute runs the post in the background and calls the listener later, which is why
			// the test waits for heard to fill.
			new AsycTaskLoadDataPost(RuntimeEnvironment.getApplication(), listener, fields).execute(url);
			Feed.await(() -> !heard.isEmpty());
			assertEquals("saved", heard.get(0));
			// The fields arrive form-encoded, with the space sent as a plus sign.
			assertEquals("name=Ann+Lee", bodies.get(0));

			// get blocks for up to ten seconds until the background work ends, so the counts below
			// cannot be checked before a post could have happened.
			new AsycTaskLoadDataPost(RuntimeEnvironment.getApplication(), listener, null).execute(url).get(10, TimeUnit.SECONDS);
			Feed.await(() -> true);
			// Still one body and one reply: with null fields no request reaches the server and the
			// listener is not called.
			assertEquals(1, bodies.size());
			assertEquals(1, heard.size());
		} finally {
			// The server is stopped even when an assertion fails, so it does not outlive the test.
			server.stop(0);
		}
	}

	@Test
	public void parsersKeepWhatTheyReadWhenAKeyIsMissing() {
		// The first item has all four keys; the second lacks images, and neither has venue.
		String feed = "{\"result\": [{\"id\": 1, \"title\": \"A\", \"images\": \"a.png\", \"date\": \"d\"}, {\"id\": 2, \"title\": \"B\", \"date\": \"d\"}]}";
		// an event lacking a key keeps null there
		DataEventHighlight second = new EventHighligthParse(feed).arrData.get(1);
		assertEquals("B", second.getTitle());
		assertNull(second.getImages());
		// The detail parser keeps both items even though neither has a venue, and collects the
		// first item's cover picture into urlCover.
		EventHighligthDetailParse detail = new EventHighligthDetailParse(feed);
		assertEquals(2, detail.arrData.size());
		assertNull(detail.arrData.get(0).getVenue());
		assertEquals("a.png", detail.urlCover.get(0));
		// news stops at the first item lacking a key and keeps those before it
		assertEquals(1, new NewUpdateParse(feed).getArrayData().size());
		// The text null, which the feed returns past its last page, parses to an empty list rather
		// than an exception.
		assertTrue(new NewUpdateParse("null").getArrayData().isEmpty());
	}
}
