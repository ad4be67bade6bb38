package tceb.application.ifairs.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Scales bitmaps for the screen. Sizes given in pixels at density 1 grow with scaleSize, e.g. a
 * scale of 1.5 turns 300 into 450.
 */
public class ImageUtil {

	private Context context = null;

	public ImageUtil(Context context) {
		this.context = context;
	}

	public float scaleSize() {
		return context.getResources().getDisplayMetrics().density;
	}

	public Bitmap scaleBitmap(Bitmap image, int w, int h) {
		return Bitmap.createScaledBitmap(image, w, h, true);
	}

	public Bitmap scaleBitmap(Bitmap image) {
		return scaleBitmap(image, (int) (image.getWidth() * scaleSize()), (int) (image.getHeight() * scaleSize()));
	}
}
