package tceb.application.ifairs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import tceb.application.ifairs.BookMark;
import tceb.application.ifairs.EventHighlightActivity;
import tceb.application.ifairs.Home;
import tceb.application.ifairs.More;
import tceb.application.ifairs.NewsUpdate;
import tceb.application.ifairs.R;

/**
 * Frames an activity's own view with a header image, a back button and a bottom tab bar. The
 * constructor replaces the activity's content with R.layout.template and fills its header, center
 * and bottom containers. The page code picks the header image and the highlighted tab, and it
 * stops the current tab from launching itself again. Codes 0, 101 and 102 map to the home tab, 1
 * to news, 2 to event, 3 to bookmark, and 4, 41, 42 and 43 to more.
 */
public class Template {

	private Activity act = null;
	private RelativeLayout header = null;
	private RelativeLayout center = null;
	private RelativeLayout bottom = null;
	/**
	 * Read by both builders and also later, when a tab is clicked.
	 */
	private int page = 0;

	/**
	 * The constructor calls setContentView itself. bg is a drawable resource applied to view's
	 * background. view is then added to the center container, so it must not already have a
	 * parent, or addView throws IllegalStateException.
	 */
	public Template(Activity act, View view, int page, int bg) {
		this.act = act;
		this.page = page;
		// This must run before the findViewById calls, which would otherwise not find the three
		// containers.
		this.act.setContentView(R.layout.template);

		view.setBackgroundResource(bg);

		header = (RelativeLayout) this.act.findViewById(R.id.template_header);
		center = (RelativeLayout) this.act.findViewById(R.id.template_center);
		bottom = (RelativeLayout) this.act.findViewById(R.id.template_bottom);

		header.addView(templateHeader());
		bottom.addView(templateBottom());
		center.addView(view);
	}

	private View templateHeader() {
		final RelativeLayout layout = new RelativeLayout(act);
		LayoutInflater vi = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		vi.inflate(R.layout.template_header, layout);

		final ImageView back = (ImageView) layout.findViewById(R.id.main_back);
		final ImageView header = (ImageView) layout.findViewById(R.id.main_header);
		
		// A page code outside the listed values leaves the header image as the layout defines it.
		if (page == 0) {
			header.setImageResource(R.drawable.main_header);
		} else if (page == 101) {
			header.setImageResource(R.drawable.main_home_toward);
		} else if (page == 102) {
			header.setImageResource(R.drawable.main_venues_headr);
		} else if (page == 1) {
			header.setImageResource(R.drawable.main_news_header);
		} else if (page == 2) {
			header.setImageResource(R.drawable.main_event_header);
		} else if (page == 3) {
			header.setImageResource(R.drawable.main_bookmark_header);
		} else if (page == 4) {
			header.setImageResource(R.drawable.main_more_header);
		} else if (page == 41) {
			header.setImageResource(R.drawable.main_about_header);
		} else if (page == 42) {
			header.setImageResource(R.drawable.main_contact_header);
		} else if (page == 43) {
			header.setImageResource(R.drawable.main_recommend_header);
		}
		
		back.setImageResource(R.drawable.main_back);
		
		// Back only finishes this activity, returning to whichever one lies beneath it.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.finish();
			}
		});

		return layout;
	}

	private View templateBottom() {
		final RelativeLayout layout = new RelativeLayout(act);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LayoutInflater vi = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		vi.inflate(R.layout.template_bottom, layout);

		final ImageView home = (ImageView) layout.findViewById(R.id.main_home);
		final ImageView news = (ImageView) layout.findViewById(R.id.main_news);
		final ImageView event = (ImageView) layout.findViewById(R.id.main_event);
		final ImageView bookmark = (ImageView) layout.findViewById(R.id.main_bookmark);
		final ImageView more = (ImageView) layout.findViewById(R.id.main_more);

		// Exactly one tab gets its hover image for a known code. For other codes every tab keeps
		// the image from the layout.
		if (page == 0 || page == 101 || page == 102) {
			home.setImageResource(R.drawable.main_home_hover);
			news.setImageResource(R.drawable.main_news);
			event.setImageResource(R.drawable.main_event);
			bookmark.setImageResource(R.drawable.main_bookmark);
			more.setImageResource(R.drawable.main_more);
		} else if (page == 1) {
			home.setImageResource(R.drawable.main_home);
			news.setImageResource(R.drawable.main_news_hover);
			event.setImageResource(R.drawable.main_event);
			bookmark.setImageResource(R.drawable.main_bookmark);
			more.setImageResource(R.drawable.main_more);
		} else if (page == 2) {
			home.setImageResource(R.drawable.main_home);
			news.setImageResource(R.drawable.main_news);
			event.setImageResource(R.drawable.main_event_hover);
			bookmark.setImageResource(R.drawable.main_bookmark);
			more.setImageResource(R.drawable.main_more);
		} else if (page == 3) {
			home.setImageResource(R.drawable.main_home);
			news.setImageResource(R.drawable.main_news);
			event.setImageResource(R.drawable.main_event);
			bookmark.setImageResource(R.drawable.main_bookmark_hover);
			more.setImageResource(R.drawable.main_more);
		} else if (page == 4 || page == 41 || page == 42 || page == 43) {
			home.setImageResource(R.drawable.main_home);
			news.setImageResource(R.drawable.main_news);
			event.setImageResource(R.drawable.main_event);
			bookmark.setImageResource(R.drawable.main_bookmark);
			more.setImageResource(R.drawable.main_more_hover);
		}

		// Tapping the tab of the current page does nothing. Any other tab starts its activity
		// without finishing this one.
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (page != 0 && page != 101 && page != 102) {
					Intent intent = new Intent(act, Home.class);
					act.startActivity(intent);
				}
			}
		});

		news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (page != 1) {
					Intent intent = new Intent(act, NewsUpdate.class);
					act.startActivity(intent);
				}
			}
		});

		event.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (page != 2) {
					Intent intent = new Intent(act, EventHighlightActivity.class);
					act.startActivity(intent);
				}
			}
		});

		bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (page != 3) {
					Intent intent = new Intent(act, BookMark.class);
					act.startActivity(intent);
				}
			}
		});

		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With page 42, for example, tapping More does nothing, because codes 41 to 43
				// count as the More tab.
				if (page != 4 && page != 41 && page != 42 && page != 43) {
					Intent intent = new Intent(act, More.class);
					act.startActivity(intent);
				}
			}
		});

		return layout;
	}
}
