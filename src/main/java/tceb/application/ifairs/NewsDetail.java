/*
 * Loads one news item by ID from one of two feeds, chosen by the boolean extra "TYPE". It shows a
 * progress dialog until the reply comes back through onReceiveDataStream, and shows an alert if no
 * data arrived. JsonPaser fills the title, date and body from the first record and starts an image
 * download. That download reports back to onReceiveImage, which shows the bitmap scaled to 450 by
 * 300.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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

public class NewsDetail extends Activity implements ReceiveDataListener{
	ImageView imageV;
	ProgressDialog progress;
	/**
	 * The ID is appended to one of these two prefixes: url when TYPE is true, url2 otherwise.
	 */
	String url = "http://www.expo-portal.example/exhibitions/mobile_feed/org_news_detail?id="; 
	String url2 = "http://www.expo-portal.example/exhibitions/mobile_feed/industry_news_detail?id=";
	TextView text_header,text_detail,text_date;
	
	Typeface face;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		RelativeLayout main = new RelativeLayout(this);
	    LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.news_detail, main);
	    
	    Bundle bundle = getIntent().getExtras();
	    
	    face = Typeface.createFromAsset(getAssets(), "OPTIMA.TTF");
	    
	    // Bundle.getInt gives 0 and getBoolean gives false when a key is absent, so a missing TYPE
	    // selects url2.
	    int id = bundle.getInt("ID");
	    boolean isTCEB = bundle.getBoolean("TYPE");
	    
	    
	    AsycTaskLoadData load = new AsycTaskLoadData(this, this);
	    
	    // For ID 12 and TYPE true the request ends in "org_news_detail?id=12".
	    if(isTCEB)
	    	load.execute(url+id);
	    else
	    	load.execute(url2+id);
	    // Dismissed in onReceiveDataStream on both the success and failure paths.
	    progress = ProgressDialog.show(this, null, "Loading...",true,true);
	    
	    imageV = (ImageView) main.findViewById(R.id.imageTEBC);
	    
	    text_header = (TextView) main.findViewById(R.id.text_header);
	    text_detail = (TextView) main.findViewById(R.id.text_detail);
	    text_date = (TextView) main.findViewById(R.id.text_date);
	    
	    text_header.setTypeface(face);
	    text_detail.setTypeface(face);
	    text_date.setTypeface(face);
	    
	    new Template(this,main,1,R.drawable.main_bg);
	}
	
	
	private void JsonPaser(String data)
	{
		try {
			JSONObject objJsonF = new JSONObject(data);
			
			String dataNew = objJsonF.getString("result");
			Log.w("", "dataNew = " + dataNew);
			
			JSONArray jsonArray = new JSONArray(dataNew);
			
			// Only the first record is read; an empty array throws JSONException and leaves the
			// fields blank.
			JSONObject objJson = jsonArray.getJSONObject(0);
			
			int id = objJson.getInt("id");
			String text = objJson.getString("title");
			String image = objJson.getString("images");
			String date = objJson.getString("date");
			String detail = objJson.getString("detail");
			
			Log.w("", id+"");
			Log.w("", text);
			Log.w("", image);
			Log.w("", date);
			Log.w("", detail);
			
			// Asks for a garbage collection before the bitmap download; the runtime may ignore it.
			System.gc();
			// This activity is the listener, so the downloaded bitmap arrives in onReceiveImage.
			AsycTaskLoadImage load = new AsycTaskLoadImage(this);
			load.execute(image);
			
			text_header.setText(text);
			text_date.setText("Date : " + date);
			// The feed sends line breaks as literal "\r\n" text
			String newdetail = detail.replace("\\r\\n", "\r\n");
			Log.w("", "newdetail = " + newdetail);
			text_detail.setText(newdetail);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public void onReceiveDataStream(String url, InputStream inputStream) {
		progress.dismiss();
		
		if(inputStream != null)
		{
			String data = Util.inputStreamToString(inputStream);
			JsonPaser(data); 
			// Set after JsonPaser has started the download. A default picture shows until
			// onReceiveImage replaces it, and it stays if parsing failed.
			imageV.setImageResource(R.drawable.news_default2);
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
	
	public void onReceiveImage(String url, Bitmap image) {
		Log.w("", "Recive = ");
		ImageUtil imageU = new ImageUtil(this);
		// The bitmap is scaled to 450 by 300 with ImageUtil before display.
		imageV.setImageBitmap(imageU.scaleBitmap(image, 450, 300));
	}
	
}
