/*
 * Lays out a scene2d table holding a wrapped form, a message label and a row of Cancel, optional
 * Reset and OK buttons, and turns button clicks into form operations and listener callbacks. The
 * constructor builds every widget and wires its click handling, but nothing is placed in the table
 * until construct runs, and construct must run again after resettable changes. Clicking OK resets
 * the form's styles, validates it, styles and fills the message label from the result, then calls
 * onFormSubmit on each registered listener. Reset clears the label and the form before calling
 * onFormReset, while Cancel only calls onFormCancel.
 */
package com.ixvibex.astrax.ui.commons.forms;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.ButtonClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for a form, the OK/Cancel/Reset buttons that the form requires and a label showing
 * the validation messages.
 * @param <F> the form to be displayed. Must extend AbstractForm.
 */
@Deprecated
public class FormContainer<F extends AbstractForm> extends Table {

    /** Style for the Form container **/
    public static class FormContainerStyle {
        /**
         * Style for the OK button, and the sound ID passed to the component factory to build its
         * sound listener; the reset and cancel pairs below work the same way.
         */
        public TextButton.TextButtonStyle submitButtonStyle;
        public String submitButtonSoundsID;

        public TextButton.TextButtonStyle resetButtonStyle;
        public String resetButtonSoundsID;

        public TextButton.TextButtonStyle cancelButtonStyle;
        public String cancelButtonSoundsID;

        /**
         * Minimum button cell size and the padding around each button's label, applied in the
         * constructor and in construct.
         */
        public int minButtonWidth = 20;
        public int minButtonHeight = 10;
        public int buttonInnerPadding = 7;

        /**
         * Message label styles chosen in showValidationResults: errorLabel for INVALID,
         * submitLabel for VALID, warningLabel for UNTOUCHED; untouchedLabel is used at creation
         * and after a reset.
         */
        public Label.LabelStyle errorLabel;
        public Label.LabelStyle warningLabel;
        public Label.LabelStyle submitLabel;
        public Label.LabelStyle untouchedLabel;
    }

    private FormContainerStyle formContainerStyle;
    /**
     * Read by construct and setButtonClickListeners at call time, so changing it has no effect
     * until those run again.
     */
    private boolean resettable = false;
    private F form;

    // Button group
    private TextButton submitButton;
    private TextButton resetButton;
    private TextButton cancelButton;
    private Table buttonGroup;

    // Message area
    private Label messageLabel;

    // Validation
    private ValidationResult validationResult;

    // Listeners
    private List<DefaultFormListener> listeners = new ArrayList<DefaultFormListener>();

    /**
     * Constructor. You must call construct after instantiating this class
     */
    public FormContainer(ComponentFactory componentFactory, F controlledForm) {
        super(componentFactory.getSkin());

        Skin skin = componentFactory.getSkin();
        // Looked up by class in the skin, so the skin must define a default FormContainerStyle or
        // construction fails.
        this.formContainerStyle = skin.get(FormContainerStyle.class);

        this.form = controlledForm;
        // Starts empty in the untouched style until a validation or reset changes it.
        this.messageLabel = new Label("", formContainerStyle.untouchedLabel);

        this.buttonGroup = new Table(skin);
        // Button texts default to Cancel, Reset and OK; setButtonTexts replaces them.
        this.cancelButton = new TextButton("Cancel", formContainerStyle.cancelButtonStyle);
        this.cancelButton.getLabelCell().pad(formContainerStyle.buttonInnerPadding);
        this.cancelButton.addListener(componentFactory.getButtonSoundListener(formContainerStyle.cancelButtonSoundsID));
        this.cancelButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Events without a target are ignored; otherwise listeners are notified and the
                // event is stopped so ancestor actors do not also handle the click.
                if(event.getTarget() == null)
                    return;
                else{
                    // onCancel
                    for(DefaultFormListener fl : listeners)
                        fl.onFormCancel(form);
                    event.stop();
                }

            }
        });

        this.resetButton = new TextButton("Reset", formContainerStyle.resetButtonStyle);
        this.resetButton.getLabelCell().pad(formContainerStyle.buttonInnerPadding);
        this.resetButton.addListener(componentFactory.getButtonSoundListener(formContainerStyle.resetButtonSoundsID));
        this.resetButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(event.getTarget() == null)
                    return;
                else{
                    // onReset
                    resetForm();
                    for(DefaultFormListener fl : listeners)
                        fl.onFormReset(form);
                    event.stop();
                }

            }
        });

        this.submitButton = new TextButton("OK", formContainerStyle.submitButtonStyle);
        this.submitButton.getLabelCell().pad(formContainerStyle.buttonInnerPadding);
        this.submitButton.addListener(componentFactory.getButtonSoundListener(formContainerStyle.submitButtonSoundsID));
        this.submitButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(event.getTarget() == null)
                    return;
                else{
                    // onSubmit
                    validateForm();
                    event.stop();
                }

            }
        });
    }

    /**
     * Unlike FormController, listeners get onFormSubmit whatever the status, even INVALID; no
     * ValidationResult is supplied, so the form's return value is what gets stored and shown.
     */
    private void validateForm(){
        form.resetStyles();
        validationResult = form.validateForm(null);

        showValidationResults(validationResult);
        for(DefaultFormListener fl : this.listeners)
            fl.onFormSubmit(form);
    }

    /**
     * Sets the text for the buttons
     */
    public void setButtonTexts(String cancelText, String resetText, String submitText) {
        this.cancelButton.setText(cancelText);
        this.resetButton.setText(resetText);
        this.submitButton.setText(submitText);
    }

    /**
     * Adds these listeners alongside the built-in handlers; onReset is attached only if resettable
     * is already true, so call setResettable first.
     */
    public void setButtonClickListeners(ButtonClickListener onSubmit, ButtonClickListener onCancel, ButtonClickListener onReset) {
        this.submitButton.addListener(onSubmit);
        this.cancelButton.addListener(onCancel);
        if(resettable)
            resetButton.addListener(onReset);
    }

    public boolean isResettable() {
        return resettable;
    }

    public void setResettable(boolean resettable) {
        this.resettable = resettable;
    }

    /**
     * Construct the table by calling this function. This method is provided because this way you
     * can clear an instance of the inner table and add possibly more or less components to it.
     * A typical construct makes use of minimum two button (OK and Cancel). ALWAYS call this method
     * before adding FormListeners or calling showValidationResults
     */
    public void construct() {
        // Both this outer table and buttonGroup are emptied, so calling construct again rebuilds
        // the layout from scratch.
        this.clear();
        buttonGroup.clear();

        // The middle column is always filled, with an empty cell when not resettable, so Cancel
        // and OK stay in the first and third columns.
        buttonGroup.add(cancelButton).minSize(formContainerStyle.minButtonWidth, formContainerStyle.minButtonHeight).pad(2).fill();
        if(this.resettable)
            buttonGroup.add(resetButton).minSize(formContainerStyle.minButtonWidth, formContainerStyle.minButtonHeight).pad(2);
        else
            buttonGroup.add().fill().pad(2);
        buttonGroup.add(submitButton).minSize(formContainerStyle.minButtonWidth, formContainerStyle.minButtonHeight).pad(2).fill();
        buttonGroup.pack();

        // Three rows: the form, the message label at least 50 units high, then the buttons; pack
        // sizes the table to fit them.
        add(this.form).fill();
        row();
        add(this.messageLabel).minHeight(50).padLeft(10).padRight(10).fillX();
        row();
        add(buttonGroup).fill();
        pack();
    }


    /**
     * Null and already registered listeners are ignored without error; an AstraXException with
     * code E0001 is thrown when cancelButton is null.
     */
    public void addFormListener(DefaultFormListener formListener){
        if(formListener == null)
            return;
        if(listeners.contains(formListener))
            return;

        if(this.cancelButton == null)
            throw new AstraXException (AstraXException.ErrorCode.E0001,"Component must be initialized first.");

        listeners.add(formListener);
    }

    public void removeFormListener(DefaultFormListener formListener){
        if(formListener == null)
            return;
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(formListener);
    }


    /**
     * Called when a validation of the form has finished. The call to validateForm must be made by the parent
     * thus allowing it to do some action before this component is notified that the validation has finished
     */
    public void showValidationResults(ValidationResult validationResult) {
        // The given result replaces the stored one and decides the label style before the text is
        // rebuilt.
        this.validationResult = validationResult;

        switch(validationResult.getStatus()) {
            case VALID:
                this.messageLabel.setStyle(this.formContainerStyle.submitLabel);
                break;
            case INVALID:
                this.messageLabel.setStyle(this.formContainerStyle.errorLabel);
                break;
            case UNTOUCHED:
                this.messageLabel.setStyle(this.formContainerStyle.warningLabel);
                break;
        }
        String text = "";
        for(ValidationResult.ValidationMessage m : validationResult.getMessages()) {
            // Each message gets a "- " prefix and all after the first start on a new line, so
            // messages "a" and "b" give "- a", newline, "- b"; with no messages the label is
            // emptied.
            text = text.isEmpty()? "- " + m.message : text + "\n- " + m.message;

            if(m.component != null) {
            }
        }

        this.messageLabel.setText(text);
    }


    /**
     * Returns the label to its initial empty, untouched state, then clears the form's styles
     * before its values; listeners are not notified here, only by the Reset button.
     */
    public void resetForm(){
        messageLabel.setText("");
        messageLabel.setStyle(this.formContainerStyle.untouchedLabel);

        form.resetStyles();
        form.resetForm();
    }

    public F getForm(){
        return this.form;
    }

}
