/*
 * Immutable holder for one recommended app, whose icon image, title and link are strings set once
 * by the constructor and read through getters.
 */
package tceb.application.ifairs.data;

/**
 * One app of the recommend feed.
 */
public class DataReccomend {
	private int id;
	private String icon_img;
	private String icon_title;
	private String icon_link;

	public DataReccomend(int id, String icon_img, String icon_title, String icon_link) {
		this.id = id;
		this.icon_img = icon_img;
		this.icon_title = icon_title;
		this.icon_link = icon_link;
	}

	public String getIcon_img() {
		return icon_img;
	}

	public String getIcon_title() {
		return icon_title;
	}

	public String getIcon_link() {
		return icon_link;
	}
}
