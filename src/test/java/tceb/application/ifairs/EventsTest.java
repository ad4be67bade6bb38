/*
 * Robolectric tests for the event highlight list, one highlight's detail, the upcoming calendar
 * and a single calendar event. Each test points the HTTP proxy at the local FeedServer, builds the
 * activity, and uses Feed.await to run the main looper until the background loads have posted
 * their results. The assertions then check the parsed texts, the images, paging, bookmarks written
 * to DatabaseForBookmark, and the intents that each button starts.
 */
package tceb.application.ifairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tceb.application.ifairs.Feed.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tceb.application.ifairs.adapter.EventHighlightListAdapter;
import tceb.application.ifairs.cover.CoverFlow;
import tceb.application.ifairs.data.DataBookMark;
import tceb.application.ifairs.data.DataEventHighlight;
import tceb.application.ifairs.data.DatabaseForBookmark;

/** Jobs 7 to 10: event highlights, one highlight, the upcoming calendar and one calendar event. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	/**
	 * Runs before every test, so every load in these tests goes through the FeedServer proxy.
	 */
	@Before
	public void feed() throws Exception {
		Feed.start();
	}

	@Test
	public void highlightsShowCoversAndAListThatLoadsPageTwo() throws Exception {
		final Activity events = Robolectric.buildActivity(EventHighlightActivity.class).setup().get();
		final ListView list = (ListView) events.findViewById(R.id.event_highlight_listview);
		final CoverFlow covers = (CoverFlow) events.findViewById(R.id.event_highlight_gallery);
		// Waiting for the adapter lets the first load arrive before counts are checked; three
		// covers are expected.
		Feed.await(() -> list.getAdapter() != null);
		assertEquals(3, covers.getAdapter().getCount());
		// the cover flow starts on its middle cover and shows its title
		Feed.await(() -> "Motor Expo".equals(text(events, R.id.event_highlight_title)));

		final ListAdapter adapter = list.getAdapter();
		// each page brings the loader row back, which asks for the next, until the feed answers
		// null: pages 2 and 3 follow page 1, and then there is no loader row
		Feed.await(() -> {
			// Each pass binds whatever row is last, so a loader row present at that moment sends
			// the next page request.
			adapter.getView(adapter.getCount() - 1, null, list);
			// Seven rows with Printing Expo at index 6 means the last row is an event, so no
			// loader row is left.
			return adapter.getCount() == 7 && "Printing Expo".equals(text(adapter.getView(6, null, list), R.id.event_highlight_title));
		});
		assertEquals("Furniture Week", text(adapter.getView(3, null, list), R.id.event_highlight_title));
		assertEquals("Medical Devices Show", text(adapter.getView(4, null, list), R.id.event_highlight_title));

		// Position 4 is Medical Devices Show, so the detail intent should carry its id 105 and the
		// highlight tag "0".
		shadowOf(list).performItemClick(4);
		Intent detail = shadowOf(events).getNextStartedActivity();
		assertEquals(EventHighlightDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("105", detail.getStringExtra("id"));
		assertEquals("0", detail.getStringExtra("tag"));
		// Clicking cover 1, the middle one, opens that event's detail with id 102.
		covers.performItemClick(null, 1, 1);
		assertEquals("102", shadowOf(events).getNextStartedActivity().getStringExtra("id"));

		// The upcoming tab starts EventCalendarUpcoming.
		events.findViewById(R.id.event_upcoming).performClick();
		assertEquals(EventCalendarUpcoming.class.getName(), shadowOf(events).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aHighlightPageThatFailsIsAskedForAgainWhenTheLoadRowNextBinds() throws Exception {
		final ArrayList<DataEventHighlight> items = new ArrayList<DataEventHighlight>();
		// The adapter is built on a bare Activity with an empty item list and the page URL prefix,
		// so its only row is the loader row.
		EventHighlightListAdapter adapter = new EventHighlightListAdapter(Robolectric.buildActivity(Activity.class).get(), items,
				"http://www.events-portal.example/exhibitions/mobile_feed/event_calendar?&order=1&page=");
		// failTwice first leaves a request unanswered, then cuts an answer short, then points the
		// proxy back at FeedServer.
		Feed.failTwice(adapter, "event_calendar");
		// the load row stays, and asks for the failed page again
		assertEquals(1, adapter.getCount());
		adapter.getView(0, null, null);
		// Only this explicit bind retries; once the feed answers, three items arrive with
		// Furniture Week first.
		Feed.await(() -> items.size() == 3);
		assertEquals("Furniture Week", items.get(0).getTitle());
	}

	@Test
	public void highlightDetailShowsTheEventAndItsActions() throws Exception {
		// The id extra is the string "103" and the tag is "0", the highlight group.
		Intent intent = new Intent().putExtra("id", "103").putExtra("tag", "0");
		final Activity detail = Robolectric.buildActivity(EventHighlightDetailActivity.class, intent).setup().get();
		final ImageView host = (ImageView) detail.findViewById(R.id.img_host);
		// The thumbnail load starts only after the texts are set, so once its bitmap shows the
		// texts can be checked.
		Feed.await(() -> host.getDrawable() instanceof BitmapDrawable);
		assertEquals("Gems and Jewelry Fair", text(detail, R.id.title));
		assertEquals("Date : 2013-04-12", text(detail, R.id.text_date));
		assertEquals("Venue : QSNCC", text(detail, R.id.text_venue));
		assertEquals("Email : info@fair3.example", text(detail, R.id.text_email));
		// Two gallery entries are expected from the event's comma-separated images.
		assertEquals(2, ((Gallery) detail.findViewById(R.id.event_highlight_detail_gallery)).getAdapter().getCount());

		detail.findViewById(R.id.add_fav).performClick();
		assertEquals("Add to favorites complete!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Reading tag "0" back shows that the bookmark was stored with the highlight's tag, id,
		// title and urls.
		DataBookMark saved = new DatabaseForBookmark(detail).getData("0").get(0);
		assertEquals("103", saved.getId());
		assertEquals("Gems and Jewelry Fair", saved.getTitle());
		assertEquals("http://www.fair3.example/event", saved.getUrl());

		detail.findViewById(R.id.share).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.fair3.example/event", share.getStringExtra(Intent.EXTRA_TEXT));
		detail.findViewById(R.id.visit_web).performClick();
		// visit_web starts a view intent whose data is the visitwebsite value.
		assertEquals("http://www.fair3.example", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.visit_map).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(MapGoogleActivity.class.getName(), map.getComponent().getClassName());
		// The map intent carries page 2 and the latitude parsed from its string.
		assertEquals(2, map.getIntExtra("page", 0));
		assertEquals(13.72446, map.getDoubleExtra("latitude", 0), 1e-9);
	}

	@Test
	public void upcomingShowsAMonthsEventsAndAddsOneAfterAConfirm() throws Exception {
		final Activity upcoming = Robolectric.buildActivity(EventCalendarUpcoming.class).setup().get();
		final ListView list = (ListView) upcoming.findViewById(R.id.listView);
		// Waits for the events of the month shown at start.
		Feed.await(() -> list.getAdapter() != null);
		// January 2013 only, not January 2012
		assertEquals(2, list.getAdapter().getCount());

		// Tapping March reloads the list with its single event.
		upcoming.findViewById(R.id.image_month_3).performClick();
		Feed.await(() -> list.getAdapter().getCount() == 1);
		// The tapped month shows its hover image and January goes back to its plain image.
		assertEquals(R.drawable.event_month_hover_3, shadowOf(((ImageView) upcoming.findViewById(R.id.image_month_3)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.event_month_1, shadowOf(((ImageView) upcoming.findViewById(R.id.image_month_1)).getDrawable()).getCreatedFromResId());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Coffee Expo", text(row, R.id.text_title));
		// The date line joins the start and end with a dash.
		assertEquals("Date : 2013-03-05-2013-03-08", text(row, R.id.text_date));

		// Adding asks for confirmation first; nothing is saved until the positive button is
		// pressed.
		row.findViewById(R.id.image_add).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to add Favorites?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The test waits until the completion alert has shown exactly once.
		Feed.await(() -> Feed.alerts("Add to favorites complete!!!") == 1);
		DataBookMark saved = new DatabaseForBookmark(upcoming).getData("1").get(0);
		assertEquals("203", saved.getId());
		// The saved date is the same start-and-end string that the row shows.
		assertEquals("2013-03-05-2013-03-08", saved.getDate());
		// bound again, now bookmarked, the row offers no second add
		list.getAdapter().getView(0, row, list).findViewById(R.id.image_add).performClick();
		// The confirm count stays at one, which proves the rebound row did not ask again.
		assertEquals(1, Feed.alerts("Would you like to add Favorites?"));

		row.findViewById(R.id.image_share).performClick();
		Intent share = shadowOf(upcoming).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Share sends the event's urls as its text.
		assertEquals("http://www.upcoming.example/203", share.getStringExtra(Intent.EXTRA_TEXT));
		upcoming.findViewById(R.id.event_highlight).performClick();
		// The highlight tab starts EventHighlightActivity.
		assertEquals(EventHighlightActivity.class.getName(), shadowOf(upcoming).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSecondMonthTappedBeforeTheFirstAnswersShowsOnlyItsOwnEvents() throws Exception {
		final Activity upcoming = Robolectric.buildActivity(EventCalendarUpcoming.class).setup().get();
		final ListView list = (ListView) upcoming.findViewById(R.id.listView);
		Feed.await(() -> list.getAdapter() != null);
		// March is tapped and, before its reply is awaited, June is tapped as well.
		upcoming.findViewById(R.id.image_month_3).performClick();
		// the rows shown stay in step with their adapter while the month loads
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() + 1);
		// June's tap can come while March is still loading; the list must end with June's one
		// event, Pet Expo, and not March's.
		upcoming.findViewById(R.id.image_month_6).performClick();
		Feed.await(() -> "Pet Expo".equals(text(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), R.id.text_title)));
		assertEquals(1, list.getAdapter().getCount());
		// No progress dialog may be left showing, so the dialog from the first month must not
		// outlive the switch.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
	}

	@Test
	public void calendarEventShowsTheFeedsEntry() throws Exception {
		// the id goes as its own parameter, so the feed gives that event and not its first
		Intent intent = new Intent().putExtra("ID", 103).putExtra("TYPE", true);
		final Activity event = Robolectric.buildActivity(EventCalendar.class, intent).setup().get();
		// A non-empty header shows that the reply has been handled.
		Feed.await(() -> text(event, R.id.text_header).length() > 0);
		assertEquals("Gems and Jewelry Fair", text(event, R.id.text_header));
		assertEquals("Date : 2013-04-12", text(event, R.id.text_date));
		// The detail text keeps the feed's CRLF line break inside the paragraph.
		assertTrue(text(event, R.id.text_detail).contains("QSNCC.\r\nOpen daily"));
		final ImageView picture = (ImageView) event.findViewById(R.id.imageTEBC);
		// The picture gets its own wait, as it may still be loading after the texts are set.
		Feed.await(() -> picture.getDrawable() instanceof BitmapDrawable);
	}
}
