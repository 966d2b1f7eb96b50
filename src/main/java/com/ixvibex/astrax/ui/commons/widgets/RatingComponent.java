/*
 * Shows a row of `size` images that all start with the style's empty drawable. setRating switches
 * the leading images to the style's up drawable, which makes the row work as a star-style rating
 * display.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.ArrayList;
import java.util.List;

public class RatingComponent extends HorizontalGroup {
	
	/**
	 * Skin style holding the two drawables. The constructor looks it up by name, so the skin must
	 * define one under the given style name.
	 */
	public static class RatingComponentStyle {
		Drawable up,empty;
	}
	
	private RatingComponentStyle style;
	
	private List<Image> images = new ArrayList<Image>();
	
	private boolean editable = false; 
	
	public RatingComponent(Skin skin,String style,int size) {
		this.style = skin.get(style,RatingComponentStyle.class);
		
		pad(3);
		space(5);
		
		for(int i = 0;i<size;i++) {
			
			Image image = new Image(this.style.empty);
			addActor(image);
			images.add(image);
			
		}
		
		pack();
		
	}
	
	public RatingComponent(Skin skin,int size) {
		this(skin,"default",size);
	}
	
	public void setRating(int rating) {
		
		for(int i = 0;i<images.size();i++) {
			Image image = images.get(i);
			// Images before index `rating` are filled and the rest are emptied. For example, with
			// size 5 and rating 3, images 0 to 2 are up and 3 to 4 are empty. A rating of 0 or
			// less empties every image, and a rating of size or more fills them all.
			if(i < rating) {
				image.setDrawable(style.up);
			} else {
				image.setDrawable(style.empty);
			}
		}
		
	}
	
}
