/*
 * Shows the contact screen: the contactus layout is inflated into a RelativeLayout, a font from
 * assets goes on twelve text views, and six image views share one click handler. onClick finds the
 * action by comparing the clicked view with each field: a browser page for two social images and
 * the web image, a phone call, an email composer, or MapGoogleActivity at a fixed position. The
 * layout goes to Template with 42, the same number sent to the map screen as its page extra.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tceb.application.ifairs.util.Template;

public class ContactUs extends Activity implements OnClickListener {
	/**
	 * These views are only looked up to set the font; no text is changed in code.
	 */
	TextView text1, text2, text3, text4, text5, text6, text7, text8, text9,
			text10, text11, text12;
	ImageView image_facebook, image_twitter, call, email, map, web;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.contactus, layout);

		image_facebook = (ImageView) layout.findViewById(R.id.image_facebook);
		image_twitter = (ImageView) layout.findViewById(R.id.image_twitter);
		call = (ImageView) layout.findViewById(R.id.image_call);
		email = (ImageView) layout.findViewById(R.id.image_email);
		web = (ImageView) layout.findViewById(R.id.image_web);
		map = (ImageView) layout.findViewById(R.id.image_map);

		Typeface face = Typeface.createFromAsset(getAssets(), "OPTIMA.TTF");

		text1 = (TextView) layout.findViewById(R.id.more_text1);
		text2 = (TextView) layout.findViewById(R.id.more_text2);
		text3 = (TextView) layout.findViewById(R.id.more_text3);
		text4 = (TextView) layout.findViewById(R.id.more_text4);
		text5 = (TextView) layout.findViewById(R.id.more_text5);
		text6 = (TextView) layout.findViewById(R.id.more_text6);
		text7 = (TextView) layout.findViewById(R.id.more_text7);
		text8 = (TextView) layout.findViewById(R.id.more_text8);
		text9 = (TextView) layout.findViewById(R.id.more_text9);
		text10 = (TextView) layout.findViewById(R.id.more_text10);
		text11 = (TextView) layout.findViewById(R.id.more_text11);
		text12 = (TextView) layout.findViewById(R.id.more_text12);
		text1.setTypeface(face);
		text2.setTypeface(face);
		text3.setTypeface(face);
		text4.setTypeface(face);
		text5.setTypeface(face);
		text6.setTypeface(face);
		text7.setTypeface(face);
		text8.setTypeface(face);
		text9.setTypeface(face);
		text10.setTypeface(face);
		text11.setTypeface(face);
		text12.setTypeface(face);

		image_facebook.setOnClickListener(this);
		image_twitter.setOnClickListener(this);
		call.setOnClickListener(this);
		email.setOnClickListener(this);
		web.setOnClickListener(this);
		map.setOnClickListener(this);

		new Template(this, layout, 42, R.drawable.main_bg);
	}

	@Override
	public void onClick(View v) {
		// Each branch tests identity against a stored field, so a view that matches none of them
		// does nothing.
		if (v == image_facebook) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.facebook.com/example.bureau"));
			startActivity(browserIntent);
		} else if (v == image_twitter) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://twitter.com/example_bureau"));
			startActivity(browserIntent);
		} else if (v == call) {
			// ACTION_CALL places the call directly instead of opening the dialer, which needs the
			// CALL_PHONE permission; without it startActivity throws a SecurityException.
			String uri = "tel:+6620000000";
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(uri));
			startActivity(intent);

		} else if (v == email) {
			final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

			emailIntent.setType("text/plain");
			// setData clears the type set on the line before, so apps are matched on the mailto:
			// scheme alone.
			emailIntent.setData(Uri.parse("mailto:events@bureau.example"));
			// Starts the mail app in its own task rather than on top of this one.
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(emailIntent);
		} else if (v == web) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.bureau.example"));
			startActivity(browserIntent);
		} else if (v == map) {
			// The map screen gets page 42 and a latitude and longitude parsed from fixed strings
			// into doubles.
			Intent intent = new Intent(getApplicationContext(),
					MapGoogleActivity.class);
			intent.putExtra("page", 42);
			intent.putExtra("latitude", Double.parseDouble("13.746639"));
			intent.putExtra("longitude", Double.parseDouble("100.532218"));
			startActivity(intent);
		}

	}
}
