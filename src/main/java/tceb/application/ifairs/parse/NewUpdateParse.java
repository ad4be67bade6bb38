/*
 * Builds a list of DataNews from the JSON array stored as a string under "result". The list is
 * read back through getArrayData.
 */
package tceb.application.ifairs.parse;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tceb.application.ifairs.data.DataNews;

public class NewUpdateParse {
	
	private ArrayList<DataNews> 	arrayData 		= new ArrayList<DataNews>();
	
	public NewUpdateParse(String data){
		try {
			String dataNew = new JSONObject(data).getString("result");
			Log.w("", "dataNew = "+dataNew);
			JSONArray jsonArray = new JSONArray(dataNew);
			for(int i=0; i<jsonArray.length(); i++){
				JSONObject	objJson 	= jsonArray.getJSONObject(i);
				// getInt and getString throw a JSONException when a key is missing. That ends the
				// loop at this element, and the items already added are kept.
				int 		id 			= objJson.getInt("id");
				String	 	title 		= objJson.getString("title");
				String 		image 		= objJson.getString("images");
				String 		date 		= 	objJson.getString("date");
				Log.w("", ""+id);
				Log.w("", ""+title);
				Log.w("", ""+image);
				Log.w("", ""+date);
				arrayData.add(new DataNews(id, title, image, date));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<DataNews> getArrayData(){
		return arrayData;
	}

}
