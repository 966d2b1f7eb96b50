package com.ixvibex.astrax.ui.commons.menu;

/**
 * Receives the payload of the clicked menu button.
 */
public interface MenuListener<P> {

	/**
	 * Method to be executed when a menu item is clicked.
	 * 
	 * @param menuItemInfo the object associated to this menu item
	 */
	public void onMenuItemClicked(P menuItemInfo);
}
