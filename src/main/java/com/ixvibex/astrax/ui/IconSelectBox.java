/*
 * Shows a button with the chosen icon and keeps a hidden IconPicker popup beside it. Clicking the
 * button plays the expand sound and fades the picker in. Picking an icon copies its drawable into
 * the button's up and down styles, records its name, fades the picker out and plays the retract
 * sound.
 */
package com.ixvibex.astrax.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.ui.commons.widgets.IconPicker;

public class IconSelectBox extends Group
{
	private IconPicker iconPicker;
	private Button selectedIcon;
	private String selectedDrawableName;

	private ComponentFactory factory;

	private String soundExpand = "expand";
	private String soundRetract = "retract";
	
	public IconSelectBox(final ComponentFactory factory)
	{
		super();

		// Starts empty rather than null until an icon is picked or set.
		selectedDrawableName = "";

		this.factory = factory;

		iconPicker = new IconPicker(factory);
		iconPicker.setIconPickerListener(new IconPicker.IconPickerListener()
		{

			@Override
			public void onIconClicked(Image icon)
			{

				// selectedIcon is assigned only after this listener is created, but the listener
				// runs on a click, after construction has finished.
				selectedIcon.getStyle().up = icon.getDrawable();
				selectedIcon.getStyle().down = icon.getDrawable();

				setSelectedDrawableName(icon.getName());
				iconPicker.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.hide()));

				factory.playUISound(soundRetract);
			}

		});
		iconPicker.setPosition(24, 24);

		selectedIcon = new Button(factory.getSkin(), "checkBox_1");
		// Copies the skin's style so that changing up and down affects only this button, not
		// others sharing the checkBox_1 style.
		selectedIcon.setStyle(new Button.ButtonStyle(selectedIcon.getStyle()));
		selectedIcon.addListener(new ClickListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);

				factory.playUISound(soundExpand);

				iconPicker.addAction(Actions.sequence(Actions.show(), Actions.fadeIn(0.2f)));
			}
		});
		iconPicker.setVisible(false);

		addActor(selectedIcon);
		addActor(iconPicker);

		// Sized to the button alone, so the picker drawn at (24, 24) can extend past these bounds.
		setSize(selectedIcon.getMinWidth(), selectedIcon.getMinHeight());

	}

	public String getSelectedDrawableName()
	{
		return selectedDrawableName;
	}

	public void setSelectedDrawableName(String name)
	{
		this.selectedDrawableName = name;
		iconPicker.setSelectedIcon(name);
	}

	public IconPicker getIconPicker()
	{
		return iconPicker;
	}
}
