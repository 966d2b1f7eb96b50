/*
 * A form for a bookmark's name, icon and colour. update loads a bookmark into the fields and
 * remembers it. storeInto writes the current field values back into a given bookmark object.
 * resetForm reloads the remembered bookmark, which drops unsaved edits. Moving the colour slider
 * tints the icon picker at once, so the chosen icon previews in its colour. The only validation
 * rule is that the name is not empty.
 */
package com.ixvibex.astrax.ui.game.menu.map.bookmarks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationBookmark;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.widgets.IconPicker;
import com.ixvibex.astrax.ui.commons.widgets.RGBSlider;

public class EditBookmarkPanel extends AbstractForm {

    private TextField nameTextField;

    private IconPicker iconSelector;

    private RGBSlider RGBSlider;

    private NavigationBookmark oldBookmark;

    public EditBookmarkPanel(ComponentFactory componentFactory, String style, String backgroundStyle) {
        super(componentFactory, style, backgroundStyle);

        nameTextField = new TextField("", componentFactory.getSkin());
        // The default input listener is taken off and re-added after the custom one, so the custom
        // listener comes first in the listener order.
        nameTextField.removeListener(nameTextField.getDefaultInputListener());
        nameTextField.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Clicks inside the field stop at it, so the parent panels do not also react to
                // them.
                event.setBubbles(false);
            }

            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Keys typed into the name stay there too, so letters bound to game actions don't
                // run them.
                event.setBubbles(false);
                return false;
            }
        });
        nameTextField.addListener(nameTextField.getDefaultInputListener());


        iconSelector = new IconPicker(componentFactory);
        // There are 37 icon names, so at ten per row they fill three full rows and a fourth row of
        // seven.
        iconSelector.setIconsPerRow(10);
        iconSelector.setIcons(
                "icon_inline_bookmark",
                "icon_inline_camera",
                "icon_inline_cog",
                "icon_inline_coins",
                "icon_inline_dice",
                "icon_inline_discover",
                "icon_inline_pin",
                "icon_inline_edit",
                "icon_inline_erase",
                "icon_inline_user",

                "icon_inline_ship",
                "icon_inline_fuel",
                "icon_inline_home",
                "icon_inline_pickaxe",
                "icon_inline_research",
                "icon_inline_info",
                "icon_inline_radiation",
                "icon_inline_trash",
                "icon_inline_toxic",
                "icon_inline_warning",

                "icon_inline_weight",
                "icon_inline_x",
                "icon_inline_success",
                "icon_inline_galaxy",
                "icon_inline_orbit",
                "icon_vessel_large",
                "icon_vessel_medium",
                "icon_vessel_small",
                "icon_inline_target_asteroid",
                "icon_inline_target_dwarf",

                "icon_inline_target_solid",
                "icon_inline_target_gaseous",
                "icon_inline_target_oceanic",
                "icon_inline_target_moon",
                "icon_inline_target_pulsar",
                "icon_inline_target_star",
                "icon_inline_target_volcanic");
        // This is the starting selection until update loads a bookmark.
        iconSelector.setSelectedIcon("icon_inline_ship");

        RGBSlider = new RGBSlider(componentFactory);
        // Color.WHITE is a shared static constant, so the slider and the picker get their own copy
        // of it.
        Color color = Color.WHITE.cpy();
        RGBSlider.setPickedColor(color);
        iconSelector.setIconColor(color);
        RGBSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent changeEvent, Actor actor) {
                // The picker's tint follows the slider on every change, so the icon previews in
                // the colour being picked.
                iconSelector.setIconColor(RGBSlider.getPickedColor());
            }
        });

        AstraXLabel nameLabel = getLabel("Name");
        nameLabel.setAlignment(Align.top, Align.left);
        addValue(nameLabel).top();
        addValue(nameTextField);
        row();

        AstraXLabel iconLabel = getLabel("Icon");
        iconLabel.setAlignment(Align.top, Align.left);
        addValue(iconLabel).top();
        addValue(iconSelector);
        row();

        AstraXLabel colorLabel = getLabel("Color");
        colorLabel.setAlignment(Align.top, Align.left);
        addValue(colorLabel).top();
        addValue(RGBSlider);
        pack();
    }

    /**
     * Needs a non-null bookmark with a non-null color, because both are dereferenced here.
     */
    public void update(NavigationBookmark navigationBookmark){
        nameTextField.setText(navigationBookmark.name);

        iconSelector.setSelectedIcon(navigationBookmark.icon);

        // The copy keeps the slider from holding the bookmark's own Color instance.
        RGBSlider.setPickedColor(navigationBookmark.color.cpy());

        // Kept so that resetForm can reload these values later.
        oldBookmark = navigationBookmark;
    }

    /**
     * Changes the given object in place rather than returning a new bookmark. Anyone holding that
     * same instance sees the new values.
     */
    public void storeInto(NavigationBookmark navigationBookmark){
        navigationBookmark.name = nameTextField.getText();

        navigationBookmark.icon = iconSelector.getSelectedDrawableName();

        // Storing a copy means the bookmark does not share the Color instance that the slider
        // returns.
        navigationBookmark.color = RGBSlider.getPickedColor().cpy();
    }


    @Override
    public ValidationResult validateForm(ValidationResult validationResult) {
        // Only an empty string fails, so a name made only of spaces passes.
        if(nameTextField.getText().isEmpty()){
            validationResult.status(Form.ValidationStatus.INVALID);
            validationResult.addMessage("Name can't be empty!", nameTextField);
        }

        return validationResult;
    }

    @Override
    public void resetValues() {

    }

    @Override
    public void resetForm() {
        // Before the first update there is nothing to restore, so reset leaves the fields as they
        // are.
        if(oldBookmark != null){
            update(oldBookmark);
        }
    }
}
