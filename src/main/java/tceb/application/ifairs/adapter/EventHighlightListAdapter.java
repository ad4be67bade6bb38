/*
 * Adapter for a paged list of event highlights. Rows come from arrData, and while more pages may
 * exist a trailing load row is shown; binding it fetches the next page from url plus a page
 * number, with this adapter as listener. onReceiveDataStream appends the parsed page and
 * refreshes, so the load row moves down and asks for the following page when bound again. Row
 * images come from the static hImage table and urlLoad set on EventHighlightActivity, which the
 * gallery adapters use too, so a URL requested by any of them is not requested twice.
 */
package tceb.application.ifairs.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

import tceb.application.ifairs.EventHighlightActivity;
import tceb.application.ifairs.R;
import tceb.application.ifairs.data.DataEventHighlight;
import tceb.application.ifairs.data.ReceiveDataListener;
import tceb.application.ifairs.loadData.AsycTaskLoadData;
import tceb.application.ifairs.loadData.AsycTaskLoadImage;
import tceb.application.ifairs.loadData.Util;
import tceb.application.ifairs.parse.EventHighligthParse;
import tceb.application.ifairs.util.ImageUtil;

public class EventHighlightListAdapter extends BaseAdapter implements ReceiveDataListener{

	private final String TAG = "EventHighlightListAdapter";
	
	private Context context = null;
	/**
	 * Held by reference and appended to in place, so the caller's list grows with each page.
	 */
	private ArrayList<DataEventHighlight> arrData = null;
	private Typeface face;
	/**
	 * The page number is concatenated as text, so this string must end just where the number
	 * belongs.
	 */
	private String url = "";
	/**
	 * Last page number requested, stepped back when a request fails. Page 1 is the data passed in,
	 * so the first request is url + "2".
	 */
	private int index = 1;
	/**
	 * True from the moment a page request starts until its callback runs, whatever the outcome.
	 */
	private boolean isLoading = false;
	/**
	 * Set only when the feed body is the text "null" and never cleared here. After that, no load
	 * row returns and no further pages are requested.
	 */
	private boolean isLoadAllItem = false;
	
	public EventHighlightListAdapter(Activity act,ArrayList<DataEventHighlight> data,String url) {
		this.url = url;
		this.context = act;
		this.arrData = data;
		face = Typeface.createFromAsset(act.getAssets(),"OPTIMA.TTF");
	}
	
	@Override
	public int getCount() {
		// one extra row for the "load more" item until the feed answers that there are no more pages
		return isLoadAllItem ?  arrData.size() : arrData.size()+1 ;
	}

	@Override
	public Object getItem(int position) {
		// Rows can't be looked up through getItem or getItemId; callers index arrData directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    convertView = inflater.inflate(R.layout.event_highlight_item, null);
		    viewHolder = new ViewHolder();
		    
		    viewHolder.progress  = (ProgressBar) convertView.findViewById(R.id.event_highlight_progress);
			viewHolder.img 		 = (ImageView) convertView.findViewById(R.id.event_highlight_image);
			viewHolder.imageBar 		 = (ImageView) convertView.findViewById(R.id.imagebar);
			viewHolder.title     = (TextView) convertView.findViewById(R.id.event_highlight_title);
			viewHolder.date      = (TextView) convertView.findViewById(R.id.event_highlight_date);
			viewHolder.venue     = (TextView) convertView.findViewById(R.id.event_highlight_venue);
			viewHolder.layoutLoad     = (LinearLayout) convertView.findViewById(R.id.layout_load);
			viewHolder.layoutData     = (LinearLayout) convertView.findViewById(R.id.layout_data);
			
			viewHolder.title.setTypeface(face,Typeface.BOLD);
			viewHolder.date.setTypeface(face);
			viewHolder.venue.setTypeface(face);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Positions below arrData.size() are data rows. The one at arrData.size() is the load row,
		// present only while isLoadAllItem is false. Both share one layout and swap which inner
		// LinearLayout is visible.
		if(position < arrData.size()) {
			
			viewHolder.layoutLoad.setVisibility(View.GONE);
			viewHolder.layoutData.setVisibility(View.VISIBLE);
			
			DataEventHighlight data = arrData.get(position);

			// Even rows get event_tab and odd rows event_tab2; for example, rows 0 and 2 match and
			// row 1 differs.
			if(position % 2==0) {
				viewHolder.imageBar.setImageResource(R.drawable.event_tab);
			}else {
				viewHolder.imageBar.setImageResource(R.drawable.event_tab2);
			}
			
			viewHolder.title.setText(data.getTitle());
			viewHolder.date.setText(data.getDate());
			viewHolder.venue.setText(data.getVenue());
		
			
			if(EventHighlightActivity.hImage.get(data.getImages()) == null) {
				viewHolder.img.setImageResource(R.drawable.news_default);
				// urlLoad is checked so a URL already requested by this list or a gallery is not
				// fetched again. This class never removes entries, so it asks for a URL at most
				// once.
				if(!EventHighlightActivity.urlLoad.contains(data.getImages())) {
					AsycTaskLoadImage loadImage = new AsycTaskLoadImage(null, null,EventHighlightActivity.hImage, this, this,null);
					loadImage.execute(new String[]{data.getImages()});
					EventHighlightActivity.urlLoad.add(data.getImages());
				}
			}
			// Both branches set the progress bar because a recycled row still shows the state of
			// the row it last displayed.
			if(EventHighlightActivity.hImage.get(data.getImages()) != null) {
				ImageUtil imgU = new ImageUtil(context);
				Bitmap image = EventHighlightActivity.hImage.get(data.getImages());
				viewHolder.img.setImageBitmap(imgU.scaleBitmap(image, 167, 99));
				viewHolder.progress.setVisibility(View.GONE);
			}else {
				 viewHolder.progress.setVisibility(View.VISIBLE);
			}
		}else {
			viewHolder.layoutData.setVisibility(View.GONE);
			viewHolder.layoutLoad.setVisibility(View.VISIBLE);
			// Incremented before the request so the page number is appended to url. For example,
			// url ".../page=" becomes ".../page=2". The flag lets only one request start until its
			// answer arrives.
			if(!isLoading) {
				isLoading = true;
				index++;
				AsycTaskLoadData load = new AsycTaskLoadData(context,this);
				load.execute(new String[]{url+index});
			}
		}
		
		return convertView;
	}

	/**
	 * A null stream only steps index back without refreshing, so its retry waits until the list
	 * rebinds. A null body refreshes at once and so retries straight away.
	 */
	@Override
	public void onReceiveDataStream(String url, InputStream inputStream) {
		// Cleared first in every branch so the next bind of the load row may start a request.
		isLoading = false;
		if(inputStream != null) {
			String data  = Util.inputStreamToString(inputStream);
			Log.w(TAG, "data = "+ data);
			// A body of "null" is treated as no further data, and the load row goes. A body that
			// could not be read is asked for again when the load row binds.
			if(data !=null && !data.equalsIgnoreCase("null")) {
				
				// After the append, with two pages loaded, index is 2, so the next bind of the
				// load row requests url + "3".
				EventHighligthParse parse = new EventHighligthParse(data);
				arrData.addAll(parse.arrData);
				notifyDataSetChanged();
			}else {
				// For example, an unread body for page 3 sets index back to 2. The refresh then
				// rebinds the load row, which asks for page 3 again.
				if(data != null) isLoadAllItem = true; else index--;
				notifyDataSetChanged();
			}
		}else {
			// the same page is asked for again when the load row next binds
			index--;
		}
	}

	@Override
	public void onReceiveImage(String url, Bitmap image) {
		// Refreshes the gallery adapter, not this list; the url and bitmap are not used.
		if(EventHighlightActivity.adapterGallery != null)
			EventHighlightActivity.adapterGallery.notifyDataSetChanged();
	}

	
	
	/**
	 * Caches a row's child views in its tag so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		ProgressBar progress ;
	   ImageView img ,imageBar ;
	   TextView title ;
	   TextView date  ;
	   TextView venue ;
	   LinearLayout layoutData,layoutLoad;
	}
}
