/*
 * Shows a static information screen: the aboutus layout is inflated into a new RelativeLayout, a
 * font from the app's assets goes on four text views, and the finished layout is passed to
 * Template with 41 and the main background. Two image views share one click handler that opens a
 * fixed web page in the browser through an ACTION_VIEW intent.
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

public class AboutUs extends Activity  implements OnClickListener
{
	TextView text1,text2,text3,text4;
	ImageView image_facebook,image_twitter;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.aboutus, layout);
		Typeface face = Typeface.createFromAsset(getAssets(), "OPTIMA.TTF");
		
		image_facebook = (ImageView) layout.findViewById(R.id.image_facebook);
		image_twitter = (ImageView) layout.findViewById(R.id.image_twitter);
		image_facebook.setOnClickListener(this);
		image_twitter.setOnClickListener(this);
		
		text1 = (TextView) layout.findViewById(R.id.more_text1);
		text2 = (TextView) layout.findViewById(R.id.more_text2);
		text3 = (TextView) layout.findViewById(R.id.more_text3);
		text4 = (TextView) layout.findViewById(R.id.more_text4);
		text1.setTypeface(face);
		// The second and fourth text views use the bold style of the same font; the first and
		// third use the plain style.
		text2.setTypeface(face, Typeface.BOLD);
		text3.setTypeface(face);
		text4.setTypeface(face, Typeface.BOLD);
		
		// Template gets the container only after every view in it has been looked up and wired.
		new Template(this, layout, 41, R.drawable.main_bg);
	}
	@Override
	public void onClick(View v) {
		// Only the two images register this listener, so any view that is not image_facebook takes
		// the else branch; another view added to this listener would open the second page as well.
		if(v == image_facebook)
		{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.facebook.com/example.bureau"));
			startActivity(browserIntent);
		}
		else
		{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://twitter.com/example_bureau"));
			startActivity(browserIntent);
		}
		
	}
}
