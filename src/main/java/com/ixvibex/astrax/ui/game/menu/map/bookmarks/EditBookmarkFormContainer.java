/*
 * Wraps an EditBookmarkPanel in a FormController, which creates the apply, back and reset buttons
 * for it. The form fills the first row and the three buttons sit in a second row beneath. What
 * each button does is left to listeners added through getFormController, which
 * ManageBookmarksPanel registers.
 */
package com.ixvibex.astrax.ui.game.menu.map.bookmarks;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.forms.FormController;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

public class EditBookmarkFormContainer extends SimplePanel {

    private EditBookmarkPanel editBookmarkPanel;

    private FormController<EditBookmarkPanel> formController;


    public EditBookmarkFormContainer(ComponentFactory componentFactory) {
        super(componentFactory, "default", "window-body");
        editBookmarkPanel = new EditBookmarkPanel(componentFactory, "detailpanel", null);

        formController = new FormController<>(componentFactory);
        formController.setForm(editBookmarkPanel);

        AstraXTextButton submitButton = formController.addSubmitButton(componentFactory.translate("form_apply"));
        AstraXTextButton cancelButton = formController.addBackButton(componentFactory.translate("form_back"));
        AstraXTextButton resetButton = formController.addResetButton(componentFactory.translate("form_reset"));

        // colspan(3) lets the form stretch across the three button cells of the next row.
        addValue(editBookmarkPanel).colspan(3);
        row();
        addValue(cancelButton).padLeft(20).minWidth(120);
        addValue(resetButton).padLeft(20).minWidth(120);
        addValue(submitButton).minWidth(120);

        pack();
    }

    public EditBookmarkPanel getEditBookmarkPanel() {
        return editBookmarkPanel;
    }

    public FormController<EditBookmarkPanel> getFormController() {
        return formController;
    }
}
