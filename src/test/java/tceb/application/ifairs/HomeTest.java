/*
 * Drives the home screen in Robolectric. The first test checks that the launcher intent resolves
 * to Home, that the grid lists three venues, and that tapping one starts HomeVanueDetail with the
 * chosen DataVanue under the "data" extra. The second test taps each tab of the shared frame and
 * reads the started intent from the shadow's queue. It then checks that the current page's own tab
 * starts nothing and that back finishes the activity. The third test opens ContactUs to check that
 * the frame marks its page's tab and header.
 */
package tceb.application.ifairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tceb.application.ifairs.data.DataVanue;

/** Jobs 1 and 2: the start and the frame's tab bar and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void startListsTheVenuesOfSnippetsTable() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("tceb.application.ifairs");
		// The launcher intent is limited to the app's package and resolved through the package
		// manager, so this checks the manifest's launcher filter and not only that Home can be
		// built.
		assertEquals(Home.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name);
		// setup() runs the activity through create, start, resume and visible, so the grid and
		// header exist before they are read.
		Activity home = Robolectric.buildActivity(Home.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.GridView);
		assertEquals(3, grid.getAdapter().getCount());
		// The grid's items are venue names as strings; position 1 is the second one.
		assertEquals("BITEC", grid.getAdapter().getItem(1));
		assertEquals(R.drawable.main_header, shadowOf(((ImageView) home.findViewById(R.id.main_header)).getDrawable()).getCreatedFromResId());

		// performItemClick goes through the grid's item click listener, and getNextStartedActivity
		// takes the next intent from the queue of started activities, or null if there is none.
		shadowOf(grid).performItemClick(1);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(HomeVanueDetail.class.getName(), started.getComponent().getClassName());
		DataVanue venue = (DataVanue) started.getExtras().get("data");
		assertEquals("BITEC", venue.getName());
		assertEquals("13.67245,100.61082", venue.getLatlong());
		// For the item at position 1 the venue id is 2, so venue ids are not grid positions.
		assertEquals(2, venue.getVenue_id());
	}

	@Test
	public void tabsOpenTheirScreensButTheCurrentOneAndBackCloses() {
		Activity home = Robolectric.buildActivity(Home.class).setup().get();
		// tabs and screens are parallel arrays: the tab at index i must start the screen at index
		// i, so reordering one array without the other breaks the loop.
		int[] tabs = { R.id.main_news, R.id.main_event, R.id.main_bookmark, R.id.main_more };
		Class<?>[] screens = { NewsUpdate.class, EventHighlightActivity.class, BookMark.class, More.class };
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// Home is the current page, so its own tab starts nothing and the queue stays empty.
		home.findViewById(R.id.main_home).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.main_back).performClick();
		// Back starts no activity; isFinishing is the only trace it leaves.
		assertTrue(home.isFinishing());
	}

	@Test
	public void templateHighlightsTheTabOfItsPage() {
		Activity contact = Robolectric.buildActivity(ContactUs.class).setup().get();
		assertEquals(R.drawable.main_contact_header, shadowOf(((ImageView) contact.findViewById(R.id.main_header)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.main_more_hover, shadowOf(((ImageView) contact.findViewById(R.id.main_more)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.main_home, shadowOf(((ImageView) contact.findViewById(R.id.main_home)).getDrawable()).getCreatedFromResId());
		// page 42 counts as the more tab, so more does nothing there
		contact.findViewById(R.id.main_more).performClick();
		assertNull(shadowOf(contact).getNextStartedActivity());
		contact.findViewById(R.id.main_home).performClick();
		// On a page other than Home, the home tab starts Home rather than finishing.
		assertEquals(Home.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
	}
}
