/*
 * Lists a month's upcoming events from a remote feed, with twelve month images acting as tabs.
 * onCreate highlights the first month and starts an async load. A tab click highlights that month,
 * resets the other eleven and loads it again. onReceiveDataStream closes the progress dialog,
 * refills the shared arrayData from the JSON "result" array and sets a new ItemAdapter. Each row
 * shows the title, date range and venue. It has a share button that sends the event's urls as
 * text, and a bookmark button that asks for confirmation and inserts the event through
 * DatabaseForBookmark unless it already exists there.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tceb.application.ifairs.data.DataEventUpcoming;
import tceb.application.ifairs.data.DatabaseForBookmark;
import tceb.application.ifairs.data.ReceiveDataListener;
import tceb.application.ifairs.loadData.AsycTaskLoadData;
import tceb.application.ifairs.loadData.Util;
import tceb.application.ifairs.util.Template;

public class EventCalendarUpcoming extends Activity implements ReceiveDataListener,OnClickListener{
	/**
	 * Assigned in ItemAdapter's constructor, so it is reloaded each time a response builds a new
	 * adapter; getView applies it only to freshly inflated rows.
	 */
	Typeface face ;
	ListView listV;
	ProgressDialog progress;
	/**
	 * The same list object is handed to each ItemAdapter, so clearing and refilling it in
	 * onReceiveDataStream changes what the current adapter reads.
	 */
	ArrayList<DataEventUpcoming> arrayData = new ArrayList<DataEventUpcoming>() ;
	/**
	 * Selected month from 1 to 12; the tab at array index i stands for month i+1.
	 */
	int month = 1 ;
	/**
	 * Built once at construction with month 1; onClick rebuilds it whenever the month changes.
	 */
	String url = "http://www.events-portal.example/exhibitions/mobile_feed/upcoming_event?&page=1&month="+month+"&year=2013" ;

	/**
	 * Index-aligned with image_id, image_resource and image_resource_hover: entry i of each
	 * belongs to the same month.
	 */
	ImageView image[] = new ImageView[12] ;
	int image_id[] = {R.id.image_month_1,R.id.image_month_2,R.id.image_month_3,R.id.image_month_4,
			R.id.image_month_5,R.id.image_month_6,R.id.image_month_7,R.id.image_month_8,
			R.id.image_month_9,R.id.image_month_10,R.id.image_month_11,R.id.image_month_12} ;
	
	int image_resource[] = {R.drawable.event_month_1,R.drawable.event_month_2,R.drawable.event_month_3,R.drawable.event_month_4,
			R.drawable.event_month_5,R.drawable.event_month_6,R.drawable.event_month_7,R.drawable.event_month_8,
			R.drawable.event_month_9,R.drawable.event_month_10,R.drawable.event_month_11,R.drawable.event_month_12} ;
	
	int image_resource_hover[] = {R.drawable.event_month_hover_1,R.drawable.event_month_hover_2,R.drawable.event_month_hover_3,R.drawable.event_month_hover_4,
			R.drawable.event_month_hover_5,R.drawable.event_month_hover_6,R.drawable.event_month_hover_7,R.drawable.event_month_hover_8,
			R.drawable.event_month_hover_9,R.drawable.event_month_hover_10,R.drawable.event_month_hover_11,R.drawable.event_month_hover_12} ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is inflated into a new RelativeLayout instead of being set directly, and that
		// layout is handed to Template at the end of onCreate.
		RelativeLayout layout = new RelativeLayout(this) ;
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.event_calendar_upcoming, layout);
		listV = (ListView)layout.findViewById(R.id.listView) ;
		ImageView highlight = (ImageView)layout.findViewById(R.id.event_highlight) ;
		highlight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(EventCalendarUpcoming.this,EventHighlightActivity.class) ;
				startActivity(intent) ;
			}
		});
		// Every tab uses this activity as its listener, and onClick tells them apart by comparing
		// the clicked view against this array.
		for(int i=0;i<12;i++) {
			image[i] = (ImageView)layout.findViewById(image_id[i]) ;
			image[i].setOnClickListener(this) ;
		}
		
		// The first tab starts highlighted so the screen matches the month=1 address loaded just
		// below.
		image[0].setImageResource(image_resource_hover[0]) ;
		
		AsycTaskLoadData load = new AsycTaskLoadData(this,this);
		load.execute(url) ;
		// Non-indeterminate and cancelable by the user; onReceiveDataStream dismisses it on both
		// success and failure.
		progress = ProgressDialog.show(this, null, "Loading...",false,true) ;
		new Template(this, layout, 2, R.drawable.main_bg) ;
	}

	@Override
	public void onClick(View arg0) {
		// One pass both selects and resets: the clicked tab gets its hover drawable and all others
		// their normal one. For example, tapping image[4] sets month to 5 and requests month=5.
		for(int i=0;i<12;i++) {
			if(arg0==image[i]) {
				image[i].setImageResource(image_resource_hover[i]) ;
				// The earlier dialog is dismissed before the field is replaced, so the reference
				// is not lost while that dialog is still showing.
				progress.dismiss() ;
				progress = ProgressDialog.show(this, null, "Loading...",true,true) ;
				month = i+1 ;
				url = "http://www.events-portal.example/exhibitions/mobile_feed/upcoming_event?&page=1&month="+month+"&year=2013" ;
				AsycTaskLoadData load = new AsycTaskLoadData(this,this);
				// Each tap starts its own load, and each response that arrives replaces the list
				// in onReceiveDataStream.
				load.execute(url) ;
				
			} else {
				image[i].setImageResource(image_resource[i]) ;
			}
		}
	}

	/**
	 * Reads the top-level object's "result" value as a string and parses that string again as a
	 * JSON array. Each element needs id, title, publish_up, publish_down, urls and venue, and the
	 * parsed event is appended to arrayData.
	 */
	private void JsonPaser(String data){
		JSONArray jsonArray ;
		String dataNew = null;
		try {
			dataNew  = new JSONObject(data).getString("result") ;
			
			
			Log.w("", "dataNew = "+dataNew) ;
			jsonArray = new JSONArray(dataNew) ;
			JSONObject objJson ;
			for(int i=0;i<jsonArray.length();i++) {
				objJson = jsonArray.getJSONObject(i) ;
				int id = objJson.getInt("id") ;
				String title = objJson.getString("title") ;
				String publish_up = objJson.getString("publish_up") ;
				String publish_down = objJson.getString("publish_down") ;
				String urls = objJson.getString("urls") ;
				String venue = objJson.getString("venue") ;
				
				
				Log.w("", ""+id) ;
				Log.w("", ""+title) ;
				Log.w("", ""+publish_up) ;
				Log.w("", ""+publish_down) ;
				Log.w("", ""+urls) ;
				Log.w("", ""+venue) ;
				arrayData.add(new DataEventUpcoming(id, title, publish_up, publish_down, urls, venue)) ;
			}
			
		} catch (JSONException e) {
			// A JSONException stops parsing at that element but keeps the events already added,
			// and the caller still builds an adapter from them.
			e.printStackTrace();
		}
		
		
	}
	@Override
	public void onReceiveDataStream(String URL, InputStream inputStream) {
		progress.dismiss() ;
		if(inputStream!=null) {
			String data = Util.inputStreamToString(inputStream) ;
			// JsonPaser only appends, so the events shown before are dropped here, as each
			// response replaces the list. The new adapter is set before the list lays out again.
			arrayData.clear() ;
			JsonPaser(data) ;
			ItemAdapter item = new ItemAdapter(arrayData);
			listV.setAdapter(item);
		} else {
			// A null stream is treated as a failed connection, and the previous list stays on
			// screen.
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setMessage("Please check the connection.")
			.setCancelable(true)
			.setPositiveButton("OK",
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
	/**
	 * Adapter over the activity's event list; getItem and getItemId both return the position
	 * itself, not the event.
	 */
	class ItemAdapter extends BaseAdapter{

		ArrayList<DataEventUpcoming> arrayData ;

		ItemAdapter(ArrayList<DataEventUpcoming> arrayData) {
			this.arrayData = arrayData ;
			// Every new adapter loads the font from assets again and stores it in the activity's
			// face field.
			face = Typeface.createFromAsset(getAssets(), "OPTIMA.TTF") ;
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
		public View getView(int position, View view, ViewGroup root) {
			ViewHolder viewHolder;
			// A row view is inflated only when there is none to recycle. Its ViewHolder is stored
			// as the tag, so the findViewById lookups happen once per row view.
			if(view == null) {
				LayoutInflater inflater =
						(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.item_event_upcoming, null);
				viewHolder = new ViewHolder();
				viewHolder.relative  = (RelativeLayout)view.findViewById(R.id.relative_bg); 
				viewHolder.text_title = (TextView)view.findViewById(R.id.text_title) ;
				viewHolder.text_date = (TextView)view.findViewById(R.id.text_date) ;
				viewHolder.text_vanue = (TextView)view.findViewById(R.id.text_vanue) ;
				viewHolder.imageAdd = (ImageView)view.findViewById(R.id.image_add);
				viewHolder.imageShare = (ImageView)view.findViewById(R.id.image_share);
				
				// Fonts are set only at inflation; recycled rows keep them.
				viewHolder.text_title.setTypeface(face,Typeface.BOLD) ;
				viewHolder.text_date.setTypeface(face) ;
				viewHolder.text_vanue.setTypeface(face) ;
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)view.getTag();
			}
			
			final DataEventUpcoming data = arrayData.get(position) ;
			
			// The listener is replaced on every bind, so a recycled row shares the event it now
			// shows rather than an earlier one.
			viewHolder.imageShare.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
					shareIntent.setType("text/plain");

					// Add data to the intent, the receiving app will decide
					// what to do with it.
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, "TH Exhibitions");
					shareIntent.putExtra(Intent.EXTRA_TEXT, data.getUrls());
					startActivity(Intent.createChooser(shareIntent, "Share via"));
				}
			});
			// A new helper is made on every bind. It is closed at the end of getView, but the add
			// listener keeps this same instance and uses it for insertEvent later.
			final DatabaseForBookmark database = new DatabaseForBookmark(EventCalendarUpcoming.this) ;
			// The lookup key is the numeric id turned into a string, matching the key passed to
			// insertEvent.
			Cursor c = database.existsEvent(""+data.getId()) ;
			// The event counts as bookmarked when existsEvent returns at least one row for its id.
			if(c.moveToFirst()) {
				viewHolder.imageAdd.setImageResource(R.drawable.event_bookmark_up_hover);
				// a recycled row may still hold the add listener of the event it showed before
				viewHolder.imageAdd.setOnClickListener(null);
			} else {
				viewHolder.imageAdd.setImageResource(R.drawable.event_bookmark_up);
				// Click Add
				final ViewHolder holder = viewHolder ;
				viewHolder.imageAdd.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(EventCalendarUpcoming.this);
						builder.setTitle("Add to Favorites") ;
						builder.setMessage("Would you like to add Favorites?")
						.setCancelable(true)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The date is stored as publish_up + "-" + publish_down, the same
								// form the row's date text uses.
								database.insertEvent(""+data.getId(), data.getTitle(), data.getPublish_up()+"-"+data.getPublish_down(), data.getVenue(), data.getUrls(),"1") ;
								database.close() ;
								// The listener stays attached until the row is bound again and
								// existsEvent finds the saved event.
								holder.imageAdd.setImageResource(R.drawable.event_bookmark_up_hover);
								AlertDialog.Builder builder = new AlertDialog.Builder(EventCalendarUpcoming.this);
								builder.setTitle("Add to Favorites") ;
								builder.setMessage("Add to favorites complete!!!")
								.setCancelable(true)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
								AlertDialog dialog1 = builder.create();
								dialog1.show();
							}
						}) ;
						builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss() ;
							}
						}) ;
						AlertDialog dialog = builder.create();
						dialog.show();
					}
				});
			}
			c.close() ;
			database.close() ;
			
			// Rows alternate backgrounds by position: 0 and 2 get event_bg_up1, 1 and 3 get
			// event_bg_up2.
			if(position % 2==0) {
				viewHolder.relative.setBackgroundResource(R.drawable.event_bg_up1);
			} else {
				viewHolder.relative.setBackgroundResource(R.drawable.event_bg_up2);
			}
			viewHolder.text_title.setText(data.getTitle()) ;
			viewHolder.text_date.setText("Date : "+data.getPublish_up()+"-"+data.getPublish_down()) ;
			viewHolder.text_vanue.setText("Vanue : "+data.getVenue()) ;
			return view;
		}
		/**
		 * Holds one row's views, so a recycled row needs no new lookups.
		 */
		class ViewHolder {
			RelativeLayout relative ;
			TextView text_title,text_date,text_vanue ;
			ImageView imageAdd,imageShare;
		}
	}
}
