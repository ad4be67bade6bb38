/*
 * Opens a venue detail screen the way Home does, by replaying the intent Home started. It checks
 * the text fields, the video thumbnail and gallery that load from the feed, and the intent each
 * action icon starts. Feed.start runs before every test so the feed requests have an answer, and
 * Feed.await covers loads that finish after setup. A second test builds a DataVanue by hand with
 * an empty phone number and an id the feed lacks. It checks that the empty row collapses and that
 * a failed load alerts once.
 */
package tceb.application.ifairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tceb.application.ifairs.data.DataVanue;

/** Jobs 3 and 4: a venue opened from Home, and its video. */
@RunWith(RobolectricTestRunner.class)
public class HomeVanueDetailTest {

	@Before
	public void feed() throws Exception {
		Feed.start();
	}

	/**
	 * Building the activity with the given intent keeps its extras, so the DataVanue under "data"
	 * reaches the activity as it would from Home.
	 */
	private Activity open(Intent intent) throws Exception {
		return Robolectric.buildActivity(HomeVanueDetail.class, intent).setup().get();
	}

	@Test
	public void venueShowsItsDetailsGalleryAndVideo() throws Exception {
		Activity home = Robolectric.buildActivity(Home.class).setup().get();
		// Position 0 is the first venue of the grid; every detail value checked below belongs to
		// that venue.
		shadowOf((GridView) home.findViewById(R.id.GridView)).performItemClick(0);
		final Activity venue = open(shadowOf(home).getNextStartedActivity());

		assertEquals("IMPACT", ((TextView) venue.findViewById(R.id.text_title)).getText().toString());
		assertTrue(((TextView) venue.findViewById(R.id.text_address)).getText().toString().startsWith("Address : 99 Popular Road"));
		assertEquals("Tel : +66(0)-2833-4455", ((TextView) venue.findViewById(R.id.text_tel)).getText().toString());
		assertEquals("Email : info@impact.co.th", ((TextView) venue.findViewById(R.id.text_email)).getText().toString());

		final ImageView thumb = (ImageView) venue.findViewById(R.id.img_videothumb);
		// The thumbnail becomes a BitmapDrawable only once the video load has finished, so its
		// width of 422 can be read only after this wait.
		Feed.await(() -> thumb.getDrawable() instanceof BitmapDrawable);
		assertEquals(422, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
		// The gallery adapter holds the venue's pictures, two for this venue.
		assertEquals(2, ((Gallery) venue.findViewById(R.id.more_detail_gallery)).getAdapter().getCount());

		// Tapping the thumbnail starts VideoExhibition with the video URL in the "link" extra; the
		// player is then built from that same intent to check that it hands the URL to its
		// VideoView.
		thumb.performClick();
		Intent video = shadowOf(venue).getNextStartedActivity();
		assertEquals("http://www.feed.example/exhibitions/mobile_feed/videos/impact.mp4", video.getStringExtra("link"));
		Activity player = Robolectric.buildActivity(VideoExhibition.class, video).setup().get();
		assertEquals(video.getStringExtra("link"), shadowOf((VideoView) player.findViewById(R.id.VideoView)).getVideoURIString());

		venue.findViewById(R.id.image_call).performClick();
		Intent call = shadowOf(venue).getNextStartedActivity();
		// ACTION_CALL places the call directly, and the tel: URI keeps the number exactly as
		// displayed, parentheses and dashes included.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+66(0)-2833-4455", call.getDataString());
		venue.findViewById(R.id.image_email).performClick();
		assertEquals("mailto:info@impact.co.th", shadowOf(venue).getNextStartedActivity().getDataString());
		venue.findViewById(R.id.image_web).performClick();
		assertEquals("http://www.impact.co.th", shadowOf(venue).getNextStartedActivity().getDataString());
		venue.findViewById(R.id.image_map).performClick();
		// The map intent carries latitude and longitude as double extras plus page 102, which the
		// map activity receives as its page number.
		Intent map = shadowOf(venue).getNextStartedActivity();
		assertEquals(MapGoogleActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(13.9155, map.getDoubleExtra("latitude", 0), 1e-9);
		assertEquals(100.549, map.getDoubleExtra("longitude", 0), 1e-9);
		assertEquals(102, map.getIntExtra("page", 0));
	}

	@Test
	public void emptyTelHidesItsRowAndAFailedLoadAlertsOnce() throws Exception {
		// The third argument is the phone number, left empty, and 99 is a venue id the feed has no
		// entry for.
		Intent intent = new Intent().putExtra("data", new DataVanue("Hall", "1 Road", "", "a@b.example", "http://hall.example", "1,2", 99));
		Activity venue = open(intent);
		TextView tel = (TextView) venue.findViewById(R.id.text_tel);
		assertEquals("", tel.getText().toString());
		// A height of 0 shows the row is collapsed, not merely blank.
		assertEquals(0, tel.getHeight());

		// the stand-in knows no venue 99, so the load fails
		Feed.await(() -> Feed.alerts("Please check the connection.") > 0);
		// This extra await gives a second alert the chance to be raised before the count is
		// checked, so a duplicate alert makes the count 2.
		Feed.await(() -> true);
		assertEquals(1, Feed.alerts("Please check the connection."));
	}
}
