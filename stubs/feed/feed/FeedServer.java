// Stand-in for the app's feed server (http://HOST/exhibitions/mobile_feed/...), which can't be had
// here. It serves the feeds from feed.json and the pictures beside it, paging, filtering and looking
// up by id as the app's callers read them. Run it on 127.0.0.1 and call useAsProxy(): every feed
// host then comes here, the request line carrying the whole URL.
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedServer {
	static final File DIR = new File("stubs/feed/feed");
	static final int PAGE_SIZE = 3;
	private final HttpServer server;
	private final JSONObject data;

	public FeedServer() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "feed.json").toPath()), StandardCharsets.US_ASCII));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		Object body = null;
		try {
			if (path.contains("/pictures/")) {
				File png = new File(DIR, name);
				if (name.endsWith(".png") && png.isFile()) {
					// Not image/png: the JVM's URL.getContent() would turn that into an image
					// producer, while the app casts what it gets to an InputStream, as Android gives.
					send(ex, 200, "application/octet-stream", Files.readAllBytes(png.toPath()));
					return;
				}
			} else if (name.equals("event_calendar")) {
				// an id parameter narrows the feed to that event
				JSONArray all = data.getJSONArray("highlights"), picked = new JSONArray();
				for (int i = 0; i < all.length(); i++)
					if (!q.containsKey("id") || all.getJSONObject(i).getString("id").equals(q.get("id")))
						picked.put(all.getJSONObject(i));
				body = page(picked, q, "id", "title", "shortdesc", "date", "venue", "images", "urls", "detail");
			} else if (name.equals("event_detail")) {
				body = byId(data.getJSONArray("highlights"), "id", q.get("id"));
			} else if (name.equals("upcoming_event")) {
				body = month(data.getJSONArray("upcoming"), Integer.parseInt(q.get("month")), Integer.parseInt(q.get("year")));
			} else if (name.equals("org_news") || name.equals("industry_news")) {
				body = page(data.getJSONArray(name), q, "id", "title", "images", "date");
			} else if (name.equals("org_news_detail") || name.equals("industry_news_detail")) {
				body = byId(data.getJSONArray(name.replace("_detail", "")), "id", q.get("id"));
			} else if (name.equals("recommend_android")) {
				body = data.getJSONArray("recommend");
			} else if (name.equals("venue_video")) {
				body = byId(data.getJSONArray("venue_video"), "venue_id", q.get("venue_id"));
			}
		} catch (Exception e) {
			body = null;
		}
		if (body == null)
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
		else
			send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.US_ASCII));
	}

	/** The items of page P, or the text null past the last page. A list shows an event's first picture. */
	private Object page(JSONArray all, Map<String, String> q, String... keys) throws Exception {
		int page = Integer.parseInt(q.get("page"));
		JSONArray result = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.length(), page * PAGE_SIZE); i++) {
			JSONObject item = all.getJSONObject(i), out = new JSONObject();
			for (String key : keys) {
				Object value = item.get(key);
				out.put(key, value instanceof JSONArray ? ((JSONArray) value).get(0) : value);
			}
			result.put(out);
		}
		return result.length() == 0 ? "null" : new JSONObject().put("result", result);
	}

	/** {"result": [the item whose key matches]}, its pictures as a comma-separated list. */
	private Object byId(JSONArray all, String key, String id) throws Exception {
		for (int i = 0; i < all.length(); i++) {
			JSONObject item = new JSONObject(all.getJSONObject(i).toString());
			if (item.getString(key).equals(id)) {
				JSONArray pictures = item.optJSONArray("images");
				if (pictures != null) {
					StringBuilder joined = new StringBuilder();
					for (int p = 0; p < pictures.length(); p++)
						joined.append(p == 0 ? "" : ",").append(pictures.getString(p));
					item.put("images", joined.toString());
				}
				return new JSONObject().put("result", new JSONArray().put(item));
			}
		}
		return null;
	}

	/** {"result": [the events whose publish_up, "yyyy-mm-dd", falls in that month]}. */
	private Object month(JSONArray all, int month, int year) throws Exception {
		JSONArray result = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			String[] up = all.getJSONObject(i).getString("publish_up").split("-");
			if (Integer.parseInt(up[0]) == year && Integer.parseInt(up[1]) == month)
				result.put(all.getJSONObject(i));
		}
		return new JSONObject().put("result", result);
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		return q;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
