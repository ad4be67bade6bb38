/*
 * Fetches a JSON array of recommended entries from a fixed feed URL, shows each entry's icon and
 * title in a grid, and opens the entry's link in a browser when a cell is tapped. onCreate starts
 * the download with this activity as listener and shows a progress dialog. onReceiveDataStream
 * closes the dialog, parses the body into arrayData, and only then attaches an ItemAdapter over
 * that same list. The click handler and the adapter index that one list, so grid position n is
 * entry n. Icons load lazily per cell into a bitmap table that the adapter owns.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tceb.application.ifairs.data.DataReccomend;
import tceb.application.ifairs.data.ReceiveDataListener;
import tceb.application.ifairs.loadData.AsycTaskLoadData;
import tceb.application.ifairs.loadData.AsycTaskLoadImage;
import tceb.application.ifairs.loadData.Util;
import tceb.application.ifairs.util.ImageUtil;
import tceb.application.ifairs.util.Template;

public class ReccommendedApp extends Activity implements ReceiveDataListener{

	
	GridView gridView;
	String url = "http://www.exhibit-feed.example/exhibitions/mobile_feed/recommend_android";
	 /**
	  * Filled only by JsonPaser and shared by reference with ItemAdapter. It is appended to and
	  * never cleared, so a second parse would add the same entries again.
	  */
	 ArrayList<DataReccomend> arrayData = new ArrayList<DataReccomend>();
	 
	 ProgressDialog progress;
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 RelativeLayout layout = new RelativeLayout(this);
		 LayoutInflater li = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	     // The layout is inflated into a RelativeLayout built here. This method never calls
	     // setContentView; the layout is handed on to Template at the end.
	     li.inflate(R.layout.reccommend, layout);
	     
	     AsycTaskLoadData load = new AsycTaskLoadData(this,this);
		 load.execute(new String[]{url});
		 // The dialog is cancelable, so the user can close it while the download goes on. The
		 // callback dismisses it again either way.
		 progress = ProgressDialog.show(this, null, "Loading...", true, true);
	     
	     gridView = (GridView) layout.findViewById(R.id.GridView);
	     gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
	    	 public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	    	    	// No adapter is set until the data arrives, so no click can reach this before
	    	    	// then. After that, position indexes the same list the adapter shows.
	    	    	DataReccomend data = arrayData.get(position);
	    	    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getIcon_link()));
    	    		startActivity(browserIntent);
    	    }
	     });
	   
	     
	  new Template(this,layout,43,R.drawable.more_recommend_bg);
					
	}
	 
	/**
	 * Reads id, icon_img, icon_title and icon_link from each object in the array. One try covers
	 * the whole loop, so a missing key or wrong type stops parsing at that element: entries before
	 * it stay in arrayData and the rest are dropped. Input that is not a JSON array adds nothing.
	 */
	private void JsonPaser(String data) {
			
			try {
				JSONArray jsonArray = new JSONArray(data);
				for(int i=0;i<jsonArray.length();i++) {
					JSONObject objJson = jsonArray.getJSONObject(i);
					int id 			 = objJson.getInt("id");
					String icon_img  = objJson.getString("icon_img");
					String icon_title = objJson.getString("icon_title");
					String icon_link  = objJson.getString("icon_link");
					
					Log.w("", ""+id);
					Log.w("", ""+icon_img);
					Log.w("", ""+icon_title);
					Log.w("", ""+icon_link);
					
					arrayData.add(new DataReccomend(id, icon_img, icon_title, icon_link));
				
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		

	}
	 
	 
	@Override
	public void onReceiveDataStream(String url, InputStream inputStream) {
		
		// Dismissed first so the dialog closes on both success and failure.
		progress.dismiss();
		
		if(inputStream != null) {
			  
			String data = Util.inputStreamToString(inputStream);
			JsonPaser(data);
			
			 // Built after parsing, so getCount sees the full list from the first layout.
			 ItemAdapter item = new ItemAdapter(arrayData);
			 gridView.setAdapter(item);
		}else {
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



	/**
	 * Left empty; ItemAdapter starts its image loads without passing this activity as an argument.
	 */
	@Override
	public void onReceiveImage(String url, Bitmap image) {
		
	}
	
	
	class ItemAdapter extends BaseAdapter{

		/**
		 * Keyed by image URL. getView only reads it and passes it to each image load, so a cell
		 * shows its icon once a later bind finds the URL here.
		 */
		private Hashtable<String, Bitmap> hImage = new Hashtable<String, Bitmap>();
		Typeface face;
		
		ArrayList<DataReccomend> arrayData;
		ItemAdapter (ArrayList<DataReccomend> arrayData) {
			this.arrayData = arrayData;
			// The font is loaded once per adapter. It is applied only when a cell view is first
			// inflated, and recycled cells keep it.
			face = Typeface.createFromAsset(getAssets(),"OPTIMA.TTF");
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
			ViewHolder viewHolder;
			// Cells are recycled: a view is inflated only when there is none to reuse, and the
			// ViewHolder in its tag spares the findViewById lookups on reuse.
			if(convertView == null) {
				LayoutInflater inflater = (LayoutInflater) ReccommendedApp.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    convertView = inflater.inflate(R.layout.item_reccomend, null);
			    viewHolder = new ViewHolder();
			    viewHolder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
				viewHolder.imageV = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.text_title = (TextView) convertView.findViewById(R.id.text_title);
				viewHolder.text_title.setTypeface(face);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			DataReccomend data = arrayData.get(position);
			
			// No pending load is recorded here, so every bind of a cell whose icon is still
			// missing starts another load of the same URL.
			if(hImage.get(data.getIcon_img()) == null) {
				viewHolder.imageV.setImageResource(R.drawable.more_default);
				AsycTaskLoadImage loadImage = new AsycTaskLoadImage(null, null,hImage, null, this,null);
				loadImage.execute(new String[]{data.getIcon_img()});
			}
			
			// Both branches set the image and the progress bar, because a recycled cell still
			// carries the last cell's state.
			if(hImage.get(data.getIcon_img()) != null) {
				ImageUtil imgU = new ImageUtil(ReccommendedApp.this);
				Bitmap image = hImage.get(data.getIcon_img());
				viewHolder.imageV.setImageBitmap(imgU.scaleBitmap(image,100, 100));
				viewHolder.progress.setVisibility(View.GONE);
			}else {
				 viewHolder.progress.setVisibility(View.VISIBLE);
			}
			viewHolder.text_title.setText(data.getIcon_title());
		
			return convertView;
		}
		
		
		
		
		class ViewHolder {
			ImageView imageV;
			TextView text_title;
			ProgressBar progress;
		}
		
		
	}

}
