package tceb.application.ifairs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

import feed.FeedServer;

/**
 * The tests' one helper: the feed stand-in behind the proxy setting, and waiting on AsyncTasks.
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
}
