/*
 * Fetches one event highlight from the detail feed and lets the user bookmark, share, browse or
 * map it. onCreate inflates the layout, reads the "id" and "tag" extras, wires the four action
 * buttons, starts the download and shows a progress dialog. The reply comes back through
 * onReceiveDataStream, which parses it, keeps only its first event in data and fills the texts,
 * the host picture and the gallery. onClick reads nothing but data, so the buttons depend on that
 * first parse having succeeded.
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
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import tceb.application.ifairs.adapter.GalleryAdapterHighlightDetail;
import tceb.application.ifairs.data.DataEventHighlight;
import tceb.application.ifairs.data.DataURL;
import tceb.application.ifairs.data.DatabaseForBookmark;
import tceb.application.ifairs.data.ReceiveDataListener;
import tceb.application.ifairs.loadData.AsycTaskLoadData;
import tceb.application.ifairs.loadData.AsycTaskLoadImage;
import tceb.application.ifairs.loadData.Util;
import tceb.application.ifairs.parse.EventHighligthDetailParse;
import tceb.application.ifairs.util.Template;

/**
 * One event highlight, loaded by the "id" extra. Add to favourites stores it under the "tag" extra.
 */
public class EventHighlightDetailActivity extends Activity implements ReceiveDataListener, View.OnClickListener {

	TextView title, text_date, text_venue, text_address, text_email;
	ImageView img_host, add_fav, share, visit_web, visit_map;
	Gallery gallery;
	ProgressDialog progress;
	/**
	 * Set only when a reply parses to at least one event; a null stream or an empty parse leaves
	 * it null for the life of the screen.
	 */
	DataEventHighlight data = null;
	/**
	 * Bookmark group passed straight to insertEvent; the tests use "0" for highlights and "1" for
	 * upcoming events, and getData filters on it.
	 */
	String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The screen is inflated into a fresh RelativeLayout and setContentView is never called
		// here; the layout is handed only to Template at the end of onCreate.
		RelativeLayout layout = new RelativeLayout(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.event_highlight_detail, layout);
		// The font is loaded from the assets on every creation and set on the five text views, the
		// title in bold.
		Typeface face = Typeface.createFromAsset(getAssets(), "OPTIMA.TTF");

		String id = getIntent().getExtras().getString("id");
		tag = getIntent().getExtras().getString("tag");

		title = (TextView) layout.findViewById(R.id.title);
		text_date = (TextView) layout.findViewById(R.id.text_date);
		text_venue = (TextView) layout.findViewById(R.id.text_venue);
		text_address = (TextView) layout.findViewById(R.id.text_address);
		text_email = (TextView) layout.findViewById(R.id.text_email);
		title.setTypeface(face, Typeface.BOLD);
		text_date.setTypeface(face);
		text_venue.setTypeface(face);
		text_address.setTypeface(face);
		text_email.setTypeface(face);

		img_host = (ImageView) layout.findViewById(R.id.img_host);
		gallery = (Gallery) layout.findViewById(R.id.event_highlight_detail_gallery);
		add_fav = (ImageView) layout.findViewById(R.id.add_fav);
		share = (ImageView) layout.findViewById(R.id.share);
		visit_web = (ImageView) layout.findViewById(R.id.visit_web);
		visit_map = (ImageView) layout.findViewById(R.id.visit_map);
		add_fav.setOnClickListener(this);
		share.setOnClickListener(this);
		visit_web.setOnClickListener(this);
		visit_map.setOnClickListener(this);

		AsycTaskLoadData load = new AsycTaskLoadData(this, this);
		// The id is appended unchanged to the detail URL, so id 103 requests that URL followed by
		// 103.
		load.execute(DataURL.eventsHighlightDetail + id);
		// Indeterminate and cancellable, so back can close it; onReceiveDataStream dismisses it
		// again when the reply is handled.
		progress = ProgressDialog.show(this, null, "Loading...", true, true);

		new Template(this, layout, 2, R.drawable.main_bg);
	}

	/**
	 * The buttons act only once the event has loaded.
	 */
	@Override
	public void onClick(View v) {
		if (data == null)
			return;
		if (v == add_fav) {
			DatabaseForBookmark database = new DatabaseForBookmark(this);
			// The event's urls field is stored as the bookmark's url; the bookmark test shows that
			// an id already stored is replaced, tag included, not added twice.
			database.insertEvent(data.getId(), data.getTitle(), data.getDate(), data.getVenue(), data.getUrls(), tag);
			database.close();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Add to Favorites");
			builder.setMessage("Add to favorites complete!!!")
					.setCancelable(true)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else if (v == share) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "TH Exhibitions");
			// The shared text is the event's urls field, the same link the bookmark keeps.
			shareIntent.putExtra(Intent.EXTRA_TEXT, data.getUrls());
			startActivity(Intent.createChooser(shareIntent, "Share via"));
		} else if (v == visit_web) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getVisitwebsite()));
			startActivity(browserIntent);
		} else if (v == visit_map) {
			Intent intent = new Intent(getApplicationContext(), MapGoogleActivity.class);
			intent.putExtra("page", 2);
			// lat and lng arrive as strings and are parsed here; the test feed's 13.72446 reaches
			// the map as that double.
			intent.putExtra("latitude", Double.parseDouble(data.getLat()));
			intent.putExtra("longitude", Double.parseDouble(data.getLng()));
			startActivity(intent);
		}
	}

	@Override
	public void onReceiveDataStream(String url, InputStream inputStream) {
		// Dismissed before the branch, so neither the success path nor the failure path leaves the
		// dialog up.
		progress.dismiss();
		if (inputStream != null) {
			EventHighligthDetailParse parse = new EventHighligthDetailParse(Util.inputStreamToString(inputStream));
			// An empty parse leaves data null and the screen blank, and no alert is shown.
			if (parse.arrData.isEmpty())
				return;
			data = parse.arrData.get(0);
			title.setText(data.getTitle());
			text_date.setText("Date : " + data.getDate());
			text_venue.setText("Venue : " + data.getVenue());
			text_address.setText("Address : " + data.getAddress());
			text_email.setText("Email : " + data.getEmail());

			AsycTaskLoadImage load = new AsycTaskLoadImage(img_host);
			load.execute(data.getThumbnail());

			// images is a comma-separated list of picture URLs
			ArrayList<String> arrImage = new ArrayList<String>();
			// split drops trailing empty parts, so both "a.jpg,b.jpg" and "a.jpg,b.jpg," give two
			// gallery entries.
			Collections.addAll(arrImage, data.getImages().split(","));
			gallery.setAdapter(new GalleryAdapterHighlightDetail(this, arrImage));
		} else {
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setMessage("Please check the connection.")
					.setCancelable(true)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			builder2.create().show();
		}
	}

	/**
	 * Nothing is done here; the host picture is loaded by AsycTaskLoadImage, which is handed
	 * img_host itself.
	 */
	@Override
	public void onReceiveImage(String url, Bitmap image) {
	}
}
