/*
 * Sets the video layout directly, attaches media controls to the VideoView and starts playing the
 * URI from the extra as soon as the activity is created; unlike the other screens here, it does
 * not use Template.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the venue video whose URL HomeVanueDetail passes in the "link" extra.
 */
public class VideoExhibition extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview);

		VideoView video = (VideoView) findViewById(R.id.VideoView);
		video.setMediaController(new MediaController(this));
		video.setVideoURI(Uri.parse(getIntent().getExtras().getString("link")));
		video.start();
	}
}
