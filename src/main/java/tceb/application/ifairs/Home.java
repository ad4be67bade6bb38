/*
 * Builds the home grid from the static venue table in Snippet, keeping a parallel list of
 * DataVanue objects so that a tapped cell can hand its whole venue to HomeVanueDetail.
 */
package tceb.application.ifairs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import snippet.Snippet;
import tceb.application.ifairs.data.DataVanue;
import tceb.application.ifairs.util.Template;

/**
 * Launcher screen and home tab: a grid of the venues in Snippet's table. A tap opens the venue.
 */
public class Home extends Activity {
	/**
	 * Index-aligned with the names in the grid adapter: both lists gain an entry in the same loop
	 * pass, so grid position n is arrayData.get(n).
	 */
	ArrayList<DataVanue> arrayData = new ArrayList<DataVanue>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home, layout);

		// row: name,title,address,lat,lon,tel,email,web; rows with no name are unused slots
		String[][] data = new Snippet().getData();
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < data.length; i++) {
			String[] row = data[i];
			if (row[0].length() == 0)
				continue;
			// venue_id is the table row index plus one and counts skipped rows too: if row 1 is
			// empty, row 2 becomes venue 3. Columns 3 and 4 are joined with a comma into the
			// single latlong value.
			arrayData.add(new DataVanue(row[0], row[2], row[5], row[6], row[7], row[3] + "," + row[4], i + 1));
			names.add(row[0]);
		}

		GridView grid = (GridView) layout.findViewById(R.id.GridView);
		grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Home.this, HomeVanueDetail.class);
				intent.putExtra("data", arrayData.get(position));
				startActivity(intent);
			}
		});

		new Template(this, layout, 0, R.drawable.main_bg);
	}
}
