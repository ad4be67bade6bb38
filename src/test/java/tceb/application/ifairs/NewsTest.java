/*
 * Tests the news list, its paging and the news detail screen, with the feed started before each
 * test. The list adapter appends a loader row after its items, and binding that row requests the
 * next page. When the feed answers with the text null, the loader row is dropped. Item taps start
 * NewsDetail with the item's id and a TYPE flag that is true for org news and false for industry
 * news. The industry tab swaps in a new adapter. One test drives NewUpdateAdapter directly to show
 * that a failed page is requested again.
 */
package tceb.application.ifairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tceb.application.ifairs.adapter.NewUpdateAdapter;
import tceb.application.ifairs.data.DataNews;

/** Jobs 5 and 6: the news list with its loader row and tabs, and one news item. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void feed() throws Exception {
		Feed.start();
	}

	@Test
	public void listPagesThroughTheLoaderRowUntilTheFeedAnswersNull() throws Exception {
		final Activity news = Robolectric.buildActivity(NewsUpdate.class).setup().get();
		final ListView list = (ListView) news.findViewById(R.id.listView);
		// the list binds its loader row under page 1, which asks for page 2
		Feed.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		final ListAdapter adapter = list.getAdapter();
		// scrolled down, the loader row asks for page 3, which the feed answers "null": the
		// loader row goes and the two pages stay
		adapter.getView(5, null, list);
		Feed.await(() -> adapter.getCount() == 5);
		assertEquals("Org news 1", ((TextView) adapter.getView(0, null, list).findViewById(R.id.text_title)).getText().toString());
		assertEquals("Org news 5", ((TextView) adapter.getView(4, null, list).findViewById(R.id.text_title)).getText().toString());

		// Position 4 is the fifth org item, whose id is 5; TYPE true marks an org news item.
		shadowOf(list).performItemClick(4);
		Intent detail = shadowOf(news).getNextStartedActivity();
		assertEquals(NewsDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(5, detail.getIntExtra("ID", 0));
		assertTrue(detail.getBooleanExtra("TYPE", false));

		// The industry tab builds a new adapter for the other feed, so a changed adapter shows the
		// switch has taken place.
		news.findViewById(R.id.imageIndusty).performClick();
		Feed.await(() -> list.getAdapter() != adapter);
		assertEquals("Industry news 1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_title)).getText().toString());
		shadowOf(list).performItemClick(0);
		detail = shadowOf(news).getNextStartedActivity();
		// Industry items carry their own ids, 11 for the first, and TYPE false.
		assertEquals(11, detail.getIntExtra("ID", 0));
		assertEquals(false, detail.getBooleanExtra("TYPE", true));
	}

	@Test
	public void aPageThatFailsIsAskedForAgainWhenTheLoaderRowNextBinds() throws Exception {
		final ArrayList<DataNews> items = new ArrayList<DataNews>();
		// The adapter appends a page number to this base URL when it requests a page.
		NewUpdateAdapter adapter = new NewUpdateAdapter(RuntimeEnvironment.getApplication(), items, "http://www.feed.example/exhibitions/mobile_feed/org_news?&page=");
		Feed.failTwice(adapter, "org_news");
		assertTrue(items.isEmpty());
		// the failed page 2 is the one asked for next, not page 3
		adapter.getView(0, null, null);
		// Two items starting with Org news 4 are the contents of page 2, which shows the adapter
		// did not move on to page 3 after the failures.
		Feed.await(() -> items.size() == 2);
		assertEquals("Org news 4", items.get(0).getTitle());
	}

	@Test
	public void detailShowsTheItemOfItsFeedWithLineBreaks() throws Exception {
		// TYPE false selects the industry feed, and ID 12 selects the item within it.
		Intent intent = new Intent().putExtra("TYPE", false).putExtra("ID", 12);
		Activity detail = Robolectric.buildActivity(NewsDetail.class, intent).setup().get();
		final ImageView picture = (ImageView) detail.findViewById(R.id.imageTEBC);
		// The test waits only on the picture and then reads the texts, so the texts must be set no
		// later than the picture.
		Feed.await(() -> picture.getDrawable() instanceof BitmapDrawable);
		assertEquals("Industry news 2", ((TextView) detail.findViewById(R.id.text_header)).getText().toString());
		assertEquals("Date : 2013-02-02", ((TextView) detail.findViewById(R.id.text_date)).getText().toString());
		// The paragraph break in the detail reaches the TextView as a CR LF pair.
		assertEquals("Industry news 2, first paragraph.\r\nSecond paragraph.", ((TextView) detail.findViewById(R.id.text_detail)).getText().toString());
		assertEquals(450, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		assertEquals(300, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
	}
}
