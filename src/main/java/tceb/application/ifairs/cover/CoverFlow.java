package tceb.application.ifairs.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The event highlight cover flow: a Gallery of the event covers.
 */
public class CoverFlow extends Gallery {

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
