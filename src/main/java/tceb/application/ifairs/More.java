/*
 * Menu screen whose five image buttons each open one activity: ExhibitionNow, MoreMobile, AboutUs,
 * ContactUs or ReccommendedApp. onCreate inflates the layout, binds the buttons to this listener
 * and applies the shared Template.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import tceb.application.ifairs.util.Template;

public class More extends Activity implements View.OnClickListener{
	
	ImageView exnow,mobile,about,contact,recomment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		RelativeLayout main = new RelativeLayout(this);
	    LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.more, main);
	    
	    exnow = (ImageView) main.findViewById(R.id.more_image_exnow);
	    mobile = (ImageView) main.findViewById(R.id.more_image_mobile);
	    about = (ImageView) main.findViewById(R.id.more_image_about);
	    contact = (ImageView) main.findViewById(R.id.more_image_contact);
	    recomment = (ImageView) main.findViewById(R.id.more_image_recommend);
	    
	    exnow.setOnClickListener(this);
	    mobile.setOnClickListener(this);
	    about.setOnClickListener(this);
	    contact.setOnClickListener(this);
	    recomment.setOnClickListener(this);
	    
	    // Page 4 is the same value MoreMobile passes, so both screens build their Template with
	    // it.
	    new Template(this,main,4,R.drawable.main_bg);
	}
	/**
	 * Buttons are matched by reference; a click from any other view starts nothing.
	 */
	public void onClick(View view) {
		if(view == exnow)
		{
			Intent intent = new Intent(this,ExhibitionNow.class);
			startActivity(intent);
		}
		else if(view == mobile)
		{
			Intent intent = new Intent(this,MoreMobile.class);
			startActivity(intent);
		}
		else if(view == about)
		{
			Intent intent = new Intent(this,AboutUs.class);
			startActivity(intent);
		}
		else if(view == contact)
		{
			Intent intent = new Intent(this,ContactUs.class);
			startActivity(intent);
		}
		else if(view == recomment)
		{
			Intent intent = new Intent(this,ReccommendedApp.class);
			startActivity(intent);
		}
	}
	
	
}
