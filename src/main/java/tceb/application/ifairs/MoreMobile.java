/*
 * Screen with three image buttons. Two of them open WebPage with a URL under the extra "LINK", one
 * for sign-up and one for viewing issues. The third shows a "coming soon" dialog.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tceb.application.ifairs.util.Template;

public class MoreMobile extends Activity implements View.OnClickListener{
	
	/**
	 * The field named view is hidden inside onClick by its parameter of the same name.
	 */
	ImageView signup,view,available;
	TextView more_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		RelativeLayout main = new RelativeLayout(this);
	    LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.more_mobile, main);
	    
	    Typeface face = Typeface.createFromAsset(getAssets(), "OPTIMA.TTF");
	    
	    signup = (ImageView) main.findViewById(R.id.more_image_signup);
	    view = (ImageView) main.findViewById(R.id.more_image_view);
	    available = (ImageView) main.findViewById(R.id.more_image_avalable);
	    more_text = (TextView) main.findViewById(R.id.more_text);
	    
	    more_text.setTypeface(face);
	    
	    signup.setOnClickListener(this);
	    view.setOnClickListener(this);
	    available.setOnClickListener(this);
	    
	    // Uses page 4, the same value as the More screen.
	    new Template(this,main,4,R.drawable.main_bg);
	}

	/**
	 * Inside this method view is the clicked view; the field must be reached as this.view.
	 */
	public void onClick(View view) {
		if(view == signup)
		{
			Intent intent = new Intent(this,WebPage.class);
			// WebPage receives the sign-up page address under the key "LINK".
			intent.putExtra("LINK","http://expo-portal.example/exhibition-now/m/register.php");
			startActivity(intent);
		}
		else if(view == this.view)
		{
			Intent intent = new Intent(this,WebPage.class);
			intent.putExtra("LINK","http://expo-portal.example/exhibition-now/m/issue.php");
			startActivity(intent);
		}
		else if(view == available)
		{
			 // The dialog carries only an OK button that dismisses it; nothing else happens.
			 AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			 builder2.setTitle("Available on ipad");
			  builder2.setMessage("Coming soon!!!")
			       .setCancelable(true)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.dismiss();
			           }
			       });
			    AlertDialog dialog2 = builder2.create();
			    dialog2.show();
		}
	}
	
	
}
