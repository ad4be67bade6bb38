/*
 * Feeds a Gallery from a list of image URLs with wide 480 by 320 cells scaled by scaleSize,
 * drawing on the static hImage table and urlLoad set on EventHighlightActivity. A URL is loaded
 * only when it is neither cached nor already in urlLoad, and each load start is logged with its
 * position. Cached bitmaps are set as they are, without the scaleBitmap step the other gallery
 * adapters use, and CENTER_CROP fits them to the cell. The image callback refreshes
 * EventHighlightActivity's list adapter.
 */
package tceb.application.ifairs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import tceb.application.ifairs.EventHighlightActivity;
import tceb.application.ifairs.data.ReceiveDataListener;
import tceb.application.ifairs.loadData.AsycTaskLoadImage;
import tceb.application.ifairs.util.ImageUtil;

public class GalleryAdapterVanueDetail extends BaseAdapter  implements ReceiveDataListener{
    private Context mContext;

    private FileInputStream fis;
 
    private ImageView[] mImages;
    
 
    private ArrayList<String> urlCover ;
    
  
    int mGalleryItemBackground;
    
    public GalleryAdapterVanueDetail(Context c, ArrayList<String> urlCover) {
        mContext = c;
        mImages = new ImageView[urlCover.size() ];
        this.urlCover = urlCover;
       
    }

    public int getCount() {
        return urlCover.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	String url = urlCover.get(position);
    	
    	ImageView imageView = new ImageView(mContext);
    
    	ImageUtil imageU = new ImageUtil(mContext);
        // Width and height scale by the same factor, keeping the 3:2 shape; for example, scaleSize
        // 1.5 gives 720 by 480.
        imageView.setLayoutParams(new Gallery.LayoutParams((int) (480*imageU.scaleSize()), (int)(320*imageU.scaleSize())));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Adding the URL to urlLoad right after execute stops repeat loads from any adapter that
        // checks the set.
        if(EventHighlightActivity.hImage.get(url) == null && !EventHighlightActivity.urlLoad.contains(url)) {
        	Log.w("", "LOAD"+position);
        	AsycTaskLoadImage loadImage = new AsycTaskLoadImage(null, null,EventHighlightActivity.hImage, this, this,null);
			loadImage.execute(new String[]{url});
			EventHighlightActivity.urlLoad.add(url);
		}

       

        if(EventHighlightActivity.hImage.get(url) != null) {
        	Bitmap image = EventHighlightActivity.hImage.get(url);
        	// Setting the bitmap produces a BitmapDrawable, which the cast on the next line needs.
        	imageView.setImageBitmap(image);
        	 ((BitmapDrawable)imageView.getDrawable()).setAntiAlias(true);
        }
      
       
      
        
        return imageView;
    }
    
    /**
     * Gives 1 / 2^|offset|, for example 0.5 for offsets 1 and -1.
     */
    public float getScale(boolean focused, int offset) {
        /* Formula: 1 / (2 ^ offset) */
        return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));
    }

	@Override
	public void onReceiveDataStream(String url, InputStream inputStream) {
		
	}

	@Override
	public void onReceiveImage(String url, Bitmap image) {
		if(EventHighlightActivity.adapter != null)
			EventHighlightActivity.adapter.notifyDataSetChanged();
	}
    
    
    
}
