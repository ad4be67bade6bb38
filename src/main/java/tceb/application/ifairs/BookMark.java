/*
 * Lists saved bookmarks from DatabaseForBookmark in two groups, selected by the strings "0" and
 * "1", and two image buttons switch between them. Each switch or delete opens a new database
 * helper, reads or removes rows, builds a new ItemAdapter over arrayData, and closes the helper.
 * The tag field records which group is on screen; only taps in group "0" open
 * EventHighlightDetailActivity. A long press deletes the row from storage and from the list.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import tceb.application.ifairs.data.DataBookMark;
import tceb.application.ifairs.data.DatabaseForBookmark;
import tceb.application.ifairs.util.Template;

public class BookMark extends Activity implements OnClickListener {
	RelativeLayout layout;
	ListView listV;
	ImageView highlight, upcoming;
	Typeface face;
	/**
	 * Rows of the group on screen; replaced on each switch, changed in place on delete, and the
	 * same list the current adapter reads from.
	 */
	ArrayList<DataBookMark> arrayData = new ArrayList<DataBookMark>();
	/**
	 * Reassigned to a new helper for every read or delete, with close() called at the end of each
	 * one.
	 */
	private DatabaseForBookmark database = null;
	boolean isHighlight = true;
	/**
	 * "0" at start and after tapping highlight, "1" after tapping upcoming; also forwarded to the
	 * detail screen as the "tag" extra.
	 */
	String tag = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(this);
		database = new DatabaseForBookmark(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.bookmark, layout);
		listV = (ListView) layout.findViewById(R.id.listView);
		highlight = (ImageView) layout.findViewById(R.id.event_highlight);
		highlight.setClickable(false);
		upcoming = (ImageView) layout.findViewById(R.id.event_upcoming);
		highlight.setOnClickListener(this);
		upcoming.setOnClickListener(this);

		// Loads group "0" so the list matches the starting tag; the helper is closed once the
		// adapter is built on the returned list.
		arrayData = database.getData("0");
		ItemAdapter item = new ItemAdapter(arrayData);
		listV.setAdapter(item);
		database.close();

		listV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// In group "1" a tap does nothing; in group "0" the row's id and the tag go to the
				// detail screen.
				if (tag.equals("0")) {
					Intent intent = new Intent(BookMark.this,
							EventHighlightDetailActivity.class);
					intent.putExtra("id", arrayData.get(position).getId());
					intent.putExtra("tag", tag);
					startActivity(intent);
				}

			}
		});

		listV.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int index, long id) {
				// The row is read before removal so its title is still there for the toast;
				// storage is deleted by id, then the same index leaves the list, which works
				// because the adapter shows arrayData in list order.
				DataBookMark dataB = arrayData.get(index);
				database = new DatabaseForBookmark(BookMark.this);
				database.deleteEvent(dataB.getId());
				arrayData.remove(index);
				ItemAdapter item = new ItemAdapter(arrayData);
				listV.setAdapter(item);
				database.close();

				Toast.makeText(getApplicationContext(),
						"Delete Event " + dataB.getTitle(), Toast.LENGTH_LONG).show();
				// consume the long press so no item click follows on the removed entry
				return true;
			}
		});

		// The background is picked once from the first load: the placeholder drawable when group
		// "0" has no rows, otherwise the main one; 3 is this screen's value for Template.
		int bg = R.drawable.main_bg;
		if (arrayData.isEmpty()) {
			bg = R.drawable.bookmark_default;
		}

		new Template(this, layout, 3, bg);
	}

	@Override
	public void onClick(View v) {

		if (v == highlight) {
			// The two buttons swap clickability, so the group already on screen can't be chosen
			// again until the other is picked.
			upcoming.setClickable(true);
			highlight.setClickable(false);

			database = new DatabaseForBookmark(this);
			arrayData.clear();
			arrayData = database.getData("0");
			tag = "0";

			// Same empty check as onCreate, applied with setBackgroundResource because the layout
			// already exists.
			if (arrayData.isEmpty()) {
				layout.setBackgroundResource(R.drawable.bookmark_default);
			} else {
				layout.setBackgroundResource(R.drawable.main_bg);
			}

			ItemAdapter item = new ItemAdapter(arrayData);
			listV.setAdapter(item);

			// The hover image marks the selected group, and the other button gets its plain image
			// back.
			highlight.setImageResource(R.drawable.bookmark_highlight_book_hover);
			upcoming.setImageResource(R.drawable.bookmark_upcoming_book);
			database.close();

		} else if (v == upcoming) {
			// Mirror of the highlight branch for group "1"; taps on these rows are ignored by the
			// item click listener.
			upcoming.setClickable(false);
			highlight.setClickable(true);
			database = new DatabaseForBookmark(this);

			arrayData.clear();
			arrayData = database.getData("1");
			tag = "1";

			if (arrayData.isEmpty()) {
				layout.setBackgroundResource(R.drawable.bookmark_default);
			} else {
				layout.setBackgroundResource(R.drawable.main_bg);
			}

			ItemAdapter item = new ItemAdapter(arrayData);
			listV.setAdapter(item);

			highlight.setImageResource(R.drawable.bookmark_highlight_book);
			upcoming.setImageResource(R.drawable.bookmark_upcoming_book_hover);
			database.close();
		}
	}

	/**
	 * getItem and getItemId both return the position itself, so the listeners index arrayData
	 * directly instead of asking the adapter.
	 */
	class ItemAdapter extends BaseAdapter {
		ArrayList<DataBookMark> arrayData;

		ItemAdapter(ArrayList<DataBookMark> arrayData) {
			this.arrayData = arrayData;
			// Each new adapter loads the font again into the activity's face field, which getView
			// then applies to newly inflated rows.
			face = Typeface.createFromAsset(getAssets(), "OPTIMA.TTF");
		}

		@Override
		public int getCount() {
			return arrayData.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			ViewHolder viewHolder;

			// Rows are recycled: a new view is inflated and its children are cached in a
			// ViewHolder kept as the view's tag, while a reused view gets its holder back from
			// that tag.
			if (view == null) {
				LayoutInflater Inflater = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				view = Inflater.inflate(R.layout.item_bookmark, null);
				viewHolder = new ViewHolder();

				viewHolder.relative = (RelativeLayout) view
						.findViewById(R.id.relative_bg);
				viewHolder.text_title = (TextView) view
						.findViewById(R.id.text_title);
				viewHolder.text_date = (TextView) view
						.findViewById(R.id.text_date);
				viewHolder.text_vanue = (TextView) view
						.findViewById(R.id.text_vanue);
				viewHolder.imageShare = (ImageView) view
						.findViewById(R.id.image_share);
				viewHolder.text_title.setTypeface(face, Typeface.BOLD);
				viewHolder.text_date.setTypeface(face);
				viewHolder.text_vanue.setTypeface(face);
				view.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// The share listener is set again on every bind, replacing the one from the row's
			// earlier position, so it always shares this row's URL as plain text.
			final DataBookMark data = arrayData.get(position);
			viewHolder.imageShare.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, "TH Exhibitions");
					shareIntent.putExtra(Intent.EXTRA_TEXT, data.getUrl());
					startActivity(Intent.createChooser(shareIntent, "Share via"));
				}

			});

			// Backgrounds alternate by position, e.g. rows 0 and 2 get event_bg_up1 and row 1 gets
			// event_bg_up2.
			if (position % 2 == 0) {
				viewHolder.relative
						.setBackgroundResource(R.drawable.event_bg_up1);
			} else {
				viewHolder.relative
						.setBackgroundResource(R.drawable.event_bg_up2);
			}
			viewHolder.text_title.setText(data.getTitle());
			viewHolder.text_date.setText("Date : " + data.getDate());
			viewHolder.text_vanue.setText("Vanue : " + data.getVenue());

			return view;
		}

		class ViewHolder {
			RelativeLayout relative;
			TextView text_title, text_date, text_vanue;
			ImageView imageShare;
		}
	}

	/**
	 * The list isn't reloaded here; it changes only in onCreate, on a group switch or on a delete.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
