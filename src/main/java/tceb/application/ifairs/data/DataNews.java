/*
 * Immutable holder for one news item, set once by the constructor and read only through getters;
 * the image and the date are kept as unparsed strings.
 */
package tceb.application.ifairs.data;

/**
 * One item of a news feed page.
 */
public class DataNews {
	private int id;
	private String title;
	private String image;
	private String date;

	public DataNews(int id, String title, String image, String date) {
		this.id = id;
		this.title = title;
		this.image = image;
		this.date = date;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getDate() {
		return date;
	}
}
