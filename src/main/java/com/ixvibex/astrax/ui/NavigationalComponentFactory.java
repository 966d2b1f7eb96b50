/*
 * Builds scroll panes whose content is a top-aligned Table and returns them as a ScrollPaneGroup
 * holding content, pane and container. One overload wraps the pane in a new Table. The other adds
 * the pane to a given Table, which then becomes the container.
 */
package com.ixvibex.astrax.ui;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.commons.ScrollPaneGroup;

/**
 * UI Factory
 */
@Deprecated
public class NavigationalComponentFactory
{

	private Skin skin;

	public NavigationalComponentFactory(Skin skin)
	{
		this.skin = skin;
	}

	@Deprecated
	public ScrollPaneGroup getScrollContentPane(String scrollPaneStyleName, int scrollHeight)
	{
		ScrollPaneGroup scrollPaneGroup = new ScrollPaneGroup();

		scrollPaneGroup.scrollContent = new Table(skin);
		scrollPaneGroup.scrollContent.align(Align.top);

		scrollPaneGroup.scrollPane = new ScrollPane(scrollPaneGroup.scrollContent, skin, scrollPaneStyleName);
		// Keeps the scroll bars always visible; the second overload leaves the ScrollPane default.
		scrollPaneGroup.scrollPane.setFadeScrollBars(false);
		scrollPaneGroup.container = new Table(skin);
		// The cell height is fixed to scrollHeight, so content taller than that scrolls.
		scrollPaneGroup.container.add(scrollPaneGroup.scrollPane).height(scrollHeight).top();

		return scrollPaneGroup;
	}

	/**
	 * Use this when a container is already instanced
	 */
	public ScrollPaneGroup getScrollContentPane(Table parent, String scrollPaneStyleName, int scrollHeight)
	{
		ScrollPaneGroup scrollPaneGroup = new ScrollPaneGroup();

		scrollPaneGroup.scrollContent = new Table(skin);
		scrollPaneGroup.scrollContent.align(Align.top);

		scrollPaneGroup.scrollPane = new ScrollPane(scrollPaneGroup.scrollContent, skin, scrollPaneStyleName);
		// Goes into the parent's current row, and the caller's table becomes the group's
		// container.
		parent.add(scrollPaneGroup.scrollPane).height(scrollHeight).top();

		scrollPaneGroup.container = parent;

		return scrollPaneGroup;
	}

}
