package tceb.application.ifairs.data;

/**
 * One row of the bookmark table. Its tag only picks the rows that getData returns.
 */
public class DataBookMark {
	private String id;
	private String title;
	private String date;
	private String venue;
	private String url;

	public DataBookMark(String id, String title, String date, String venue, String url, String tag) {
		this.id = id;
		this.title = title;
		this.date = date;
		this.venue = venue;
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getVenue() {
		return venue;
	}

	public String getUrl() {
		return url;
	}
}
