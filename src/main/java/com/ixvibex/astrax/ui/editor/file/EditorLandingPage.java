/*
 * Tabbed landing form of the editor, with one tab for creating a new craft and one for loading a
 * saved one. Validation uses the tabbed form's SOLO mode. getObject fills only the settings that
 * match the tab the stack controller currently shows. That is either load settings with the file
 * selected in the dialog, or the new-satellite settings read from the panel, and the other field
 * stays unset.
 */
package com.ixvibex.astrax.ui.editor.file;

import com.ixvibex.astrax.editor.LandingPageSettings;
import com.ixvibex.astrax.editor.LoadSatelliteSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.TabbedForm;
import com.ixvibex.astrax.ui.editor.EditorComponent;
import com.ixvibex.astrax.ui.files.FileDialog;

import java.util.Objects;

public class EditorLandingPage extends TabbedForm<LandingPageSettings> {
  private NewSatellitePanel newSatellitePanel;

  private FileDialog loadDialog;

  public EditorLandingPage(ComponentFactory factory) {
    super(factory, "window", "window-body");
    setValidationMode(TabbedForm.ValidationMode.SOLO);

    /* Let's create our new satellite panel */
    newSatellitePanel = new NewSatellitePanel(this.componentFactory);
    newSatellitePanel.construct();

    /* Let's create our load satellite panel */
    loadDialog = new FileDialog(this.componentFactory, "tab-inner");
    loadDialog.setOriginFolder(EditorComponent.FILEPATH);
    loadDialog.setMode(1);
    loadDialog.pack(); //packs to calculate the real size (while not used)

    /* Adding Forms to page */
    addForm("New Craft", newSatellitePanel);
    addForm("Load Craft", loadDialog);
  }

  @Override
  public LandingPageSettings getObject() {
    LandingPageSettings landingPageSettings = new LandingPageSettings();

    /* If is Load Satellite */
    if (Objects.equals(loadDialog, stackController.getCurrentContent())) {
      landingPageSettings.loadSatelliteSettings = new LoadSatelliteSettings();
      landingPageSettings.loadSatelliteSettings.file = loadDialog.getFileList().getSelectedFile();
    /* If its New Satellite */
    } else if (Objects.equals(newSatellitePanel, stackController.getCurrentContent())) {
      landingPageSettings.newSatelliteSettings = newSatellitePanel.getNewSatelliteSettings();
    }

    return landingPageSettings;
  }
}
