/*
 * Immutable holder for one upcoming event, set once in the constructor and read through getters.
 */
package tceb.application.ifairs.data;

/**
 * One event of the upcoming_event feed.
 */
public class DataEventUpcoming {
	/**
	 * A numeric id, unlike the string id of DataEventHighlight.
	 */
	private int id;
	private String title;
	/**
	 * publish_up and publish_down are kept as the raw strings passed in; nothing here parses or
	 * orders them.
	 */
	private String publish_up;
	private String publish_down;
	private String urls;
	private String venue;

	public DataEventUpcoming(int id, String title, String publish_up, String publish_down, String urls, String venue) {
		this.id = id;
		this.title = title;
		this.publish_up = publish_up;
		this.publish_down = publish_down;
		this.urls = urls;
		this.venue = venue;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPublish_up() {
		return publish_up;
	}

	public String getPublish_down() {
		return publish_down;
	}

	public String getUrls() {
		return urls;
	}

	public String getVenue() {
		return venue;
	}
}
