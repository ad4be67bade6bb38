/*
 * Robolectric tests of the bookmark screen and the DatabaseForBookmark table behind it. They write
 * rows straight into the table, build BookMark, and check that the tabs filter by tag, that taps
 * and buttons fire the expected intents, that a long press deletes, and that an insert replaces by
 * id.
 */
package tceb.application.ifairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tceb.application.ifairs.Feed.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tceb.application.ifairs.data.DatabaseForBookmark;

/** Job 11 and the bookmark table it reads. */
@RunWith(RobolectricTestRunner.class)
public class BookMarkTest {

	@Test
	public void tabsListTheirBookmarksALongPressDeletesAndAHighlightOpens() {
		DatabaseForBookmark database = new DatabaseForBookmark(RuntimeEnvironment.getApplication());
		// Two rows go under tag "0" and one under "1", so the first tab should list two rows and
		// the other tab one.
		database.insertEvent("101", "Food Asia Fair", "2013-02-10", "IMPACT", "http://www.fair1.example/event", "0");
		database.insertEvent("102", "Motor Expo", "2013-03-11", "BITEC", "http://www.fair2.example/event", "0");
		database.insertEvent("201", "Boat Show", "2013-01-10-2013-01-13", "IMPACT", "http://www.upcoming.example/201", "1");
		database.close();

		Activity bookmarks = Robolectric.buildActivity(BookMark.class).setup().get();
		ListView list = (ListView) bookmarks.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the second insert, so its venue is BITEC.
		assertEquals("Vanue : BITEC", text(list.getAdapter().getView(1, null, list), R.id.text_vanue));

		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(bookmarks).getNextStartedActivity();
		assertEquals(EventHighlightDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the bookmark's id as a string.
		assertEquals("102", detail.getStringExtra("id"));

		list.getAdapter().getView(0, null, list).findViewById(R.id.image_share).performClick();
		Intent share = shadowOf(bookmarks).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.fair1.example/event", share.getStringExtra(Intent.EXTRA_TEXT));

		// Long-pressing row 0 removes Food Asia Fair from the list and from the table.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, new DatabaseForBookmark(bookmarks).getData("0").size());

		// Switching tabs swaps in the tag "1" rows, which hold the single upcoming bookmark.
		bookmarks.findViewById(R.id.event_upcoming).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Boat Show", text(list.getAdapter().getView(0, null, list), R.id.text_title));
		// only highlights open a detail
		shadowOf(list).performItemClick(0);
		assertEquals(null, shadowOf(bookmarks).getNextStartedActivity());
	}

	@Test
	public void noBookmarksShowTheEmptyBackground() {
		Activity bookmarks = Robolectric.buildActivity(BookMark.class).setup().get();
		ListView list = (ListView) bookmarks.findViewById(R.id.listView);
		assertEquals(0, list.getAdapter().getCount());
		// The empty-state background is checked on the list's grandparent view.
		assertEquals(R.drawable.bookmark_default, shadowOf(((View) list.getParent().getParent()).getBackground()).getCreatedFromResId());
	}

	@Test
	public void sameIdUpdatesItsRowAndGetDataFiltersByTag() {
		DatabaseForBookmark database = new DatabaseForBookmark(RuntimeEnvironment.getApplication());
		database.insertEvent("7", "Old", "d", "v", "u", "0");
		// The second insert with id 7 replaces the first, tag included, so tag "0" is left empty.
		database.insertEvent("7", "New", "d2", "v2", "u2", "1");
		assertEquals(0, database.getData("0").size());
		assertEquals("New", database.getData("1").get(0).getTitle());
		assertEquals("u2", database.getData("1").get(0).getUrl());
		// deleteEvent removes by id alone, whatever the tag.
		database.deleteEvent("7");
		assertTrue(database.getData("1").isEmpty());
	}
}
