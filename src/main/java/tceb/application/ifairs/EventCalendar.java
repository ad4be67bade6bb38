/*
 * Shows one event's detail from a JSON feed. onCreate reads ID and TYPE from the intent extras,
 * starts AsycTaskLoadData on the feed URL, and shows a loading dialog. The loader calls back
 * onReceiveDataStream, which reads the stream into text, fills the title, date and detail views
 * through JsonPaser, and then dismisses the dialog. JsonPaser also starts AsycTaskLoadImage for
 * the event image, which arrives in onReceiveImage and is scaled before it is shown.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tceb.application.ifairs.data.ReceiveDataListener;
import tceb.application.ifairs.loadData.AsycTaskLoadData;
import tceb.application.ifairs.loadData.AsycTaskLoadImage;
import tceb.application.ifairs.loadData.Util;
import tceb.application.ifairs.util.ImageUtil;
import tceb.application.ifairs.util.Template;

public class EventCalendar extends Activity implements ReceiveDataListener {

	TextView text_header, text_detail, text_date;
	ImageView imageV;
	ProgressDialog progress;
	String url = "http://www.bureau.example/exhibitions/mobile_feed/event_calendar?&page=1&order=1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.news_detail, layout);
		Bundle extras = getIntent().getExtras();
		// Expects the starting intent to carry extras; an absent ID reads as 0 and an absent TYPE
		// as false.
		int id = extras.getInt("ID");
		boolean isTCEB = extras.getBoolean("TYPE");
		AsycTaskLoadData load = new AsycTaskLoadData(this, this);
		// The feed is requested only when TYPE is true, with the id as its own parameter.
		if (isTCEB) {

			load.execute(url + "&id=" + id);
		}

		// Indeterminate and cancelable by the user; onReceiveDataStream dismisses it.
		progress = ProgressDialog.show(this, null, "Loading...", true, true);
		imageV = (ImageView) layout.findViewById(R.id.imageTEBC);

		text_header = (TextView) layout.findViewById(R.id.text_header);
		text_detail = (TextView) layout.findViewById(R.id.text_detail);
		text_date = (TextView) layout.findViewById(R.id.text_date);

		new Template(this, layout, 0, R.drawable.main_bg);
	}

	private void JsonPaser(String data) {
		try {

			// Expects an object whose "result" value holds a JSON array, and reads only its first
			// element. A missing key or an empty array throws JSONException, which is caught and
			// printed before any view or image load is touched.
			String dataNew = new JSONObject(data).getString("result");
			Log.w("", "dataNew = " + dataNew);

			JSONObject objJson = new JSONArray(dataNew).getJSONObject(0);
			int id = objJson.getInt("id");
			String title = objJson.getString("title");
			String image = objJson.getString("images");
			String date = objJson.getString("date");
			String detail = objJson.getString("detail");

			Log.w("", "" + id);
			Log.w("", "" + title);
			Log.w("", "" + image);
			Log.w("", "" + date);
			Log.w("", "" + detail);
			System.gc();

			// The image loads on its own task, so the text below is set without waiting for it.
			AsycTaskLoadImage load = new AsycTaskLoadImage(this);
			load.execute(image);

			text_header.setText(title);

			text_date.setText("Date : " + date);

			// turn escaped line breaks from the feed into real ones
			String newdetail = detail.replace("\\r\\n", "\r\n");

			Log.w("", "newdetail = " + newdetail);
			text_detail.setText(newdetail);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceiveDataStream(String url, InputStream inputStream) {
		// Parsing and setText finish before dismiss, so the dialog stays up until the views are
		// filled.
		String data = Util.inputStreamToString(inputStream);
		JsonPaser(data);
		progress.dismiss();
	}

	@Override
	public void onReceiveImage(String url, Bitmap image) {
		Log.w("", "Recive = ");
		ImageUtil imageU = new ImageUtil(this);
		// The bitmap goes through ImageUtil.scaleBitmap before it reaches the image view.
		imageV.setImageBitmap(imageU.scaleBitmap(image));
	}

}
