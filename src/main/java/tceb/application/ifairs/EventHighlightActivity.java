/*
 * Shows highlighted events both as a cover-flow gallery and as a list, filled from one feed load
 * started in onCreate. onReceiveDataStream parses the response with EventHighligthParse. It builds
 * both adapters over the same arrData and centres the gallery. A gallery tap opens the detail
 * screen only for the item that is already selected, tracked in item_select, while a list tap
 * opens it directly. The static title and adapter fields make this screen's views reachable from
 * other classes until onDestroy releases them.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import tceb.application.ifairs.adapter.EventHighlightListAdapter;
import tceb.application.ifairs.adapter.GalleryAdapter;
import tceb.application.ifairs.cover.CoverFlow;
import tceb.application.ifairs.data.DataEventHighlight;
import tceb.application.ifairs.data.ReceiveDataListener;
import tceb.application.ifairs.loadData.AsycTaskLoadData;
import tceb.application.ifairs.loadData.Util;
import tceb.application.ifairs.parse.EventHighligthParse;
import tceb.application.ifairs.util.Template;

public class EventHighlightActivity extends Activity implements
		ReceiveDataListener {
	private final String TAG = "EventHighlightActivity";
	public static Hashtable<String, Bitmap> hImage = new Hashtable<String, Bitmap>();
	public static ArrayList<String> urlLoad = new ArrayList<String>();
	/**
	 * Static so other classes can reach the current gallery adapter; onCreate's response replaces
	 * it and onDestroy clears it.
	 */
	public static GalleryAdapter adapterGallery = null;
	/**
	 * Static reference to the list adapter, set and cleared alongside adapterGallery.
	 */
	public static EventHighlightListAdapter adapter = null;
	private ArrayList<DataEventHighlight> arrData = null;
	private ImageView upcoming;
	private CoverFlow gallery = null;
	/**
	 * Static handle to the title view, updated when the gallery selection changes; onDestroy uses
	 * it to tell whether the statics still belong to this instance.
	 */
	public static TextView title = null;
	private ListView list = null;
	private ProgressDialog progress = null;
	Typeface face;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.event_highlight, layout);
		face = Typeface.createFromAsset(getAssets(), "OPTIMA.TTF");
		// This three-argument form cannot be cancelled by the user; it stays up until a response
		// arrives.
		progress = ProgressDialog.show(this, null, "Loading...");

		gallery = (CoverFlow) layout
				.findViewById(R.id.event_highlight_gallery);
		title = (TextView) layout.findViewById(R.id.event_highlight_title);
		title.setTypeface(face, Typeface.BOLD);
		list = (ListView) layout.findViewById(R.id.event_highlight_listview);
		upcoming = (ImageView) layout.findViewById(R.id.event_upcoming);
		upcoming.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(EventHighlightActivity.this,EventCalendarUpcoming.class);
				startActivity(intent) ;
			}
		});

		// The negative spacing makes neighbouring covers overlap by 100 pixels.
		gallery.setSpacing(-100);
		gallery.setAnimationDuration(1000);
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				title.setText(arrData.get(position).getTitle());
				item_select = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// A tap on any item other than the selected one does nothing here. For example,
				// with item 2 selected, a tap on 3 opens nothing, and a second tap on 3 opens it
				// once onItemSelected has recorded 3.
				if (item_select == position) {
					if (arrData != null && arrData.get(position) != null) {
						Intent intent = new Intent(EventHighlightActivity.this,
								EventHighlightDetailActivity.class);
						intent.putExtra("id", arrData.get(position).getId());
						// Both the list and the gallery send the same extras, so the detail screen
						// is opened the same way from either.
						intent.putExtra("tag", "0");
						startActivity(intent);
					}
				}
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The position is checked against the list size and for null before it is read.
				if (arrData != null && arrData.size() > position
						&& arrData.get(position) != null) {
					Intent intent = new Intent(EventHighlightActivity.this,
							EventHighlightDetailActivity.class);
					intent.putExtra("id", arrData.get(position).getId());
					intent.putExtra("tag", "0");
					startActivity(intent);
				}
			}
		});

		String url = "http://www.events-portal.example/exhibitions/mobile_feed/event_calendar?&page=1&order=1";
		AsycTaskLoadData load = new AsycTaskLoadData(this, this);
		load.execute(url);
		new Template(this, layout, 2, R.drawable.main_bg);
	}

	/**
	 * Index of the gallery item last reported by onItemSelected, starting at 0.
	 */
	int item_select = 0;

	@Override
	public void onReceiveDataStream(String URL, InputStream inputStream) {
		progress.dismiss();
		if (inputStream != null) {
			String data = Util.inputStreamToString(inputStream);
			Log.w(TAG, "data = " + data);
			EventHighligthParse parse = new EventHighligthParse(data);
			// Both adapters get this same list, so the gallery and the list show the same events
			// in the same order.
			arrData = parse.arrData;
			adapterGallery = new GalleryAdapter(this, arrData);
			gallery.setAdapter(adapterGallery);
			// Starts the gallery at the middle cover with integer division: for 7 covers the
			// selection is 3, and for 6 it is also 3.
			gallery.setSelection(parse.urlCover.size() / 2, true);
			// The same feed without its page number, which the adapter appends.
			adapter = new EventHighlightListAdapter(this, arrData,
					"http://www.events-portal.example/exhibitions/mobile_feed/event_calendar?&order=1&page=");
			list.setAdapter(adapter);
		} else {
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setMessage("Please check the connection.").setCancelable(
					true).setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog dialog2 = builder2.create();
			dialog2.show();
		}
	}

	@Override
	public void onReceiveImage(String URL, Bitmap image) {
	}

	/** Lets go of the static references to this screen, unless a newer one has taken them over. */
	@Override
	protected void onDestroy() {
		// If a newer instance's onCreate has already replaced title, the comparison fails and that
		// instance's statics are left in place.
		if (title == findViewById(R.id.event_highlight_title)) {
			title = null;
			adapter = null;
			adapterGallery = null;
		}
		super.onDestroy();
	}
}
