/*
 * A key binding form with one row per KeyMapping, pairing a label with a KeyCatcherComponent that
 * records a new key or button when activated. load() rebuilds all rows from a KeyMappingSettings,
 * keeps a copy for the reset methods, and fills the labels list that applyValuesTo() later walks
 * to write mappings back. The shared keyCatcherListener routes start and end events through
 * startKeyCatching and stopKeyCatching, which track the one catcher currently capturing and move
 * the stage's keyboard focus to it and back to the form's parent.
 */
package com.ixvibex.astrax.ui.game;

import com.badlogic.gdx.Input;
import com.ixvibex.astrax.app.KeyMappingSettings;
import com.ixvibex.astrax.app.KeyMappingSettings.KeyMapping;
import com.ixvibex.astrax.input.DeviceType;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.KeyCatcherComponent;
import com.ixvibex.astrax.ui.KeyCatcherComponent.KeyCatcherListener;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class InputControlsForm extends AbstractForm {

    protected Logger logger = Logger.getLogger(getClass().getCanonicalName());

    /**
     * Pairs each row's label with its catcher, so applyValuesTo can read the catchers in the order
     * load created them.
     */
    public static class LabelValue {
        public AstraXLabel label;
        public KeyCatcherComponent keyCatcherComponent;

        public LabelValue(AstraXLabel label, KeyCatcherComponent keyCatcherComponent) {
            super();
            this.label = label;
            this.keyCatcherComponent = keyCatcherComponent;
        }
    }

    private static final String INPUTFORM_USAGE_HINT = "Press ESC to abort key assignment.";
    private static final String INPUTFORM_PRESS_KEY = "Press any key";

    protected IconLabel usageHint;

    protected KeyMappingSettings oldSettings;

    public InputControlsForm(ComponentFactory factory, String style, String backgroundStyle) {
        super(factory, style, backgroundStyle);
        this.usageHint = new IconLabel(componentFactory, "info-compact", "info-label");
        this.usageHint.setText(INPUTFORM_USAGE_HINT);
        this.usageHint.construct();
    }

    protected KeyCatcherComponent currentlySelected;
    protected List<LabelValue> labels = new ArrayList<LabelValue>();

    /**
     * Only one catcher can capture at a time: a start while another is selected is ignored and
     * leaves that component unchanged. The form must be on a stage, since getStage() is used for
     * focus.
     */
    private void startKeyCatching(KeyCatcherComponent component) {
        // test if there is already an active catcher
        if (getCurrentlySelected() == null) {
            setCurrentlySelected(component);
            getStage().setKeyboardFocus(component);
            component.setKeyName(INPUTFORM_PRESS_KEY, "");
        }
    }

    private void stopKeyCatching(KeyCatcherComponent component) {
        setCurrentlySelected(null);
        // Focus moves to the parent, so key events stop going to the catcher.
        getStage().setKeyboardFocus(this.getParent());
    }

    /**
     * One listener instance is shared by every catcher created in load.
     */
    protected KeyCatcherListener keyCatcherListener = new KeyCatcherListener() {

        @Override
        public void onStartKeyCatching(KeyCatcherComponent component) {
            logger.finest("Start keycatching");
            startKeyCatching(component);
        }

        @Override
        public void onEndKeyCatching(KeyCatcherComponent component, DeviceType deviceType, int keycode) {
            logger.finest("Stop keycatching: " + deviceType + " | " + keycode + " " + component.getKeyCode());
            // A negative keycode is handled as an abort: the shown name is rebuilt from the
            // component's stored key code, and capturing ends.
            if (keycode < 0) {
                // Reset to last configured one
                component.setKeyName(Input.Keys.toString(component.getKeyCode()), "");
                stopKeyCatching(component);
                return;
            }

            // Gamepad and mouse show "Button" with the raw number, e.g. keycode 1 shows Button and
            // 1, while keyboard codes are shown through Input.Keys.toString.
            switch (deviceType) {
            case GAMEPAD:
            case MOUSE:
                component.setKeyName("Button", keycode + "");
                logger.finest("Mouse button: " + keycode);
                break;
            case KEYBOARD:
                component.setKeyName("Key", Input.Keys.toString(keycode));
                logger.finest("Key button:" + Input.Keys.toString(keycode));
                break;
            default:
                break;

            }
            // The selection is released for every device type, including ones that fall to the
            // default case.
            stopKeyCatching(component);
        }
    };

    public KeyCatcherComponent getCurrentlySelected() {
        return currentlySelected;
    }

    private void setCurrentlySelected(KeyCatcherComponent currentlySelected) {
        this.currentlySelected = currentlySelected;
    }

    @Override
    public void resetStyles() {
    }

    public void applyValuesTo(KeyMappingSettings keyMappingSettings) {
        // Run through all entries and write them back to the settings
        for (LabelValue labelValue : labels) {
            // Only codes above zero are written back; in libGDX 0 is Input.Keys.UNKNOWN, so such
            // rows are skipped.
            if (labelValue.keyCatcherComponent.getKeyCode() > 0) {
                keyMappingSettings.addMapping(labelValue.keyCatcherComponent.getDeviceType(), labelValue.keyCatcherComponent.getInputType(),
                        labelValue.keyCatcherComponent.getKeyCode(), labelValue.keyCatcherComponent.getForAction());
            }
        }
    }

    public void load(KeyMappingSettings keyMappingSettings) {
        // Clearing and rebuilding the base form removes the old rows, so reloading does not append
        // duplicates.
        clear();
        super.construct();

        // add information on first row
        add(this.usageHint).colspan(2).padBottom(20);
        row();

        // A null argument throws here. The copy is what resetValues and resetForm pass back into
        // load, which takes a fresh copy each time.
        oldSettings = keyMappingSettings.copy();

        // The list is rebuilt in mapping order to match the rows added to the table.
        labels.clear();
        for (KeyMapping keyMapping : keyMappingSettings.getMappings()) {
            AstraXLabel label = getLabel(keyMapping.actionName);
            KeyCatcherComponent keyCatcherComponent = new KeyCatcherComponent(getSkin());
            keyCatcherComponent.setForAction(keyMapping.actionName);
            // The initial display name is always the keyboard name of the stored code, whatever
            // the mapping's device.
            keyCatcherComponent.setKeyName(Input.Keys.toString(keyMapping.code), "");
            keyCatcherComponent.setKeyCode(keyMapping.code);
            keyCatcherComponent.setDeviceType(keyMapping.device);
            keyCatcherComponent.setListener(keyCatcherListener);
            labels.add(new LabelValue(label, keyCatcherComponent));
            add(label).fillX();
            add(keyCatcherComponent);
            row();
        }

        pack();
    }

    @Override
    public void resetValues() {
        load(oldSettings);
    }

    @Override
    public ValidationResult validateForm(ValidationResult validationResult) {
        if (validationResult == null)
            validationResult = new ValidationResult();
        
        return validationResult;
    }

    @Override
    public void resetForm() {
        load(oldSettings);
    }
}
