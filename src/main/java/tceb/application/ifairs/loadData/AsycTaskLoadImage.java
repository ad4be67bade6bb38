/*
 * Downloads bitmaps in the background in two modes. With exactly one URL it returns the bitmap,
 * and onPostExecute sets it on iv, calls the listener, stores it in hImage under that URL and
 * notifies whichever adapters were given. With zero or several URLs each one is decoded into
 * hImage as it arrives, progress is published after each so the adapters refresh, and the task
 * returns null, so onPostExecute only hides the progress bar. Every view, cache and adapter
 * reference is optional and null-checked before use, except hImage in the multi-URL mode.
 */
package tceb.application.ifairs.loadData;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

import tceb.application.ifairs.data.ReceiveDataListener;

public class AsycTaskLoadImage extends AsyncTask<String, Bitmap, Bitmap>{

	private ImageView iv = null;
	private ProgressBar pb = null;
	private String url = "";
	private Hashtable<String, Bitmap> hImage = null;
	private ReceiveDataListener receive = null;
	private BaseAdapter list = null;
	private BaseExpandableListAdapter listExpandable = null;

	/**
	 * Only the target view is set, so nothing is cached and no adapter is notified.
	 */
	public AsycTaskLoadImage(ImageView iv) {
		this.iv = iv;
	}
	public AsycTaskLoadImage(ImageView iv,ProgressBar pb,Hashtable<String, Bitmap> hImage,ReceiveDataListener receive,BaseAdapter list,BaseExpandableListAdapter listExpandable) {
		this.iv = iv;
		this.pb = pb;
		this.hImage = hImage;
		this.receive = receive;
		this.list = list;	
		this.listExpandable = listExpandable;
	}
	
	public AsycTaskLoadImage(ReceiveDataListener receive) {
		this.receive = receive;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(pb != null)pb.setVisibility(View.VISIBLE);
	}

	@Override
	protected Bitmap doInBackground(String... params) {

		try {			
			// Zero URLs also take this branch; the loop runs no times and the result is null.
			if(params.length != 1){				
				Bitmap b = null;
				InputStream in;
				for(int i=0;i<params.length;i++){
					try{
						URL url = new URL(params[i]);
						in = (InputStream) url.getContent();
						b = BitmapFactory.decodeStream(in);					
						in.close();
						// This mode needs a non-null hImage; otherwise put throws and the inner
						// catch drops that bitmap.
						hImage.put(params[i], b);
					}catch(Exception e){
						e.getStackTrace();
					}
					// Called even when this URL failed, in which case b still holds the previous
					// bitmap or null.
					super.publishProgress(b);
				}						
			}
			else{
				this.url = params[0];
				URL url = new URL(this.url);
				InputStream in = (InputStream) url.getContent();
				Bitmap b = BitmapFactory.decodeStream(in);						
				in.close();
				return b;
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}

	@Override
	protected void onProgressUpdate(Bitmap... result) {
		if(result != null){
			if(list != null)list.notifyDataSetChanged();
			if(listExpandable != null)listExpandable.notifyDataSetChanged();
		}				
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		// Null covers both a failed single download and every multi-URL run.
		if(result != null){
			if(pb != null)pb.setVisibility(View.INVISIBLE);
			if(iv != null){
				iv.setImageBitmap(result);
				iv.postInvalidate();
			}			
			if(receive != null)receive.onReceiveImage(url, result);
			if(list != null)list.notifyDataSetChanged();
			// Stored under params[0], the key that NewUpdateAdapter looks up with data.getImage().
			if(hImage != null)hImage.put(url, result);
			if(listExpandable != null)listExpandable.notifyDataSetChanged();
		}else{
			if(pb != null)pb.setVisibility(View.INVISIBLE);
		}		
	}
}
