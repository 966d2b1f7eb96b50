package com.ixvibex.astrax.ui.commons.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.util.animation.Tweening;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical menu of buttons; each deprecated payload button reports its payload to MenuListener
 * instances when clicked.
 */
public class Menu<PAYLOAD> extends AstraXComponent {

	/** Simple style container for the menu */
	public static class MenuStyle {
		/**
		 * Name of the button style being used on the menu. This property is used to get
		 * the style from the skin when generating buttons to add
		 * {@link #addButtonForChoice(Object)}
		 */
		public String buttonStyleName = "menu";
		/**
		 * Name of the sounds set to use for the buttons of the menu.
		 */
		@Deprecated
		public String buttonSoundsName = "default";
		/**
		 * The padding between the buttons on the menu
		 */
		public int padding = 20;
		/**
		 * The maximum amount of buttons to display at each row or column. Default is
		 * {@link Integer#MAX_VALUE}
		 */
		public int buttonsPerColumn = Integer.MAX_VALUE;

	}

	/**
	 * The list of listeners on this component.
	 */
	@Deprecated
	private List<MenuListener<PAYLOAD>> listeners = new ArrayList<>();

	/** The style of the menu */
	protected MenuStyle style;

	/**
	 * Constructor for the menu. The style of the menu must be available in the
	 * style sheet.
	 * 
	 * @param componentFactory the instance of the {@link ComponentFactory}
	 * @param styleName        name of the style to use for this menu
	 */
	public Menu(ComponentFactory componentFactory, String styleName) {
		super(componentFactory);
		// Throws from the skin lookup if no MenuStyle with this name is registered.
		setStyle(componentFactory.getSkin().get(styleName, MenuStyle.class));
	}

	/**
	 * Get the style of this menu
	 * 
	 * @return a {@link MenuStyle} object
	 */
	public MenuStyle getStyle() {
		return style;
	}

	/**
	 * Set the style of this menu
	 * 
	 * @param style a {@link MenuStyle} object
	 */
	public void setStyle(MenuStyle style) {
		this.style = style;
	}

	/**
	 * Add a {@link MenuListener} to this component. A {@code null} listener is
	 * ignored.
	 * 
	 * @param menuListener the listener to add to this component
	 * @see {@link #listeners}
	 */
	@Deprecated
	public void addMenuListener(MenuListener<PAYLOAD> menuListener) {
		if (menuListener == null)
			return;
		listeners.add(menuListener);
	}

	/**
	 * Remove a {@link MenuListener} from this component. If the listener was added
	 * several times, only its first occurrence is removed.
	 * 
	 * @param menuListener the listener to remove from this component
	 * @see {@link #listeners}
	 */
	@Deprecated
	public void removeMenuListener(MenuListener<PAYLOAD> menuListener) {
		if (menuListener == null)
			return;
		listeners.remove(menuListener);
	}

	/**
	 * Notify listeners this menu item was clicked
	 * 
	 * @param payload the payload that triggered this click call
	 */
	@Deprecated
	private void notifyOnMenuClicked(PAYLOAD payload) {
		// The loop variable shadows the field name but refers to one listener at a time.
		for (MenuListener<PAYLOAD> listeners : this.listeners) {
			listeners.onMenuItemClicked(payload);
		}
	}

	/**
	 * Add a button to this menu with default style {@link #style} and a default
	 * name based on the payload's class name {@link Class#getSimpleName()}
	 * <p>
	 * The payload of this button is the entry provided
	 * 
	 * @param payload the payload object to associate to this button.
	 * @see {@link #addButtonForChoice(Object, String, String)}
	 */
	public void addButtonForChoice(PAYLOAD payload) {
		// Throws NullPointerException on a null payload, since the label comes from
		// payload.getClass().
		addButtonForChoice(payload, payload.getClass().getSimpleName(), style.buttonStyleName);
	}

	/**
	 * Generic method to create menu items using the {@link CustomAction} indicated.
	 * 
	 * @param action                the action to associate to this menu item
	 * @param buttonText            the text to be displayed on this menu item
	 * @param customButtonStyleName the button style to use for this menu item
	 * @return the generated button
	 */
	public AstraXTextButton addButtonForChoice(CustomAction action, String buttonText, String customButtonStyleName) {
		// This lookup result is not used; the button builds its own style from
		// customButtonStyleName.
		AstraXTextButton.AstraXTextButtonStyle style = componentFactory.getSkin().get(customButtonStyleName,
				AstraXTextButton.AstraXTextButtonStyle.class);
		AstraXTextButton menuItem = new AstraXTextButton(this.componentFactory, customButtonStyleName);
		menuItem.setButtonAction(action);
		menuItem.setCanCheck(false);
		menuItem.setText(buttonText);
		// This mutates the style object returned by the button. setStyle is then called again with
		// the same object so the new alignment is applied.
		menuItem.getStyle().labelAlignment = Align.center;
		menuItem.setStyle(menuItem.getStyle());
		// No row() follows here, unlike the payload variant, so consecutive action buttons share a
		// row.
		add(menuItem).fill().padBottom(this.style.padding);

		return menuItem;
	}

	/**
	 * Add a button to this menu with default style {@link #style}.
	 * <p>
	 * The payload of this button is the entry provided
	 * 
	 * @param payload    the payload object to associate to this button.
	 * @param buttonText the text to be display on the menu button
	 * @see {@link #addButtonForChoice(Object, String, String)}
	 */
	@Deprecated
	public void addButtonForChoice(PAYLOAD payload, String buttonText) {
		addButtonForChoice(payload, buttonText, style.buttonStyleName);
	}

	/**
	 * Add a button to this menu. The button is generated using the payload and text
	 * of the provided wrapper, but with the default style {@link #style}
	 * 
	 * @param comboBoxPlaceholder a place holder {@link SelectBoxWrapper} for the
	 *                            payload
	 */
	@Deprecated
	public void addButtonForChoice(SelectBoxWrapper<PAYLOAD> comboBoxPlaceholder) {
		addButtonForChoice(comboBoxPlaceholder.getPayload(), comboBoxPlaceholder.toString(), style.buttonStyleName);
	}

	/**
	 * Add a button to this menu. The button generated using the specified payload
	 * and text, and plays the sounds set named in {@link MenuStyle#buttonSoundsName}.
	 * 
	 * @param payload    the payload object to associate to this button. This
	 *                   object will be pass to listeners
	 * @param buttonText the text to be display on the menu button
	 * @param buttonInfo the name of the style to use for generating the button
	 */
	@Deprecated
	public void addButtonForChoice(PAYLOAD payload, String buttonText, String buttonInfo) {
		AstraXTextButton.AstraXTextButtonStyle style = componentFactory.getSkin().get(buttonInfo,
				AstraXTextButton.AstraXTextButtonStyle.class);
		AstraXTextButton menuItem = new AstraXTextButton(this.componentFactory, buttonInfo);
		menuItem.setCanCheck(false);
		menuItem.setText(buttonText);
		menuItem.getStyle().labelAlignment = Align.center;
		menuItem.setStyle(menuItem.getStyle());

		menuItem.addListener(componentFactory.getButtonSoundListener(this.style.buttonSoundsName));
		// The payload is captured per button, so each click reports the payload it was created
		// with.
		menuItem.addListener(new MenuListenerAdapter<PAYLOAD>(payload) {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				notifyOnMenuClicked(getPayload());
			}

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				super.enter(event, x, y, pointer, fromActor);
				// Shakes the button horizontally on hover, with arguments 0.1f and 6.
				menuItem.addAction(Tweening.getRumbleX(0.1f, 6));
			}

		});

		// row() after each button stacks payload buttons vertically; buttonsPerColumn is not
		// applied here.
		add(menuItem).fill().padBottom(this.style.padding);
		row();
	}
}
