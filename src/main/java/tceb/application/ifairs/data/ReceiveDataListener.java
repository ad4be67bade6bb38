/*
 * Callbacks the loader tasks call from onPostExecute with a fetched bitmap or a raw response
 * stream, tagged with the requested URL.
 */
package tceb.application.ifairs.data;

import android.graphics.Bitmap;

import java.io.InputStream;

public interface ReceiveDataListener {
	public void onReceiveImage(String url, Bitmap image);
	public void onReceiveDataStream(String url, InputStream inputStream);
}
