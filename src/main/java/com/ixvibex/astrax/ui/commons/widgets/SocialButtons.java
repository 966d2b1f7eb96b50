/*
 * Lays out buttons in a panel, in a row or, once vertical is set, one per row. Every addButton
 * overload ends in the first one. That method adds the button, makes it non-checkable, attaches
 * its action and adds the tooltip when one is given. The link overloads wrap a URL in an action
 * that opens the web browser and shows an error alert if that fails.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.io.files.FileUtils;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

import java.io.IOException;
import java.net.URISyntaxException;

public class SocialButtons extends SimplePanel {

	/**
	 * Read on each add, so it must be set before the buttons are added. Changing it later affects
	 * only the buttons added afterwards.
	 */
	boolean vertical = false;
	
	public SocialButtons(ComponentFactory componentFactory) {
		super(componentFactory, "buttons", null);
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}
	
	public void addButton(String tooltip,CustomAction action, AstraXButton button) {
		
		addValue(button);
		
		// Ending the row after every button puts each one on its own line, which gives a vertical
		// column.
		if(vertical) row();
		
		button.setCanCheck(false);
		button.setButtonAction(action);
		
		if(tooltip != null) button.addListener(componentFactory.getToolTip(tooltip));
		
	}
	
	public void addButton(CustomAction action,AstraXButton button) {		
		addButton(null, action, button);
	}
	
	public void addButton(String tooltip, String link, AstraXButton button) {
		
		// A final copy that the anonymous Runnable can capture.
		final String _link = link;
		
		CustomAction openLinkAction = CustomAction.get(new Runnable() {

			@Override
			public void run() {
				
				try {
					// An IOException or a malformed URI is caught here. The user sees an alert,
					// the trace is printed, and nothing is rethrown.
					FileUtils.openInWebBrowser(_link);
				} catch (IOException | URISyntaxException e) {
					
					AstraXApp.astraX.showErrorAlert("Could not open browser!");
					
					e.printStackTrace();
					
				}
				
			}
			
		});
				
		addButton(tooltip,openLinkAction, button);
		
	}
	
	public void addButton(String link, AstraXButton button) {	
		addButton(null,link, button);
	}
	
}
