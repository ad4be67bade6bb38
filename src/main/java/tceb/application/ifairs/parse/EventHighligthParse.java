/*
 * Same flow as the detail parser: the "result" string is parsed again as an array, and each
 * element becomes a DataEventHighlight. Only id, title, shortdesc, date, images, venue and urls
 * are copied here. The fields of the public lists are filled in the constructor, and exceptions
 * are printed rather than thrown.
 */
package tceb.application.ifairs.parse;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import tceb.application.ifairs.data.DataEventHighlight;

public class EventHighligthParse {
	public ArrayList<DataEventHighlight> arrData = new ArrayList<DataEventHighlight>();
	public ArrayList<String> urlCover = new ArrayList<String>();
	public EventHighligthParse(String data) {
		try{
			JSONObject jOb = new JSONObject(data);
			Hashtable<String, String> hData = new Hashtable<String, String>();
			
			Iterator<?> key = jOb.keys();
			
			while (key.hasNext()) {
				String _key = key.next().toString();
				hData.put(_key, jOb.getString(_key));
			}
			
			// A missing or malformed "result" throws here, which leaves both lists empty.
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
				item.setId(hDataItem.get("id"));
				item.setTitle(hDataItem.get("title"));
				item.setShortdesc(hDataItem.get("shortdesc"));
				item.setDate(hDataItem.get("date"));
				item.setImages(hDataItem.get("images"));
				item.setVenue(hDataItem.get("venue"));
				item.setUrls(hDataItem.get("urls"));
				// urlCover mirrors arrData index for index and holds each item's images value,
				// which is null if the key was absent.
				urlCover.add(item.getImages());
				arrData.add(item);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
