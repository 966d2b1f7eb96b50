/*
 * Standalone padded panel that wraps a NewSatellitePanel in a FormController, which supplies the
 * translated submit and back buttons. The panel spans both columns of the first row. The back and
 * submit buttons share the second row, each with a minimum width. Getters expose the panel and the
 * controller so other code can reach them.
 */
package com.ixvibex.astrax.ui.editor.file;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.forms.FormController;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

public class NewSatelliteForm extends SimplePanel {
  private NewSatellitePanel newSatellitePanel;
  private FormController<NewSatellitePanel> newSatellitePanelFormController;

  public NewSatelliteForm(ComponentFactory componentFactory) {
    super(componentFactory, "default", "window-body");
    pad(15);

    /* Creating our new satellite form */
    newSatellitePanel = new NewSatellitePanel(componentFactory);
    newSatellitePanel.construct();

    /* creating our satellite form controller */
    newSatellitePanelFormController = new FormController<NewSatellitePanel>(componentFactory);
    newSatellitePanelFormController.setForm(newSatellitePanel);

    /* Creating our buttons */
    AstraXTextButton submitButton = newSatellitePanelFormController
        .addSubmitButton(componentFactory.translate("form_submit"));
    AstraXTextButton cancelButton = newSatellitePanelFormController
        .addBackButton(componentFactory.translate("form_back"));

    /* Filling our table */
    addValue(newSatellitePanel).colspan(2);
    row();
    addValue(cancelButton).padLeft(20f).minWidth(120f);
    addValue(submitButton).minWidth(120f);

    // Packing after all rows are added sizes the table to fit its content.
    pack();
  }

  public NewSatellitePanel getNewSatellitePanel() {
    return newSatellitePanel;
  }

  public FormController<NewSatellitePanel> getNewSatellitePanelFormController() {
    return newSatellitePanelFormController;
  }
}
