/*
 * Builds the editor form for a new satellite: a name field, a role selector and a size selector
 * whose options depend on the chosen role. The constructor creates the widgets and wires the role
 * listener, construct lays them out in labelled rows, and getNewSatelliteSettings copies the
 * current values into a fresh settings object. validateForm rejects a name that is empty or still
 * equal to its placeholder, and any unset role or size. resetForm clears the styles and restores
 * the starting values. All visible option and label text comes from the editor translations,
 * looked up by the keys below.
 */
package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Tooltip;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.editor.NewSatelliteSettings;
import com.ixvibex.astrax.game.structures.SatelliteRole;
import com.ixvibex.astrax.game.structures.systems.docking.VesselSize;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.text.TextSelector;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.ui.commons.widgets.TooltipContent;

import java.util.Objects;

public class NewSatellitePanel extends AbstractForm {

    /**
     * Translation keys, resolved through the editor translations when the widgets are built, laid
     * out or reset.
     */
    public static final String NAME = "satellite_name";
    public static final String NAME_PLACEHOLDER = "satellite_name_placeholder";
    public static final String VESSEL_ROLE = "satellite_vesselRole";
    public static final String VESSEL_ROLE_HINT = "satellite_vesselRole_hint";
    public static final String VESSEL_ROLE_STATION = "satellite_vesselRole_station";
    public static final String VESSEL_ROLE_CAPITALSHIP = "satellite_vesselRole_capitalShip";
    public static final String VESSEL_ROLE_LIFEBOAT = "satellite_vesselRole_lifeBoat";
    public static final String VESSEL_SIZE = "satellite_vesselSize";
    public static final String VESSEL_SIZE_HINT = "satellite_vesselSize_hint";
    public static final String VESSEL_SIZE_SMALL = "satellite_vesselSize_small";
    public static final String VESSEL_SIZE_MEDIUM = "satellite_vesselSize_medium";
    public static final String VESSEL_SIZE_LARGE = "satellite_vesselSize_large";

    private TextField nameValue;
    private TextSelector<VesselSize> vesselSizeValue;
    private TextSelector<SatelliteRole> vesselRole;
    private TextArea fileNameValue;
    private TooltipContent vesselSizeTooltip;
    private TooltipContent roleTooltip;

    public NewSatellitePanel(ComponentFactory componentFactory) {
        super(componentFactory);
        roleTooltip = new TooltipContent(componentFactory.getEditorTranslations().getTranslation(VESSEL_ROLE_HINT), getSkin());
        roleTooltip.pack();

        vesselSizeTooltip = new TooltipContent(componentFactory.getEditorTranslations().getTranslation(VESSEL_SIZE_HINT), getSkin());
        vesselSizeTooltip.pack();

        // The translated placeholder is set as the field's real text, not as a hint, so
        // validateForm can spot an untouched name by comparing the text with that same
        // translation, and resetValues can restore it.
        nameValue = new TextField(componentFactory.getEditorTranslations().getTranslation(NAME_PLACEHOLDER), componentFactory.getSkin());

        String optionStation = componentFactory.getEditorTranslations().getTranslation(VESSEL_ROLE_STATION);
        String optionCapitalShip = componentFactory.getEditorTranslations().getTranslation(VESSEL_ROLE_CAPITALSHIP);
        String optionLifeboat = componentFactory.getEditorTranslations().getTranslation(VESSEL_ROLE_LIFEBOAT);
        // The size labels are captured by the role listener below, which reuses them each time it
        // rebuilds the size list.
        final String optionSmall = componentFactory.getEditorTranslations().getTranslation(VESSEL_SIZE_SMALL);
        final String optionMedium = componentFactory.getEditorTranslations().getTranslation(VESSEL_SIZE_MEDIUM);
        final String optionLarge = componentFactory.getEditorTranslations().getTranslation(VESSEL_SIZE_LARGE);

        vesselRole = new TextSelector<>(componentFactory);
        vesselRole.addItem(new SelectBoxWrapper<>(optionStation, SatelliteRole.STATION));
        vesselRole.addItem(new SelectBoxWrapper<>(optionCapitalShip, SatelliteRole.CAPITAL_SHIP));
        vesselRole.addItem(new SelectBoxWrapper<>(optionLifeboat, SatelliteRole.LIFEBOAT));
        // The listener reads the vesselSizeValue field when an event arrives, so it works on the
        // selector created further down in this constructor.
        vesselRole.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // With no role selected, the size list is left as it is.
                if (null != vesselRole.getSelectedObject()) {
                    // The previous size is saved before clearing so setSelected can restore it
                    // afterwards; switching from LIFEBOAT with MEDIUM chosen to CAPITAL_SHIP,
                    // MEDIUM is offered by both roles, so the restored selection has a matching
                    // item.
                    VesselSize oldSelection = vesselSizeValue.getSelectedObject();
                    vesselSizeValue.clearItems();

                    // offer only the sizes allowed for the selected role
                    switch (vesselRole.getSelectedObject()) {
                        case STATION:
                            vesselSizeValue.addItem(new SelectBoxWrapper<>(optionLarge, VesselSize.LARGE));
                            break;

                        case CAPITAL_SHIP:
                            vesselSizeValue.addItem(new SelectBoxWrapper<>(optionMedium, VesselSize.MEDIUM));
                            vesselSizeValue.addItem(new SelectBoxWrapper<>(optionLarge, VesselSize.LARGE));
                            break;

                        case LIFEBOAT:
                            vesselSizeValue.addItem(new SelectBoxWrapper<>(optionSmall, VesselSize.SMALL));
                            vesselSizeValue.addItem(new SelectBoxWrapper<>(optionMedium, VesselSize.MEDIUM));
                            break;
                    }

                    vesselSizeValue.setSelected(oldSelection);
                    // pack resizes the selector to fit the rebuilt option list, which can be
                    // shorter than before.
                    vesselSizeValue.pack();
                }
            }
        });
        vesselRole.addListener(new Tooltip<>(roleTooltip));
        vesselRole.pack();

        // Until a role is chosen, all three sizes are offered.
        vesselSizeValue = new TextSelector<>(componentFactory);
        vesselSizeValue.addItem(new SelectBoxWrapper<>(optionSmall, VesselSize.SMALL));
        vesselSizeValue.addItem(new SelectBoxWrapper<>(optionMedium, VesselSize.MEDIUM));
        vesselSizeValue.addItem(new SelectBoxWrapper<>(optionLarge, VesselSize.LARGE));
        vesselSizeValue.addListener(new Tooltip<>(vesselSizeTooltip));
        vesselSizeValue.pack();
    }

    /**
     * Builds a new settings object on each call from the widgets' current state; size and role can
     * be null when nothing is selected, which validateForm reports.
     */
    public NewSatelliteSettings getNewSatelliteSettings() {
        NewSatelliteSettings newSatelliteSettings = new NewSatelliteSettings();
        newSatelliteSettings.name = nameValue.getText();
        newSatelliteSettings.vesselSize = vesselSizeValue.getSelectedObject();
        newSatelliteSettings.vesselRole = vesselRole.getSelectedObject();

        return newSatelliteSettings;
    }

    @Override
    public void construct() {
        // Each addRow is followed by row() so the name, role and size entries sit on separate
        // table rows, and the final pack sizes the form to them.
        super.construct();

        addRow(componentFactory.getEditorTranslations().getTranslation(NAME), nameValue);
        row();

        addRow(componentFactory.getEditorTranslations().getTranslation(VESSEL_ROLE), vesselRole);
        row();

        addRow(componentFactory.getEditorTranslations().getTranslation(VESSEL_SIZE), vesselSizeValue);
        row();

        pack();
    }

    @Override
    public void resetValues() {
        // Restores the translated placeholder as text, which validateForm then flags as unchanged,
        // and clears both selections; deselecting the role leaves the size list alone because the
        // role listener ignores a null selection.
        nameValue.setText(componentFactory.getEditorTranslations().getTranslation(NAME_PLACEHOLDER));
        vesselRole.deselect();
        vesselSizeValue.deselect();
    }

    @Override
    public ValidationResult validateForm(ValidationResult result) {
        // The checks are independent: each failing one adds its own message against the offending
        // widget and marks the result INVALID, so one call can report several problems at once.
        if (Objects.equals(nameValue.getText(), componentFactory.getEditorTranslations().getTranslation(NAME_PLACEHOLDER))) {
            result.addMessage("Name must be changed!", nameValue).status(Form.ValidationStatus.INVALID);
        }

        if (nameValue.getText().isEmpty()) {
            result.addMessage("Name can't be empty!", nameValue).status(Form.ValidationStatus.INVALID);
        }

        if (null == vesselRole.getSelectedObject()) {
            result.addMessage("Vessel Role can't be empty!", vesselRole).status(Form.ValidationStatus.INVALID);
        }

        if (null == vesselSizeValue.getSelectedObject()) {
            result.addMessage("Vessel Size can't be empty!", vesselSizeValue).status(Form.ValidationStatus.INVALID);
        }

        return result;
    }

    @Override
    public void resetForm() {
        resetStyles();
        resetValues();
    }
}
