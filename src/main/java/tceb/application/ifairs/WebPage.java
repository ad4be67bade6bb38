/*
 * Inflates the web page layout, loads the URL from the extra into its WebView, and hands the
 * layout to Template with 4, as ExhibitionNow does.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import tceb.application.ifairs.util.Template;

/**
 * Shows the page passed in the "LINK" extra.
 */
public class WebPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.webpage, layout);

		WebView web = (WebView) layout.findViewById(R.id.webview);
		// The key is the upper-case "LINK", unlike the lower-case "link" that VideoExhibition
		// reads.
		web.loadUrl(getIntent().getExtras().getString("LINK"));

		new Template(this, layout, 4, R.drawable.main_bg);
	}
}
