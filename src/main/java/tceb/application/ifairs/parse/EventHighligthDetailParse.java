/*
 * Turns a JSON response into a list of DataEventHighlight items carrying the full set of detail
 * fields. The response's "result" value is read as a string and parsed again as an array. All work
 * happens in the constructor, and callers read the two public lists afterwards. Any exception is
 * only printed, so the lists keep whatever items were added before the failure.
 */
package tceb.application.ifairs.parse;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import tceb.application.ifairs.data.DataEventHighlight;

public class EventHighligthDetailParse {
	public ArrayList<DataEventHighlight> arrData = new ArrayList<DataEventHighlight>();
	public ArrayList<String> urlCover = new ArrayList<String>();
	public EventHighligthDetailParse(String data) {
		try{
			JSONObject jOb = new JSONObject(data);
			Hashtable<String, String> hData = new Hashtable<String, String>();
			
			Iterator<?> key = jOb.keys();
			
			while (key.hasNext()) {
				String _key = key.next().toString();
				hData.put(_key, jOb.getString(_key));
			}
			
			// Every top-level value was stored as a string, so the array under "result" has to be
			// parsed a second time here.
			final JSONArray jArr = new JSONArray(hData.get("result"));
			for(int i=0;i<jArr.length();i++){
				final DataEventHighlight item = new DataEventHighlight();
				JSONObject jItem = jArr.getJSONObject(i);
				Hashtable<String, String> hDataItem = new Hashtable<String, String>();
				Iterator<?> keyItem = jItem.keys();
				while (keyItem.hasNext()) {
					String _keyItem = keyItem.next().toString();
					hDataItem.put(_keyItem, jItem.getString(_keyItem));
				}
				// Hashtable.get returns null for an absent key, so a field missing from an element
				// reaches its setter as null.
				item.setId(hDataItem.get("id"));
				item.setTitle(hDataItem.get("title"));
				item.setShortdesc(hDataItem.get("shortdesc"));
				item.setIndustry(hDataItem.get("industry"));
				item.setDate(hDataItem.get("date"));
				item.setVenue(hDataItem.get("venue"));
				item.setLat(hDataItem.get("lat"));
				item.setLng(hDataItem.get("lng"));
				item.setCompany(hDataItem.get("company"));
				item.setAddress(hDataItem.get("address"));
				item.setWebsite(hDataItem.get("website"));
				item.setContact(hDataItem.get("contact"));
				item.setEmail(hDataItem.get("email"));
				item.setVisitwebsite(hDataItem.get("visitwebsite"));
				item.setThumbnail(hDataItem.get("thumbnail"));
				item.setImages(hDataItem.get("images"));
				item.setUrls(hDataItem.get("urls"));
				// urlCover is filled in step with arrData, so index i of each list refers to the
				// same element. The value added may be null.
				urlCover.add(item.getImages());
				arrData.add(item);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
