/*
 * Fetches one URL on a background thread with URL.getContent and hands the open stream to the
 * listener in onPostExecute. Any exception gives a null stream, and the listener is still called
 * with null. The listener reads the stream itself, so the constructor relaxes StrictMode for the
 * calling thread to let that read run there.
 */
package tceb.application.ifairs.loadData;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.io.InputStream;
import java.net.URL;

import tceb.application.ifairs.data.ReceiveDataListener;

public class AsycTaskLoadData extends AsyncTask<String, Void, InputStream>{

	private Context context = null;	
	private ReceiveDataListener receive = null;
	private String url = "";

	public AsycTaskLoadData(Context context,ReceiveDataListener receive) {
		this.context = context;
		this.receive = receive;
		// permitAll turns off every StrictMode thread check on the thread that builds the task.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected InputStream doInBackground(String... params) {
		
		try {			
			// Kept so the callback can report which URL it answers for.
			this.url = params[0];
			URL url = new URL(params[0]);
			InputStream in = (InputStream) url.getContent();
			return in;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}

	@Override
	protected void onProgressUpdate(Void... item) {
		
	}
	
	@Override
	protected void onPostExecute(InputStream result) {
		// Both branches pass result unchanged, so a failed fetch still reaches the listener as
		// null.
		if(result != null)
			receive.onReceiveDataStream(url,result);
		else
			receive.onReceiveDataStream(url,null);
	}
}
