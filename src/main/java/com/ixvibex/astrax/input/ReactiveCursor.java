/*
 * Loads a fixed set of named mouse cursor images once, at construction, and switches the system
 * cursor by name. An unknown name leaves the current cursor unchanged.
 */
package com.ixvibex.astrax.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.graphics.Pixmap;

import java.util.HashMap;
import java.util.Map;

public class ReactiveCursor {
	Map<String, Cursor> cursors;
	
	public ReactiveCursor() {
		cursors = new HashMap<String, Cursor>();
		addCursor("default", "cursors/cursor.png", 0, 0);
		addCursor("edit", "cursors/cursor_edit.png", 0, 0);
		addCursor("paint", "cursors/cursor_paint.png", 0, 0);
		addCursor("inspect", "cursors/cursor_inspect.png", 0, 0);
		addCursor("erase", "cursors/cursor_erase.png", 0, 0);
		addCursor("select", "cursors/cursor_select.png", 0, 0);
		// Text and cross cursors use a hotspot 16 pixels in from the top-left; the others point
		// from the corner itself.
		addCursor("text", "cursors/cursor_text.png", 16, 16);
		addCursor("cross", "cursors/cursor_cross.png", 16, 16);
	}
	
	private void addCursor(String cursorName, String file, int x, int y) {
		Pixmap pixmap = new Pixmap(Gdx.files.internal(file));
		Cursor cursor = Gdx.graphics.newCursor(pixmap, x, y);
		// The pixmap is freed once the cursor has been built from it.
		pixmap.dispose();
		cursors.put(cursorName, cursor);
	}
	
	public void resetCursor() {
		this.setActiveCursor("default");
	}
	
	public void setActiveCursor(String cursorName) {
		Cursor cursor = cursors.get(cursorName);
		if (cursor != null) {
			Gdx.graphics.setCursor(cursor);
		}
	}
}
