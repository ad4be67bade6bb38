package tceb.application.ifairs;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowDialog;

import feed.FeedServer;

/**
 * The tests' one helper: the feed stand-in behind the proxy setting, broken feed hosts, and waiting
 * on AsyncTasks.
 */
final class Feed {
	private static FeedServer server;

	static void start() throws Exception {
		if (server == null)
			server = new FeedServer();
		server.useAsProxy();
	}

	/** Runs the main looper until done holds, as the AsyncTasks post back to it. */
	static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(20);
		}
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** How many alert dialogs have shown this message. */
	static int alerts(String message) {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
				n++;
		return n;
	}

	/**
	 * Binds the adapter's loader row, at 0 in an empty list, first against a host that gives no
	 * answer, as when the network is down, and checks the page is not asked for again on its own;
	 * then against one whose answer is cut off, until the adapter has taken that in. The feed
	 * stand-in serves again after.
	 */
	static void failTwice(BaseAdapter adapter, String feed) throws Exception {
		final AtomicInteger changes = new AtomicInteger();
		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				changes.incrementAndGet();
			}
		});
		final BrokenHost silent = new BrokenHost(feed, "");
		adapter.getView(0, null, null);
		await(() -> silent.requests.get() > 0);
		final long until = System.currentTimeMillis() + 500;
		await(() -> System.currentTimeMillis() > until);
		assertTrue(silent.requests.get() <= 2);
		new BrokenHost(feed, CUT_OFF);
		adapter.getView(0, null, null);
		await(() -> changes.get() == 1);
		start();
	}

	/** An answer cut off inside its body. */
	private static final String CUT_OFF = "HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nTransfer-Encoding: chunked\r\n\r\n9\r\n{\"res";

	/**
	 * A feed host that reads each request, counting those for the given feed, as other screens may
	 * still be loading, and answers with the given bytes, then hangs up.
	 */
	private static final class BrokenHost extends Thread {
		final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		final AtomicInteger requests = new AtomicInteger();
		final String feed, answer;

		BrokenHost(String feed, String answer) throws Exception {
			this.feed = feed;
			this.answer = answer;
			setDaemon(true);
			start();
			System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		}

		public void run() {
			while (true)
				try (Socket s = socket.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
					if (in.readLine().contains("/" + feed + "?"))
						requests.incrementAndGet();
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine())
						;
					s.getOutputStream().write(answer.getBytes(StandardCharsets.US_ASCII));
				} catch (Exception e) {
					return;
				}
		}
	}
}
