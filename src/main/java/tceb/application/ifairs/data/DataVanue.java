/*
 * Immutable venue record that Home builds from its venue table and passes whole to HomeVanueDetail
 * as a Serializable intent extra.
 */
package tceb.application.ifairs.data;

import java.io.Serializable;

/**
 * One venue, handed to HomeVanueDetail under the "data" extra. latlong is "lat,lon".
 */
public class DataVanue implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the serialized form matched to this class when the extra is
	 * read back.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String address;
	private String tel;
	private String email;
	private String web;
	private String latlong;
	/**
	 * Home sets this to the table row index plus one, so it counts from 1.
	 */
	private int venue_id;

	public DataVanue(String name, String address, String tel, String email, String web, String latlong, int venue_id) {
		this.name = name;
		this.address = address;
		this.tel = tel;
		this.email = email;
		this.web = web;
		this.latlong = latlong;
		this.venue_id = venue_id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getEmail() {
		return email;
	}

	public String getWeb() {
		return web;
	}

	public String getLatlong() {
		return latlong;
	}

	public int getVenue_id() {
		return venue_id;
	}
}
