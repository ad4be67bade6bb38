/*
 * Inflates its layout into a RelativeLayout, wires its single button to start MoreMobile, and
 * passes the layout to Template instead of calling setContentView.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import tceb.application.ifairs.util.Template;

/**
 * Exhibition Now page; its button opens the mobile pages.
 */
public class ExhibitionNow extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.more_exnow, layout);

		ImageView mobile = (ImageView) layout.findViewById(R.id.more_mobile_button);
		mobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExhibitionNow.this, MoreMobile.class);
				startActivity(intent);
			}
		});

		// 4 is the value WebPage also passes; Home passes 0 and the highlight detail passes 2.
		new Template(this, layout, 4, R.drawable.main_bg);
	}
}
