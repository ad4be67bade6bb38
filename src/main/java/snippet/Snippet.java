/*
 * Holds a fixed table of nine venue rows, each eight strings in the order the field comment gives
 * (name, title, address, latitude, longitude, phone, email, web), with coordinates kept as text;
 * the first three rows are filled and the last six are all empty strings.
 */
package snippet;

public class Snippet {
	// data[index][name,title,address,lat,lon,tel,email,web];

	private String data[][] = {
			{
					"IMPACT",
					"IMPACT",
					"99 Popular Road, Banmai Subdistrict, Pakkred District, Nonthaburi 11120, Thailand",
					"13.9155",
					"100.5490",
					"+66(0)-2833-4455",
					"info@impact.co.th",
					"http://www.impact.co.th" },
			{
					"BITEC",
					"Bangkok International Trade &amp; Exhibition Centre (BITEC)",
					"88 Bangna-Trad Road (Km.1), Bangna, Bangkok 10260, Thailand",
					"13.67245",
					"100.61082",
					"+66-2749-3939",
					"SalesEnquiries@bitec.net",
					"http://www.bitec.co.th/index.php" },
			{
					"QSNCC",
					"Queen Sirikit National Convention Centre (QSNCC)",
					"60 New Rachadapisek Road, Klongtoey,Bangkok 10110, Thailand",
					"13.72446", "100.55889", "+66(0) 2229 3000",
					"info@qsncc.com", "http://www.qsncc.co.th" },
			{ "", "", "", "", "", "", "", "" }, { "", "", "", "", "", "", "", "" },
			{ "", "", "", "", "", "", "", "" }, { "", "", "", "", "", "", "", "" },
			{ "", "", "", "", "", "", "", "" }, { "", "", "", "", "", "", "", "" } };

	/**
	 * Returns the array the field holds, so a caller that writes into it changes what later calls
	 * see.
	 */
	public String[][] getData() {
		return data;
	}
}
