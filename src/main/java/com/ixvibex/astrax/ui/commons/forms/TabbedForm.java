package com.ixvibex.astrax.ui.commons.forms;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.lang.AstraXAppTranslations;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.tab.FlexTab;
import com.ixvibex.astrax.ui.commons.widgets.StackController;

import java.util.ArrayList;
import java.util.List;

/**
 * Several forms behind tabs that together make one object of type T, with a back and a start
 * button below. The owner gives the buttons their actions and, on start, asks
 * getValidationStatus() before reading getObject().
 */
public abstract class TabbedForm<T> extends AstraXComponent {

    /**
     * Which forms getValidationStatus() validates.
     */
    public enum ValidationMode {
        /** Every form. */
        ALL,
        /** Only the form shown; each tab stands for itself. */
        SOLO
    }

    /**
     * Skin style.
     */
    public static class TabbedFormStyle {
        /** AstraXTextButton style of the tab buttons. */
        public String tabButtonStyle;
        /** AstraXTextButton styles of the start and back buttons. */
        public String startButtonStyle;
        public String backButtonStyle;
        /** Space between the tab buttons. */
        public float buttonSpacing = 5f;
        /** Space around the forms. */
        public float contentPadding = 10f;
    }

    protected TabbedFormStyle style;
    protected Stack contentStack;
    protected StackController stackController;

    private HorizontalGroup tabButtons;
    /** Holds the forms and the tab buttons, keeping one checked; this lays them out itself. */
    private FlexTab tabs;
    private List<AbstractForm> forms = new ArrayList<>();
    private ValidationMode validationMode = ValidationMode.ALL;

    private AstraXTextButton startButton;
    private AstraXTextButton backButton;

    public TabbedForm(ComponentFactory componentFactory, String styleName) {
        super(componentFactory);
        init(styleName);
    }

    /**
     * @param backgroundStyle name of the background style; null for none
     */
    public TabbedForm(ComponentFactory componentFactory, String styleName, String backgroundStyle) {
        super(componentFactory, backgroundStyle);
        init(styleName);
    }

    private void init(String styleName) {
        // Skin.get throws if the skin has no TabbedFormStyle of that name.
        style = componentFactory.getSkin().get(styleName, TabbedFormStyle.class);

        tabs = new FlexTab(componentFactory);
        contentStack = tabs.getContentStack();
        stackController = tabs.getStackController();

        tabButtons = new HorizontalGroup();
        tabButtons.space(style.buttonSpacing);

        startButton = new AstraXTextButton(componentFactory, style.startButtonStyle);
        startButton.setText(componentFactory.translate(AstraXAppTranslations.FORM_START));
        startButton.setCanCheck(false);

        backButton = new AstraXTextButton(componentFactory, style.backButtonStyle);
        backButton.setText(componentFactory.translate(AstraXAppTranslations.FORM_BACK));
        backButton.setCanCheck(false);
    }

    /**
     * The object the forms describe; read it after a VALID getValidationStatus().
     */
    public abstract T getObject();

    /**
     * Adds a form behind a tab with the given title.
     */
    public void addForm(String title, AbstractForm form) {
        // Forms are not deduplicated. Call order sets both the tab order and the order in which
        // forms are validated.
        forms.add(form);
        tabButtons.addActor(tabs.addTabWithTextButton(title, style.tabButtonStyle, form));
    }

    public void setValidationMode(ValidationMode validationMode) {
        this.validationMode = validationMode;
    }

    /**
     * Validates the forms of the validation mode into one result, marks their labels, shows the
     * messages and returns the status.
     */
    public Form.ValidationStatus getValidationStatus() {
        List<AbstractForm> validated = new ArrayList<>();
        if (validationMode == ValidationMode.SOLO) {
            Actor current = stackController.getCurrentContent();
            // In SOLO mode, when the tab shown holds no added form, nothing is validated and the
            // result stays VALID.
            if (forms.contains(current)) {
                validated.add((AbstractForm) current);
            }
        } else {
            validated.addAll(forms);
        }

        // All forms write into one result. Its status is the last one any form set, or VALID if
        // none set one.
        ValidationResult result = new ValidationResult();
        for (AbstractForm form : validated) {
            form.validateForm(result);
        }
        // Marking waits until every form has added its messages, so a message about another form's
        // field still marks it. In SOLO mode, forms that were not validated keep their old marks.
        for (AbstractForm form : validated) {
            form.markLabels(result);
        }
        AstraXApp.astraX.showValidationMessages(result);
        return result.getStatus();
    }

    public AstraXTextButton getStartButton() {
        return startButton;
    }

    public AstraXTextButton getBackButton() {
        return backButton;
    }

    /**
     * Lays out the tab buttons, the forms and the back and start buttons, and shows the first
     * form if none is shown yet.
     */
    @Override
    public void construct() {
        // Cells are cleared first, so calling construct again does not add the layout twice.
        clear();
        super.construct();

        // Two columns, back and start; the tabs and content span both.
        add(tabButtons).left().colspan(2);
        row();
        add(contentStack).pad(style.contentPadding).colspan(2).grow();
        row();
        add(backButton).left().minWidth(120);
        add(startButton).right().minWidth(120);
        pack();

        // The first form is shown only when nothing is shown yet, so rebuilding keeps the current
        // tab.
        if (stackController.getCurrentContent() == null) {
            stackController.show(0);
        }
    }
}
