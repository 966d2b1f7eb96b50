/*
 * Builds a message dialog with a centered text label, an optional icon and an OK button. Clicking
 * OK fires a ChangeEvent on the box itself, so callers listen on the MessageBox to learn it was
 * dismissed. setIcon and setText only update the widgets. construct clears the table and lays the
 * widgets out again, using a two-column grid when a visible icon exists and one column otherwise.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;

public class MessageBox extends AstraXComponent
{
	public static class MessageBoxStyle
	{

	}

	private Label messageLabel;
	private Image icon;
	private AstraXTextButton okButton;

	public MessageBox(final ComponentFactory componentFactory)
	{
		super(componentFactory, "window-body");
		// Inner padding comes from the background style when one was resolved.
		if (background != null)
		{
			pad(background.getStyle().padding);
		}

		messageLabel = new Label("", componentFactory.getSkin(), "default-no-bg");
		messageLabel.setAlignment(Align.center, Align.center);

		okButton = new AstraXTextButton(componentFactory, "primary");
		okButton.setText("OK");
		okButton.setCanCheck(false);
		okButton.addListener(componentFactory.getButtonSoundListener("default"));

		// Runs alongside the sound listener and forwards the click as a pooled ChangeEvent.
		okButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);

				// Fire event
				ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
				MessageBox.this.fire(changeEvent);
				Pools.free(changeEvent);
			}
		});
	}

	/**
	 * The layout only picks up the change on the next construct(), which decides whether the icon
	 * gets a cell.
	 */
	public void setIcon(String iconName)
	{
		// An icon is built the first time a name is given. A later call with a non-null name
		// replaces and shows it, and passing null hides an existing icon.
		if (iconName != null)
		{
			if (icon == null)
			{
				icon = new Image(getSkin().getDrawable(iconName));
			}
			else
			{
				icon.setDrawable(getSkin().getDrawable(iconName));
				icon.setVisible(true);
			}
		}
		else if(icon != null)
		{
			icon.setVisible(false);
		}
	}

	public void setText(String text)
	{
		messageLabel.setText(text);
		pack();
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
	}

	@Override
	public void construct()
	{
		// Clears existing cells first, so repeated calls rebuild the table instead of appending to
		// it.
		clear();
		super.construct();

		if (icon != null && icon.isVisible())
		{
			add(icon).pad(20).top();
			add(messageLabel).padTop(20).padRight(20).padBottom(10).top();
			row();
			// The empty cell under the icon keeps OK in the message column, aligned right.
			add();
			add(okButton).minWidth(140).right();
		}
		else
		{
			add(messageLabel).pad(20).fill();
			row();
			add(okButton).minWidth(140).right();
		}

		pack();
	}


}
