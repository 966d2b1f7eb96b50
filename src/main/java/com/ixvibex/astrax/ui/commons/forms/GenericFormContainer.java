package com.ixvibex.astrax.ui.commons.forms;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

import java.util.List;

/**
 * A form above a row of back, reset and submit buttons, wired through a FormController. Built by
 * createFormContainer; listeners go to getFormController().
 */
public class GenericFormContainer<F extends AbstractForm> extends SimplePanel {

    private F form;
    private FormController<F> formController;

    private GenericFormContainer(ComponentFactory componentFactory, F form) {
        super(componentFactory);
        this.form = form;
        // The controller's active form is always this one form.
        this.formController = new FormController<>(componentFactory);
        this.formController.setForm(form);
    }

    /**
     * Lays the form out above its buttons. The button texts are translation keys; a null key
     * leaves that button out.
     */
    public static <F extends AbstractForm> GenericFormContainer<F> createFormContainer(ComponentFactory componentFactory, F form,
                                                                                    String backKey, String resetKey, String submitKey) {
        GenericFormContainer<F> container = new GenericFormContainer<>(componentFactory, form);
        FormController<F> controller = container.formController;

        // The buttons are made first because their count sets the form's colspan.
        List<AstraXTextButton> buttons = controller.addFormButtons(backKey, resetKey, submitKey);

        // The form spans all the button columns; for example, three buttons give colspan 3. With
        // no buttons it stays at 1.
        container.addValue(form).colspan(Math.max(1, buttons.size())).top();
        container.row();
        for (AstraXTextButton button : buttons) {
            // Each button gets its own column in the second row.
            container.addValueCentered(button).minWidth(120);
        }
        container.pack();
        return container;
    }

    public F getForm() {
        return form;
    }

    public FormController<F> getFormController() {
        return formController;
    }
}
