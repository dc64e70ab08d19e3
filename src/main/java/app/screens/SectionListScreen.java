/*
 * Rebuilds the rows as one SectionItem per JSON object in listData, using its "section_title" and
 * "section_subtitle"; entries that are not objects are skipped, and a null listData leaves the old
 * rows in place.
 */
package app.screens;

import messageinbox.SectionItem;

import org.json.JSONObject;

public final class SectionListScreen extends ListScreen {

	@Override
	public void buildRowItems() {
		if(this.listData == null) {
			return;
		}
		
		rowItems.clear();
		for(int i = 0; i < this.listData.length(); i++) {
			JSONObject json = this.listData.optJSONObject(i);
			if (json != null) {
				SectionItem item = new SectionItem(json.optString("section_title"), json.optString("section_subtitle"), json, this);
				rowItems.add(item);
			}
		}
	}

}
