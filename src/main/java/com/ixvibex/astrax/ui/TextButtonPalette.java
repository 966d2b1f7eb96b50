/*
 * A Palette whose buttons are AstraXTextButtons, filled from items by a ButtonUpdater set in the
 * constructor. Each item is stored as its button's user object. Item entries show their amount as
 * text, while Module entries take an icon texture and color from their settings. Reset clears the
 * text, the icon and the user object.
 */
package com.ixvibex.astrax.ui;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Module;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.editor.Palette;
import com.ixvibex.astrax.util.StandardFormats;

public class TextButtonPalette<ITEM> extends Palette<AstraXTextButton, ITEM> {

	public TextButtonPalette(ComponentFactory factory) {
		super(factory);
		
		buttonUpdater = new ButtonUpdater<AstraXTextButton, ITEM>() {

			@Override
			public AstraXTextButton createButton(ComponentFactory componentFactory, String buttonStyle) {
				return new AstraXTextButton(componentFactory, buttonStyle);
			}
			
			@Override
			public void updateButton(AstraXTextButton button, ITEM item) {
				button.setUserObject(item);
				
				// Items of other types keep only the user object and whatever the button already
				// shows.
				if (item instanceof Item)
				{
					button.setText(StandardFormats.FLOAT_COUNT.format(((Item) item).getAmount()));
				}
				// This is not else-if, so an object that is both an Item and a Module gets both
				// text and icon.
				if (item instanceof Module)
				{
					ModuleSettings moduleSettings = ((Module)item).getModuleSettings();
					// Copied so that later edits to the button's color leave the module's settings
					// unchanged.
					button.getStyle().iconColor.upColor = moduleSettings.color.cpy(); 
					button.setInlineIcon( new TextureRegionDrawable(AstraXApp.astraX.getCoreDataPack().getTexture(moduleSettings.textureRegion)));
				}
			}

			@Override
			public void resetButton(AstraXTextButton button) {
				button.setText("");
				button.setInlineIcon( null );
				button.setUserObject(null);
			}

		};
	
	}

}
