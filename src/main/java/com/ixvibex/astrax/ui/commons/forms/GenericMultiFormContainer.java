package com.ixvibex.astrax.ui.commons.forms;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.Button;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.tab.FlexTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Several forms behind tabs, sharing one row of form buttons: the buttons act on the form of the
 * tab shown. Either built by createFormContainer, or filled by hand through tabController and
 * multiFormController.
 */
public class GenericMultiFormContainer extends SimplePanel {

    /**
     * Form controller whose active form is the registered form shown in the tabs.
     */
    public static class MultiFormController extends FormControllerBase {

        private FlexTab tabs;
        private List<AbstractForm> forms = new ArrayList<>();

        public MultiFormController(ComponentFactory componentFactory, FlexTab tabs) {
            super(componentFactory);
            this.tabs = tabs;
        }

        /**
         * Registers a form; it becomes active while its tab is shown.
         */
        public void putForm(AbstractForm form) {
            // A form is registered only once, whatever the number of calls.
            if (!forms.contains(form)) {
                forms.add(form);
            }
        }

        /**
         * The form shown in the tabs, or null when the tab shown holds no registered form.
         */
        @Override
        public AbstractForm getActiveForm() {
            Actor current = tabs.getStackController().getCurrentContent();
            // The current content may be null or something other than a registered form; then the
            // buttons act on no form.
            return forms.contains(current) ? (AbstractForm) current : null;
        }
    }

    public FlexTab tabController;
    public MultiFormController multiFormController;

    public GenericMultiFormContainer(ComponentFactory componentFactory) {
        super(componentFactory);
        tabController = new FlexTab(componentFactory);
        multiFormController = new MultiFormController(componentFactory, tabController);
    }

    /**
     * Puts every form behind a tab named after the form (Actor.getName()), the tab buttons in a
     * column left of the forms or in a row above them, and the form buttons below. The button
     * texts are translation keys; a null key leaves that button out. The first tab is shown.
     */
    public static GenericMultiFormContainer createFormContainer(ComponentFactory componentFactory, List<AbstractForm> forms, boolean vertical,
                                                                String backKey, String resetKey, String submitKey) {
        GenericMultiFormContainer container = new GenericMultiFormContainer(componentFactory);
        MultiFormController controller = container.multiFormController;

        List<AstraXTextButton> buttons = controller.addFormButtons(backKey, resetKey, submitKey);
        // One column per form button, at least 1; for example, back and submit give 2.
        int colspan = Math.max(1, buttons.size());

        if (vertical) {
            VerticalGroup tabButtons = new VerticalGroup();
            tabButtons.space(10);
            tabButtons.top();
            for (AbstractForm form : forms) {
                // Registered before its tab is made, so the form counts as active as soon as its
                // tab is shown.
                controller.putForm(form);
                tabButtons.addActor(container.tabController.addTabWithTextButton(form.getName(), "secondary-tab", form));
            }
            // No row() here, so the content stack lands to the right of the tab column, in the
            // same row.
            container.add(tabButtons).padRight(10).top();
        } else {
            HorizontalGroup tabButtons = new HorizontalGroup();
            tabButtons.space(10);
            tabButtons.top();
            for (AbstractForm form : forms) {
                controller.putForm(form);
                tabButtons.addActor(container.tabController.addTabWithTextButton(form.getName(), "secondary-tab", form));
            }
            // The tab row spans the same columns as the buttons below, then ends.
            container.add(tabButtons).padBottom(10).colspan(colspan).top();
            container.row();
        }

        // The content stack spans the button columns, so the buttons line up under the forms.
        container.addValue(container.tabController.getContentStack()).colspan(colspan).top();
        container.row();
        if (vertical) {
            // The buttons sit under the forms, not under the tab column.
            container.add();
        }
        for (AstraXTextButton button : buttons) {
            button.setSquishable(false);
            container.addValueCentered(button).minWidth(120);
        }
        // Until a tab is shown, getActiveForm() returns null.
        container.tabController.getStackController().show(0);
        container.pack();

        return container;
    }

    public MultiFormController getFormController() {
        return multiFormController;
    }

    public List<Button> getTabButtons() {
        return tabController.getTabButtons();
    }
}
