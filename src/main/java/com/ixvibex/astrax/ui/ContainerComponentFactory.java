/*
 * Holds a Skin passed to its constructor and has no other behavior.
 */
package com.ixvibex.astrax.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

@Deprecated
public class ContainerComponentFactory
{

	private Skin skin;

	public ContainerComponentFactory(Skin skin)
	{
		this.skin = skin;
	}
}
