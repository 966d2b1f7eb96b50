/*
 * Form for a new spacecraft's name, role and size. Whenever the role changes, the role selector
 * rebuilds the size selector, so only the sizes listed for that role can be picked, and it keeps
 * the old size selected when that size is still offered. getNewSatelliteSettings copies the
 * current values as they are. validateForm rejects an empty name, the untouched placeholder name
 * and a missing role or size. construct must be called after the constructor to lay out the rows,
 * as the other classes in this package do.
 */
package com.ixvibex.astrax.ui.editor.file;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Tooltip;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteRole;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.docking.VesselSize;
import com.ixvibex.astrax.editor.NewSatelliteSettings;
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
   * Internal components
   */
  private TextArea fileNameValue;
  /**
   * Starts out holding the translated placeholder text, which validation treats as not filled in.
   */
  private TextField nameValue;
  /**
   * Its items are replaced by the role listener; before any role is chosen it offers small, medium
   * and large.
   */
  private TextSelector<VesselSize> vesselSizeValue;
  private TextSelector<SatelliteRole> vesselRole;
  /**
   * Tooltip bodies built from translated hints and packed up front, then attached to the role and
   * size selectors.
   */
  private TooltipContent roleTooltip;
  private TooltipContent vesselSizeTooltip;

  public NewSatellitePanel(ComponentFactory componentFactory) {
    super(componentFactory, "default", "tab-inner");

    //Creating our descriptions for tooltip
    roleTooltip = new TooltipContent(
        this.componentFactory.translate("spacecraft_editor_satellite_vesselRole_hint"), getSkin());
    roleTooltip.pack();

    vesselSizeTooltip = new TooltipContent(
        this.componentFactory.translate("spacecraft_editor_satellite_vesselSize_hint"), getSkin());
    vesselSizeTooltip.pack();

    /* Let's create our internal components */
    nameValue = new TextField(componentFactory.translate("spacecraft_editor_satellite_name_placeholder"),
        componentFactory.getSkin());
    /*
     * Clicks on the text field are stopped from bubbling up to parent widgets
     */
    nameValue.removeListener(nameValue.getDefaultInputListener());
    nameValue.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        event.setBubbles(false);
      }
    });
    // Re-adding the default listener after the click listener puts it later in the actor's
    // listener list, so the click listener is notified first.
    nameValue.addListener(nameValue.getDefaultInputListener());

    /**
     * text selectors
     */
    String stationRole = componentFactory.translate("spacecraft_editor_satellite_vesselRole_station");
    String capitalRole = componentFactory.translate("spacecraft_editor_satellite_vesselRole_capitalShip");
    String boatRole = componentFactory.translate("spacecraft_editor_satellite_vesselRole_lifeBoat");

    String tinySize = componentFactory.translate("spacecraft_editor_satellite_vesselSize_tiny");
    String smallSize = componentFactory.translate("spacecraft_editor_satellite_vesselSize_small");
    String mediumSize = componentFactory.translate("spacecraft_editor_satellite_vesselSize_medium");
    String largeSize = componentFactory.translate("spacecraft_editor_satellite_vesselSize_large");

    this.vesselRole = new TextSelector<SatelliteRole>(componentFactory);

    this.vesselRole.addItem(new SelectBoxWrapper<SatelliteRole>(stationRole, SatelliteRole.STATION));
    this.vesselRole.addItem(new SelectBoxWrapper<SatelliteRole>(capitalRole, SatelliteRole.CAPITAL_SHIP));
    this.vesselRole.addItem(new SelectBoxWrapper<SatelliteRole>(boatRole, SatelliteRole.LIFEBOAT));

    // Adding listener when vessel Role changes
    vesselRole.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeEvent event, Actor actor) {
        // With no role selected, the size items are left as they are.
        if (vesselRole.getSelectedObject() != null) {
          // The old size is read before clearing, because clearItems drops the current selection.
          VesselSize oldSelection = vesselSizeValue.getSelectedObject();
          vesselSizeValue.clearItems();

          // For example, switching from lifeboat with medium selected to capital ship keeps
          // medium, since capital ship offers medium and large. Switching to station offers only
          // large, so medium is no longer among the items.
          switch (vesselRole.getSelectedObject()) {
          case LIFEBOAT:
            vesselSizeValue.addItem(new SelectBoxWrapper<VesselSize>(tinySize, VesselSize.TINY));
            vesselSizeValue.addItem(new SelectBoxWrapper<VesselSize>(smallSize, VesselSize.SMALL));
            vesselSizeValue.addItem(new SelectBoxWrapper<VesselSize>(mediumSize, VesselSize.MEDIUM));
            break;
          case CAPITAL_SHIP:
            vesselSizeValue.addItem(new SelectBoxWrapper<VesselSize>(mediumSize, VesselSize.MEDIUM));
            vesselSizeValue.addItem(new SelectBoxWrapper<VesselSize>(largeSize, VesselSize.LARGE));
            break;
          case STATION:
            vesselSizeValue.addItem(new SelectBoxWrapper<VesselSize>(largeSize, VesselSize.LARGE));
            break;
          default:
            break;
          }
          // Trying to retrieve user size
          vesselSizeValue.setSelected(oldSelection, false);
          // Repacking lets the selector size itself to its new item list.
          vesselSizeValue.pack();
        }
      }
    });

    vesselRole.addListener(new Tooltip<>(roleTooltip));
    this.vesselRole.pack();

    // The role listener reads this field by name, so it must be set before any role change event
    // fires; the role items were added before that listener was attached.
    this.vesselSizeValue = new TextSelector<VesselSize>(componentFactory);

    // Initial list before any role is picked. Tiny appears only after lifeboat is selected.
    this.vesselSizeValue.addItem(new SelectBoxWrapper<VesselSize>(smallSize, VesselSize.SMALL));
    this.vesselSizeValue.addItem(new SelectBoxWrapper<VesselSize>(mediumSize, VesselSize.MEDIUM));
    this.vesselSizeValue.addItem(new SelectBoxWrapper<VesselSize>(largeSize, VesselSize.LARGE));

    vesselSizeValue.addListener(new Tooltip<>(vesselSizeTooltip));
    this.vesselSizeValue.pack();
  }

  public NewSatelliteSettings getNewSatelliteSettings() {
    NewSatelliteSettings settings = new NewSatelliteSettings();
    // The name is copied as typed; it is checked only in validateForm, not here.
    settings.name = nameValue.getText();
    // Either selector yields null when nothing is selected, and that null is copied into the
    // settings.
    settings.vesselSize = vesselSizeValue.getSelectedObject();
    settings.vesselRole = vesselRole.getSelectedObject();

    return settings;
  }

  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    // The name field is disabled while the panel is hidden and enabled again when it is shown.
    if (!visible) {
      nameValue.setDisabled(true);
    } else {
      nameValue.setDisabled(false);
    }
  }

  /**
   * Lays out the form rows.
   */
  @Override
  public void construct() {
    // The base layout runs first; then each addRow pairs a translated label with its widget, and
    // row ends that line.
    super.construct();
    addRow(componentFactory.translate("spacecraft_editor_satellite_name"), nameValue);
    row();
    addRow(componentFactory.translate("spacecraft_editor_satellite_vesselRole"), vesselRole);
    row();
    addRow(componentFactory.translate("spacecraft_editor_satellite_vesselSize"), vesselSizeValue);
    row();
    pack();
  }

  /**
   * Resets the values of the form components.
   */
  @Override
  public void resetValues() {
    // Restores the placeholder text, which validateForm rejects until the user changes it.
    this.nameValue.setText(componentFactory.translate("spacecraft_editor_satellite_name_placeholder"));
    this.vesselRole.deselect();
    this.vesselSizeValue.deselect();
  }

  /**
   * Validates the form components.
   *
   * @return the same ValidationResult instance.
   */
  @Override
  public ValidationResult validateForm(ValidationResult result) {
    // Each check adds its own message independently, so one pass can report several problems. Any
    // failing check marks the result INVALID.
    if (Objects.equals(this.nameValue.getText(), componentFactory.translate("spacecraft_editor_satellite_name_placeholder"))) {
      result.addMessage("Name must be changed!", nameValue).status(Form.ValidationStatus.INVALID);
    }

    if (this.nameValue.getText().isEmpty()) {
      result.addMessage("Name can't be empty!", nameValue).status(Form.ValidationStatus.INVALID);
    }

    if (this.vesselRole.getSelectedObject() == null) {
      result.addMessage("Vessel Role can't be empty!", vesselRole).status(Form.ValidationStatus.INVALID);
    }

    if (this.vesselSizeValue.getSelectedObject() == null) {
      result.addMessage("Vessel Size can't be empty!", vesselSizeValue).status(Form.ValidationStatus.INVALID);
    }

    return result;
  }

  /**
   * Resets the validation and values.
   */
  @Override
  public void resetForm() {
    // Validation styles are cleared first, then the values are restored, including the placeholder
    // name.
    resetStyles();
    resetValues();
  }
}
