/*
 * Shows a paged news list as one row per DataNews plus a trailing loader row, and binding that
 * loader row starts the download of the next page. Pages arrive through onReceiveDataStream, which
 * parses them, appends them to arrayData and refreshes the list, or marks the list complete when
 * the server answers with the text "null". Row images are downloaded one URL at a time by
 * AsycTaskLoadImage into the shared hImage table, which then notifies this adapter so the row
 * re-binds with the cached bitmap. isLoading keeps page requests to one at a time, and index is
 * moved back whenever a request fails.
 */
package tceb.application.ifairs.adapter;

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
import java.util.Hashtable;

import tceb.application.ifairs.R;
import tceb.application.ifairs.data.DataNews;
import tceb.application.ifairs.data.ReceiveDataListener;
import tceb.application.ifairs.loadData.AsycTaskLoadData;
import tceb.application.ifairs.loadData.AsycTaskLoadImage;
import tceb.application.ifairs.loadData.Util;
import tceb.application.ifairs.parse.NewUpdateParse;
import tceb.application.ifairs.util.ImageUtil;

/**
 * Adapter for a paged news list. It appends each page it receives to the caller's arrayData list,
 * so that list grows in place, and it also listens for those page loads.
 */
public class NewUpdateAdapter extends BaseAdapter implements ReceiveDataListener{

	private ArrayList<DataNews> arrayData = null;
	private Typeface face = null;
	/**
	 * Bitmaps keyed by image URL, filled by AsycTaskLoadImage when a download succeeds and read on
	 * every bind.
	 */
	private Hashtable<String, Bitmap> hImage = new Hashtable<String, Bitmap>();
	private String url = "";
	/**
	 * Page number appended to url as text. It is incremented before each request and stepped back
	 * when one fails, so the first request made here is for page 2.
	 */
	private int index = 1;
	/**
	 * Set once the server answers "null" and never reset, which drops the loader row for good.
	 */
	private boolean isLoadAllItem = false;
	private Context context = null;
	private final String TAG = "NewUpdateAdapter";
	/**
	 * True from the moment a page request starts until its answer is handled, so repeated binds of
	 * the loader row start no second request.
	 */
	private boolean isLoading = false;
	
	public NewUpdateAdapter(Context context, ArrayList<DataNews> arrayData,String url) {
		this.context = context;
		this.arrayData = arrayData;
		this.url = url;
		// The font is loaded from assets once per adapter and reused by every inflated row.
		this.face = Typeface.createFromAsset(context.getAssets(), "OPTIMA.TTF");
		Log.w("ItemAdapter", "url = "+url);
	}
	
	@Override
	public int getCount() {
		// The extra last row shows the loader and requests the next page
		if(isLoadAllItem){
			return arrayData.size();
		}else{
			return arrayData.size() + 1;
		}		
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the DataNews at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			convertView = inflater.inflate(R.layout.item_news, null);	
			viewHolder = new ViewHolder();
			viewHolder.layoutData =(LinearLayout)convertView.findViewById(R.id.layout_data);
			viewHolder.layoutLoad =(LinearLayout)convertView.findViewById(R.id.layout_load);
			viewHolder.progress =(ProgressBar)convertView.findViewById(R.id.progress);
			viewHolder.imageV =(ImageView)convertView.findViewById(R.id.image);
			viewHolder.imageBar =(ImageView)convertView.findViewById(R.id.imagebar);
			viewHolder.text_date =(TextView)convertView.findViewById(R.id.text_date);
			viewHolder.text_title =(TextView)convertView.findViewById(R.id.text_title);
			viewHolder.text_date.setTypeface(face);
			viewHolder.text_title.setTypeface(face, Typeface.BOLD);
			convertView.setTag(viewHolder);		
		} else {
			viewHolder = (ViewHolder) convertView.getTag();			
		}		
		
		// Positions below the list size are news rows, and the single position equal to the size
		// is the loader row.
		if(position < arrayData.size()){
			DataNews data = arrayData.get(position);
			viewHolder.layoutData.setVisibility(View.VISIBLE);
			viewHolder.layoutLoad.setVisibility(View.GONE);
			
			// Every bind of a row whose bitmap is not cached yet starts a download, with this
			// adapter passed so it is notified when the bitmap is stored.
			if(hImage.get(data.getImage()) == null){		
				viewHolder.imageV.setImageResource(R.drawable.news_default);			

				AsycTaskLoadImage loadImage = new AsycTaskLoadImage(null,null,hImage,null,this,null);
				loadImage.execute(data.getImage());
			}
			// On the first bind the bitmap is still missing, so the progress bar shows until the
			// task's notify causes a re-bind that finds it here.
			if(hImage.get(data.getImage()) != null){
				ImageUtil imgU = new ImageUtil(context);				
				Bitmap image = hImage.get(data.getImage());
				// The cached bitmap is scaled to 167 by 99 each time the row binds; the cached
				// original is left unchanged.
				viewHolder.imageV.setImageBitmap(imgU.scaleBitmap(image,167,99));
				viewHolder.progress.setVisibility(View.GONE);
			}else{
				viewHolder.progress.setVisibility(View.VISIBLE);
			}
			// Rows alternate tab images by parity, so positions 0 and 2 use news_tab and positions
			// 1 and 3 use news_tab2.
			if(position % 2 == 0)viewHolder.imageBar.setImageResource(R.drawable.news_tab);
			else viewHolder.imageBar.setImageResource(R.drawable.news_tab2);
			viewHolder.text_date.setText(data.getDate());
			viewHolder.text_title.setText(data.getTitle());
		}else{
			viewHolder.layoutData.setVisibility(View.GONE);
			viewHolder.layoutLoad.setVisibility(View.VISIBLE);
			if(!isLoading){
				isLoading = true;
				// Starting from index 1, the first loader bind requests url+"2", and a later
				// failure brings index back to 1.
				index++;
				AsycTaskLoadData load = new AsycTaskLoadData(context,this);
				load.execute(url+index);
				Log.w("NewUpdateAdapter", "url = "+url+index);
			}
		}

		return convertView;
	}

	@Override
	public void onReceiveDataStream(String url, InputStream inputStream) {
		Log.w("NewUpdateAdapter", "url = "+url);
		// A null stream means the fetch in AsycTaskLoadData threw.
		if(inputStream != null){
			String data = Util.inputStreamToString(inputStream);
			// The body "null", in any letter case, is the server's sign that no pages are left;
			// any other text is parsed as a page.
			if(data != null && !data.equalsIgnoreCase("null")){
				Log.w("NewUpdateAdapter", "data = "+data);
				isLoading = false;
				NewUpdateParse parse = new NewUpdateParse(data);
				arrayData.addAll(parse.getArrayData());
				notifyDataSetChanged();	
			}else if(data != null && data.equalsIgnoreCase("null")){
				Log.w("NewUpdateAdapter", "data = null");
				isLoading = false;
				isLoadAllItem = true;
				notifyDataSetChanged();
			}else{
				Log.w("NewUpdateAdapter", "data = else");
				isLoading = false;
				// the page that could not be read is asked for again
				index--;
				notifyDataSetChanged();
			}
		}else{
			// No notify here, so the loader row keeps its state until the list binds it again.
			Log.w("NewUpdateAdapter", "inputStream = null");
			// the same page is asked for again when the loader row next binds
			isLoading = false;
			index--;
		}
		
		
	}

	@Override
	public void onReceiveImage(String url, Bitmap image) {
		
	}
	
	/**
	 * Holds the row's views so a recycled convertView skips the findViewById lookups.
	 */
	class ViewHolder {
		LinearLayout layoutData;
		LinearLayout layoutLoad;
		ProgressBar progress;
		ImageView imageV;
		ImageView imageBar;
		TextView text_date;
		TextView text_title;
	}

}
