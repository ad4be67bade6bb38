/*
 * Shows one venue passed in the intent under "data" and wires its call, email, web and map
 * buttons. It then fetches the venue's video feed by venue id. onCreate fills the text from the
 * intent, starts AsycTaskLoadData with this activity as listener, and opens a progress dialog.
 * onReceiveDataStream closes that dialog and either parses the reply or shows a connection alert.
 * JsonPaser reads the first record of "result" and fills the gallery from its comma-separated
 * slide images. It loads the video thumbnail through a second listener and makes the thumbnail
 * open VideoExhibition with the video URL.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tceb.application.ifairs.adapter.GalleryAdapterVanueDetail;
import tceb.application.ifairs.data.DataVanue;
import tceb.application.ifairs.data.ReceiveDataListener;
import tceb.application.ifairs.loadData.AsycTaskLoadData;
import tceb.application.ifairs.loadData.AsycTaskLoadImage;
import tceb.application.ifairs.loadData.Util;
import tceb.application.ifairs.util.ImageUtil;
import tceb.application.ifairs.util.Template;

public class HomeVanueDetail extends Activity implements View.OnClickListener,ReceiveDataListener{
	
	ImageView email,web,map,video_thumb,video_header;
	TextView text_title,text_address,text_tel,text_email;
	
	ProgressDialog progress;
	DataVanue dataV;
	
	ImageView call;
	Typeface face;
	
	/**
	 * The venue id is appended to this prefix in onCreate, so the request ends in "venue_id="
	 * followed by the id.
	 */
	String url = "http://www.expo-portal.example/exhibitions/mobile_feed/venue_video?venue_id="; 
	int id = 0;
	int index=0;
    /**
     * Empty until JsonPaser sets its adapter, so the gallery shows nothing if the feed fails or
     * cannot be parsed.
     */
    private Gallery cover = null;
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		RelativeLayout main = new RelativeLayout(this);
	    LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.home_vanue_detail, main);
	    
	    // Requires extras holding a DataVanue under "data"; every later field read, and each click
	    // handler, goes through this object.
	    dataV = (DataVanue) getIntent().getExtras().get("data");
	    
	    cover = (Gallery) main.findViewById(R.id.more_detail_gallery);
	    
	    cover.setSpacing(1);
	    
	    
	    face = Typeface.createFromAsset(getAssets(), "OPTIMA.TTF");
	    call = (ImageView) main.findViewById(R.id.image_call);
	    email = (ImageView) main.findViewById(R.id.image_email);
	    web = (ImageView) main.findViewById(R.id.image_web);
	    map = (ImageView) main.findViewById(R.id.image_map);
	    video_thumb = (ImageView) main.findViewById(R.id.img_videothumb);
	    video_header = (ImageView) main.findViewById(R.id.image_about);
	    
	    text_title = (TextView)main.findViewById(R.id.text_title);
	    text_address = (TextView)main.findViewById(R.id.text_address);
	    text_tel = (TextView)main.findViewById(R.id.text_tel);
	    text_email = (TextView)main.findViewById(R.id.text_email);
	    
	    text_title.setTypeface(face, Typeface.BOLD);
	    text_address.setTypeface(face);
	    text_tel.setTypeface(face);
	    text_email.setTypeface(face);
	    
	    text_title.setText(dataV.getName());
	    text_address.setText(Html.fromHtml("<FONT COLOR=\"#b0d34f\">Address : </FONT>" + dataV.getAddress()));
	    // With no phone number the row is cleared and given zero height, so it takes no space. The
	    // call button is still wired and would dial "tel:" followed by the missing value.
	    if(notEmpty(dataV.getTel()))
	    	text_tel.setText(Html.fromHtml("<FONT COLOR=\"#b0d34f\">Tel : </FONT>" + dataV.getTel()));
	    else
	    {
	    	text_tel.setText(Html.fromHtml(""));
	    	text_tel.setHeight(0);
	    }
	    text_email.setText(Html.fromHtml("<FONT COLOR=\"#b0d34f\">Email : </FONT>" + dataV.getEmail()));
	    
	    call.setOnClickListener(this);
	    email.setOnClickListener(this);
	    web.setOnClickListener(this);
	    map.setOnClickListener(this);
	    
	    // This activity is the listener, so the feed reply comes back through onReceiveDataStream
	    // below.
	    AsycTaskLoadData load = new AsycTaskLoadData(this,this);
	    // For a venue id of 7 the request ends in "venue_id=7".
	    load.execute(url + dataV.getVenue_id());
	    
	    // Cancelable and indeterminate; onReceiveDataStream dismisses it on both the success and
	    // failure paths.
	    progress = ProgressDialog.show(this, null, "Loading...",true,true);
	    // 102 is also the page value this screen sends to MapGoogleActivity.
	    new Template(this,main,102,R.drawable.main_bg);
	}
    
    
    /**
     * True only for a non-null string of length at least one, so a string of spaces counts as not
     * empty.
     */
    public static boolean notEmpty(String str) {
		  return str != null && str.length() > 0;
		}
	public void onClick(View view) {
		// Buttons are matched by reference against the fields set in onCreate; a click from any
		// other view does nothing.
		if(view == call)
		{
	    	String urlcall = "tel:" + dataV.getTel();
			// ACTION_CALL places the call at once rather than opening the dialer, which Android
			// allows only with the call-phone permission.
			Intent intent = new Intent (Intent.ACTION_CALL); 
			intent.setData(Uri.parse(urlcall));
			startActivity(intent);
		}
		else if(view == email)
		{
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
	        intent.setType("text/plain");
	        intent.setData(Uri.parse("mailto:"+ dataV.getEmail()));
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
		}
		else if(view == web)
		{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataV.getWeb()));
			startActivity(browserIntent);
		}
		else if(view == map)
		{
			// Expects latlong as "lat,lon"; for example "1.5,2.25" sends latitude 1.5 and
			// longitude 2.25.
			String[] latlon = dataV.getLatlong().split(",");
			Intent intent = new Intent(getApplicationContext(),MapGoogleActivity.class);
            // MapGoogleActivity reads this back as "page" and passes it to its own Template.
            intent.putExtra("page", 102);
            intent.putExtra("latitude", Double.parseDouble(latlon[0]));
            intent.putExtra("longitude", Double.parseDouble(latlon[1]));
            startActivity(intent);
		}
	}
	
	public void onReceiveDataStream(String url, InputStream inputStream) {
		// Dismissed before the branch so the dialog closes whether data arrived or not.
		progress.dismiss();
		
		if(inputStream != null)
		{
			String data = Util.inputStreamToString(inputStream);
			JsonPaser(data);
		}
		else
		{
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setMessage("Please check the connection.")
			       .setCancelable(true)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.dismiss();
			           }
			       });
			 AlertDialog dialog2 = builder2.create();
			 dialog2.show();
		}
	}
	
	private void JsonPaser(String data)
	{
		try {
			JSONObject objJsonF = new JSONObject(data);
			
			// getString returns a JSONArray value as its text, so "result" may hold either an
			// array or a string containing one; both parse below.
			String dataNew = objJsonF.getString("result");
			Log.w("", "dataNew = " + dataNew);
			
			JSONArray jsonArray = new JSONArray(dataNew);
			
			// Only the first record is used; an empty array throws JSONException and ends parsing
			// in the catch below.
			JSONObject objJson = jsonArray.getJSONObject(0);
			
			int video_id = objJson.getInt("video_id");
			String video_title = objJson.getString("video_title");
			final String video_url = objJson.getString("video_url");
			String video_thumbnail = objJson.getString("video_thumbnail");
			String venue_id = objJson.getString("venue_id");
			String venue_alies = objJson.getString("venue_alies");
			String venue_full = objJson.getString("venue_full");
			String venue_pic = objJson.getString("venue_pic");
			String venue_slide = objJson.getString("venue_slide");
			
			Log.w("", video_id+"");
			Log.w("", video_title+"");
			Log.w("", video_url+"");
			Log.w("", video_thumbnail+"");
			Log.w("", venue_id+"");
			Log.w("", venue_alies+"");
			Log.w("", venue_full+"");
			Log.w("", venue_pic+"");
			Log.w("", venue_slide+"");
			
			ArrayList<String> arrImage = new ArrayList<String>();
			// Splits the slide list on commas, so "a.jpg,b.jpg" gives two gallery entries, while
			// an empty string gives one empty entry.
			Collections.addAll(arrImage, venue_slide.split(","));
			
			GalleryAdapterVanueDetail adapter = new GalleryAdapterVanueDetail(HomeVanueDetail.this, arrImage);
            cover.setAdapter(adapter);
			
			// A separate listener is used because the activity's own onReceiveImage is empty; this
			// one puts the thumbnail, scaled to 422 by 300, into video_thumb.
			AsycTaskLoadImage load = new AsycTaskLoadImage(new ReceiveDataListener() {
				
				public void onReceiveImage(String url, Bitmap image) {
					Log.w("", "URL = " + url);
					ImageUtil imageU = new ImageUtil(HomeVanueDetail.this);
					video_thumb.setImageBitmap(imageU.scaleBitmap(image, 422, 300));
				}
				
				public void onReceiveDataStream(String url, InputStream inputStream) {
					
				}
			});
			load.execute(video_thumbnail);
			
			// The thumbnail becomes clickable only after a successful parse; video_url is final so
			// this listener can capture it.
			video_thumb.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), VideoExhibition.class);
					intent.putExtra("link", video_url);
		            startActivity(intent);
				}
			});

		} catch (JSONException e) {
			// On a parse error the screen keeps the text from the intent, with an empty gallery
			// and an inactive thumbnail.
			e.printStackTrace();
		}
	}
	/**
	 * Left empty because this screen's images arrive through the anonymous listener in JsonPaser.
	 */
	public void onReceiveImage(String url, Bitmap image) {
		
	}
}
