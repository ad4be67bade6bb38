/*
 * Exercises the More menu and the pages under it. The menu and ExhibitionNow start the right
 * activities, and MoreMobile hands its web links to WebPage in the "LINK" extra. MoreMobile's
 * tablet button shows a dialog instead of starting an activity. AboutUs and ContactUs start view,
 * call, email and map intents, and ReccommendedApp fills its grid from the feed. The click helper
 * taps a view and returns the next started intent, so each assertion reads the intent of the tap
 * just made. Only the recommended-apps test starts the feed.
 */
package tceb.application.ifairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tceb.application.ifairs.Feed.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 12 to 18: the more menu and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/**
	 * Returns null if the tap started nothing, so a caller that goes on to read the component
	 * fails with a NullPointerException rather than a failed assertion.
	 */
	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void moreOpensItsFivePages() {
		Activity more = Robolectric.buildActivity(More.class).setup().get();
		// images and pages are parallel arrays; the image at index i must open the page at index
		// i.
		int[] images = { R.id.more_image_exnow, R.id.more_image_mobile, R.id.more_image_about, R.id.more_image_contact, R.id.more_image_recommend };
		Class<?>[] pages = { ExhibitionNow.class, MoreMobile.class, AboutUs.class, ContactUs.class, ReccommendedApp.class };
		for (int i = 0; i < images.length; i++)
			assertEquals(pages[i].getName(), click(more, images[i]).getComponent().getClassName());
	}

	@Test
	public void exhibitionNowOpensTheMobilePages() {
		Activity exnow = Robolectric.buildActivity(ExhibitionNow.class).setup().get();
		assertEquals(MoreMobile.class.getName(), click(exnow, R.id.more_mobile_button).getComponent().getClassName());
	}

	@Test
	public void mobilePagesOpenInWebPageAndTheIpadButtonSaysComingSoon() {
		Activity mobile = Robolectric.buildActivity(MoreMobile.class).setup().get();
		Intent signup = click(mobile, R.id.more_image_signup);
		assertEquals(WebPage.class.getName(), signup.getComponent().getClassName());
		assertEquals("http://expo-portal.example/exhibition-now/m/register.php", signup.getStringExtra("LINK"));
		assertEquals("http://expo-portal.example/exhibition-now/m/issue.php", click(mobile, R.id.more_image_view).getStringExtra("LINK"));
		// This button starts no activity; its result is read from the latest alert dialog instead.
		mobile.findViewById(R.id.more_image_avalable).performClick();
		assertEquals("Coming soon!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// WebPage is built from the very intent the sign-up tap produced, which checks both that
		// the link is passed on and that WebPage loads exactly that URL into its WebView.
		Activity page = Robolectric.buildActivity(WebPage.class, signup).setup().get();
		assertEquals(signup.getStringExtra("LINK"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void aboutUsUsesTheOptimaFontAndOpensFacebookAndTwitter() {
		Activity about = Robolectric.buildActivity(AboutUs.class).setup().get();
		Typeface face = ((TextView) about.findViewById(R.id.more_text1)).getTypeface();
		// The font is compared by identity: both texts must hold the same non-default Typeface
		// object, so the face has to be shared between the views.
		assertTrue(face != Typeface.DEFAULT && face == ((TextView) about.findViewById(R.id.more_text3)).getTypeface());
		assertEquals("http://www.facebook.com/example.bureau", click(about, R.id.image_facebook).getDataString());
		assertEquals("https://twitter.com/example_bureau", click(about, R.id.image_twitter).getDataString());
	}

	@Test
	public void contactUsActions() {
		Activity contact = Robolectric.buildActivity(ContactUs.class).setup().get();
		assertEquals("http://www.facebook.com/example.bureau", click(contact, R.id.image_facebook).getDataString());
		assertEquals("https://twitter.com/example_bureau", click(contact, R.id.image_twitter).getDataString());
		// ACTION_CALL places the call directly rather than opening the dialer.
		Intent call = click(contact, R.id.image_call);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+6620000000", call.getDataString());
		assertEquals("mailto:events@bureau.example", click(contact, R.id.image_email).getDataString());
		assertEquals("http://www.bureau.example", click(contact, R.id.image_web).getDataString());
		Intent map = click(contact, R.id.image_map);
		assertEquals(MapGoogleActivity.class.getName(), map.getComponent().getClassName());
		// ContactUs sends page 42 with its map intent, the same page value the map tests pass in.
		assertEquals(42, map.getIntExtra("page", 0));
		assertEquals(100.532218, map.getDoubleExtra("longitude", 0), 1e-9);
	}

	@Test
	public void recommendedAppsShowTheFeedAndOpenTheTappedLink() throws Exception {
		Feed.start();
		Activity apps = Robolectric.buildActivity(ReccommendedApp.class).setup().get();
		final GridView grid = (GridView) apps.findViewById(R.id.GridView);
		// The grid gets its adapter only after the feed answers, so until then getAdapter returns
		// null.
		Feed.await(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Venue Guide", text(grid.getAdapter().getView(1, null, grid), R.id.text_title));
		// Each getView call with a null convertView inflates a new row, so this polls fresh rows
		// until the icon shows a bitmap. Reading it again from yet another fresh row shows the
		// loaded icon is kept for later rows, not only set on one view.
		Feed.await(() -> ((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
		ImageView icon = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.image);
		assertEquals(100, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
		// Tapping position 2 opens that app's link as the intent's data URI.
		shadowOf(grid).performItemClick(2);
		assertEquals("https://play.example/apps/event-planner", shadowOf(apps).getNextStartedActivity().getDataString());
	}
}
