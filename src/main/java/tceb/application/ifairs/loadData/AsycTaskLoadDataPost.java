/*
 * Sends the entries of hData as a form-encoded POST with DefaultHttpClient on a background thread
 * and passes the response body stream to the listener. If hData is null, no request is sent and
 * the result is null. The listener is called only when the stream and the listener are both
 * non-null, so a failed or skipped request produces no callback at all. Here a listener cannot
 * tell a failure from a request still in progress, whereas AsycTaskLoadData reports failures as
 * null.
 */
package tceb.application.ifairs.loadData;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import tceb.application.ifairs.data.ReceiveDataListener;

public class AsycTaskLoadDataPost extends AsyncTask<String, Void, InputStream> {

	private Context context = null;
	private ReceiveDataListener receive = null;
	private String url = "";
	private List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
	private Hashtable<String, String> hData = null;

	public AsycTaskLoadDataPost(Context context,ReceiveDataListener receive, Hashtable<String, String> hData) {
		this.context = context;
		this.receive = receive;
		this.hData = hData;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected InputStream doInBackground(String... params) {

		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost postRequest = new HttpPost(params[0]);
			InputStream in = null;
			HttpResponse respones = null;
			url = params[0];
			// The request is only executed inside this branch, so a null hData sends nothing.
			if (hData != null) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						1);				
				// Hashtable enumeration order is not fixed, so the order of fields in the body can
				// vary between runs.
				for (Enumeration<?> e = hData.keys(); e.hasMoreElements();) {
					String key = (String) e.nextElement();
					nameValuePairs.add(new BasicNameValuePair(key, hData
							.get(key)));
				}
				postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				respones = httpClient.execute(postRequest);
				in = respones.getEntity().getContent();
			}
			return in;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(Void... item) {

	}

	@Override
	protected void onPostExecute(InputStream result) {
		// Nothing is reported on failure, unlike AsycTaskLoadData.
		if (result != null && receive != null) {
			receive.onReceiveDataStream(url, result);
		}
	}
}
