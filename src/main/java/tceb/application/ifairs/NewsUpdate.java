/*
 * Shows a news list loaded from one of two paged feeds, with two header images acting as tabs.
 * onCreate starts an async load of page 1 of the first feed and shows a cancelable progress
 * dialog. Results arrive through onReceiveDataStream, which dismisses the dialog, parses the text
 * into arrayData and binds a new adapter, or shows a connection alert. Tapping the other header
 * clears the list, loads that feed and swaps images and clickability. Tapping a row opens
 * NewsDetail with the item id and the current feed flag.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.ArrayList;

import tceb.application.ifairs.adapter.NewUpdateAdapter;
import tceb.application.ifairs.data.DataNews;
import tceb.application.ifairs.data.ReceiveDataListener;
import tceb.application.ifairs.loadData.AsycTaskLoadData;
import tceb.application.ifairs.loadData.Util;
import tceb.application.ifairs.parse.NewUpdateParse;
import tceb.application.ifairs.util.Template;

public class NewsUpdate extends Activity implements ReceiveDataListener,
		View.OnClickListener {
	ListView listV;
	ArrayList<DataNews> arrayData = new ArrayList<DataNews>();
	ProgressDialog progress;
	ImageView header_tebc, header_industy;
	/**
	 * Both feed URLs end in "page=" and get the page number appended, e.g. url + 1 gives
	 * "...page=1".
	 */
	String url = "http://www.feed.example/exhibitions/mobile_feed/org_news?&page=";
	String url2 = "http://www.feed.example/exhibitions/mobile_feed/industry_news?&page=";

	/**
	 * True while the first feed (url) is shown, false for url2; sent to NewsDetail as "TYPE".
	 */
	boolean isTEBC = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.news, layout);
		AsycTaskLoadData load = new AsycTaskLoadData(this, this);
		load.execute(url + 1);
		progress = ProgressDialog.show(this, null, "Loading...", true, true);
		listV = (ListView) layout.findViewById(R.id.listView);
		header_tebc = (ImageView) layout.findViewById(R.id.imageTEBC);
		header_industy = (ImageView) layout.findViewById(R.id.imageIndusty);
		// init
		header_tebc.setOnClickListener(this);
		header_industy.setOnClickListener(this);

		// The selected header is made unclickable so tapping it again cannot start a duplicate
		// reload.
		header_tebc.setClickable(false);

		header_tebc.setImageResource(R.drawable.news_tceb_hover);

		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Skips taps on positions that arrayData no longer holds, such as after onClick
				// clears it while a reload is pending.
				if (arrayData != null && arrayData.size() > position) {
					if(arrayData.get(position)!=null) {
						Intent intentDetail = new Intent(NewsUpdate.this,
								NewsDetail.class);
						intentDetail.putExtra("TYPE", isTEBC);
						intentDetail.putExtra("ID",
								arrayData.get(position).getId());
						startActivity(intentDetail);
					}
				}
			}
		});
		new Template(this, layout, 1, R.drawable.main_bg);
	}

	@Override
	public void onClick(View v) {
		// Both branches mirror each other: set the flag, clear the list, load page 1, then
		// highlight the chosen header and disable it while re-enabling the other.
		if (v == header_tebc) {
			isTEBC = true;
			arrayData.clear();
			AsycTaskLoadData load = new AsycTaskLoadData(this, this);
			load.execute(url + 1);
			progress = ProgressDialog
					.show(this, null, "Loading...", true, true);
			header_tebc.setImageResource(R.drawable.news_tceb_hover);
			header_industy.setImageResource(R.drawable.news_industry);

			header_tebc.setClickable(false);
			header_industy.setClickable(true);
		} else if (v == header_industy) {
			isTEBC = false;
			arrayData.clear();
			AsycTaskLoadData load = new AsycTaskLoadData(this, this);
			load.execute(url2 + 1);
			progress = ProgressDialog
					.show(this, null, "Loading...", true, true);
			header_tebc.setImageResource(R.drawable.news_tceb);
			header_industy.setImageResource(R.drawable.news_industry_hover);
			header_tebc.setClickable(true);
			header_industy.setClickable(false);
		}

	}

	/**
	 * Bitmap callbacks are ignored; this screen uses only the data stream.
	 */
	@Override
	public void onReceiveImage(String url, Bitmap bit) {

	}

	@Override
	public void onReceiveDataStream(String url, InputStream is) {
		// Dismissed before the null check so the dialog closes on both the success and failure
		// paths.
		progress.dismiss();
		if (is != null) {
			String data = Util.inputStreamToString(is);
			NewUpdateParse parse = new NewUpdateParse(data);
			// Replaces the list reference with the parsed result rather than filling the list
			// cleared in onClick.
			arrayData = parse.getArrayData();
			// base URL without the trailing page number
			NewUpdateAdapter adapter = new NewUpdateAdapter(this, arrayData,
					url.substring(0, url.length() - 1));
			listV.setAdapter(adapter);
		} else {
			// A null stream is treated as a failed load and only an OK-dismissable message is
			// shown.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Please check the connection.")
					.setCancelable(true)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

}
