/*
 * Mutable holder for one event highlight, filled through its setters and read by the detail screen
 * and the bookmark store. Every value is kept as a string, coordinates and image lists included,
 * and is converted only where it is used.
 */
package tceb.application.ifairs.data;

/**
 * One event highlight as the feed parsers fill it. A field the feed lacks stays null.
 */
public class DataEventHighlight {
	/**
	 * Kept as a string and stored as the bookmark id.
	 */
	private String id;
	private String title;
	private String shortdesc;
	private String industry;
	/**
	 * Shown after "Date : " on the detail screen and saved with a bookmark.
	 */
	private String date;
	private String venue;
	/**
	 * Decimal latitude as text; the detail screen parses it with Double.parseDouble for the map
	 * screen, as it does lng.
	 */
	private String lat;
	private String lng;
	private String company;
	private String address;
	private String website;
	private String contact;
	private String email;
	/**
	 * Opened as a browser view intent by the detail screen's visit-web button.
	 */
	private String visitwebsite;
	/**
	 * URL of the host picture that the detail screen loads into img_host.
	 */
	private String thumbnail;
	/**
	 * Comma-separated picture URLs, which the detail screen splits into gallery entries.
	 */
	private String images;
	/**
	 * The event's link, shared as plain text and stored as the bookmark's url.
	 */
	private String urls;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShortdesc() {
		return shortdesc;
	}

	public void setShortdesc(String shortdesc) {
		this.shortdesc = shortdesc;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getVisitwebsite() {
		return visitwebsite;
	}

	public void setVisitwebsite(String visitwebsite) {
		this.visitwebsite = visitwebsite;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getUrls() {
		return urls;
	}

	public void setUrls(String urls) {
		this.urls = urls;
	}
}
