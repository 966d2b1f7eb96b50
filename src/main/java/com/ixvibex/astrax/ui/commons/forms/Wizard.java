package com.ixvibex.astrax.ui.commons.forms;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.widgets.StackController;

import java.util.ArrayList;
import java.util.List;

/**
 * A form container class for multiple {@link AbstractForm} using the AstraX
 * style library.
 *
 */
public class Wizard extends AstraXComponent {

	/**
	 * Style holder for the wizard buttons. The wizard itself reads its button styles and sound IDs
	 * from FormContainer.FormContainerStyle, not from this class.
	 */
	public static class WizardStyle {
		/**
		 * The style for button "back"
		 */
		public TextButton.TextButtonStyle backButtonStyle;
		/**
		 * The style for button "next"
		 */
		public Button.ButtonStyle nextButtonStyle;
		/**
		 * The style for button "previous"
		 */
		public Button.ButtonStyle previousButtonStyle;
		/**
		 * The style for button "submit"
		 */
		public TextButton.TextButtonStyle submitButtonStyle;
		/**
		 * This ID was used to link a sound for the back button
		 */
		public String backButtonSoundsID;
		/**
		 * This ID was used to link a sound for the next button
		 */
		public String nextButtonSoundsID;
		/**
		 * This ID was used to link a sound for the previous button
		 */
		public String previousButtonSoundsID;
		/**
		 * This ID was used to link a sound for the submit button
		 */
		public String submitButtonSoundsID;
	}

	/**
	 * Callbacks for wizard navigation. Listeners are called in the order they were added, and the
	 * same listener may be registered more than once.
	 */
	public static interface WizardListener {

		/**
		 * Method called when the initializer "Start" button was pressed
		 */
		public void onWizardFinished();

		/**
		 * Method called when the forms where changed
		 */
		public void onWizardFormChanged(AbstractForm form);

		/**
		 * Method called when the initializer "back" button was pressed
		 */
		public void onWizardBack();
	}

	/** The style for each form */
	private FormContainer.FormContainerStyle formContainerStyle;

	/**
	 * When true, construct() places the reset button between the arrows; otherwise an empty filler
	 * cell keeps the row layout the same width.
	 */
	private boolean resettable = false;

	/**
	 * The current showing form <b>(null by default)</b>
	 */
	private AbstractForm currentForm = null;

	/** The forms attached to the stack */
	private List<AbstractForm> forms = new ArrayList<>();

	/**
	 * The form stack, to show and hide the different forms added using
	 * {@link #addForm(AbstractForm)}
	 */
	private Stack formStack;
	/**
	 * The controller of the form stack {@link #formStack}
	 */
	private StackController formStackController;

	/** The start button */
	private TextButton startButton;
	/** The back button */
	private TextButton backButton;
	/** The next button */
	private Button nextButton;
	/** The previous button */
	private Button previousButton;
	/** The reset button */
	private TextButton resetButton;

	/** The button Table */
	private Table buttonGroup;

	/** The message label */
	private Label messageLabel;
	/** The validation result */
	private ValidationResult validationResult;

	/** List of listener for the form input */
	private List<DefaultFormListener> defaultFormListeners = new ArrayList<>();
	/** List of listener for the wizard */
	private List<WizardListener> wizardLsteners = new ArrayList<>();

	/**
	 * Builds all widgets but lays nothing out; construct() must be called to place them, and
	 * start() must be called after forms are added so currentForm is not null when a button is
	 * clicked.
	 */
	public Wizard(ComponentFactory componentFactory) {
		super(componentFactory);

		formStack = new Stack();
		formStackController = new StackController(formStack);
		// Non-cyclic, so "previous" on the first form and "next" on the last form do not wrap
		// around.
		formStackController.setCyclic(false);

		formContainerStyle = componentFactory.getSkin().get(FormContainer.FormContainerStyle.class);
		messageLabel = new Label("", formContainerStyle.untouchedLabel);

		/*
		 * Build button table
		 */
		buttonGroup = new Table(componentFactory.getSkin());
		// Start Button
		startButton = new TextButton("Start", formContainerStyle.submitButtonStyle);
		startButton.getLabelCell().pad(formContainerStyle.buttonInnerPadding);
		// Start stays disabled until the last form is showing; the previous and next handlers
		// re-evaluate it after each move.
		startButton.setDisabled(true);
		startButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The disabled check is repeated here because a disabled button can still receive
				// the click event.
				if (event.getTarget() != null && !startButton.isDisabled()) {
					for (WizardListener wizardListener : wizardLsteners) {
						wizardListener.onWizardFinished();
					}
				}
			}
		});
		// Back button
		backButton = new TextButton("Back", formContainerStyle.cancelButtonStyle);
		backButton.getLabelCell().pad(formContainerStyle.buttonInnerPadding);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				for (WizardListener wizardListener : wizardLsteners) {
					wizardListener.onWizardBack();
				}
			}
		});
		// Previous button
		previousButton = new Button(componentFactory.getSkin(), "arrow-left-no-checked");
		previousButton.addListener(componentFactory.getButtonSoundListener(formContainerStyle.cancelButtonSoundsID));
		previousButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (event.getTarget() != null) {
					// Moves the controller index first, then shows the form at that index; show()
					// alone would not change the position.
					formStackController.previous();
					formStackController.show(formStackController.getCurrentContent());

					for (DefaultFormListener defaultFormListener : defaultFormListeners) {
						// Listeners are told of the form that is left; currentForm then follows
						// the form now shown.
						defaultFormListener.onFormCancel(currentForm);
					}
					currentForm = forms.get(forms.indexOf(formStackController.getCurrentContent()));
					for (WizardListener wizardListener : wizardLsteners) {
						wizardListener.onWizardFormChanged(currentForm);
					}

					// Recomputed after moving so Start is enabled only while the last form is
					// showing.
					startButton.setDisabled(!formStackController.isShowingLast());
					event.stop();
				}
			}
		});
		// Reset button
		resetButton = new TextButton("Reset", formContainerStyle.resetButtonStyle);
		resetButton.getLabelCell().pad(formContainerStyle.buttonInnerPadding);
		resetButton.addListener(componentFactory.getButtonSoundListener(formContainerStyle.resetButtonSoundsID));
		resetButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (event.getTarget() != null) {
					// Throws if start() or setCurrentForm() was never called, since currentForm is
					// still null.
					resetCurrentForm();
					for (DefaultFormListener defaultFormListener : defaultFormListeners) {
						defaultFormListener.onFormReset(currentForm);
					}
					event.stop();
				}
			}
		});
		// Next button
		nextButton = new Button(componentFactory.getSkin(), "arrow-right-no-checked");
		nextButton.addListener(componentFactory.getButtonSoundListener(formContainerStyle.submitButtonSoundsID));
		nextButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (event.getTarget() != null) {
					// Validation runs before the move and also notifies onFormSubmit; the wizard
					// only advances when the status is VALID.
					validateCurrentForm();
					// Any non-VALID status (INVALID, UNTOUCHED) keeps the current form and leaves
					// its messages on screen.
					switch (getValidationResult().getStatus()) {
					case VALID:
						formStackController.next();
						formStackController.show(formStackController.getCurrentContent());
						currentForm = forms.get(forms.indexOf(formStackController.getCurrentContent()));

						for (WizardListener wizardListener : wizardLsteners) {
							wizardListener.onWizardFormChanged(currentForm);
						}

						startButton.setDisabled(!formStackController.isShowingLast());
						break;
					default:
						break;
					}
					// Stopped in every case so the click does not propagate to parent actors.
					event.stop();
				}
			}
		});
	}

	/**
	 * Add a new listener to this container. A {@code null} listener is ignored.
	 * 
	 * @param defaultFormListener the listener to be added
	 */
	public void addFormListener(DefaultFormListener defaultFormListener) {
		if (defaultFormListener == null)
			return;
		defaultFormListeners.add(defaultFormListener);
	}

	/**
	 * Add a new listener to this container. A {@code null} listener is ignored.
	 * 
	 * @param wizardListener the listener to be added
	 */
	public void addWizardListener(WizardListener wizardListener) {
		if (wizardListener == null)
			return;
		wizardLsteners.add(wizardListener);
	}

	/**
	 * Get the latest validation result of the current form
	 * 
	 * @return the validation result of {@link #currentForm}
	 */
	public ValidationResult getValidationResult() {
		return validationResult;
	}

	/**
	 * Get the current form
	 * 
	 * @return the currently showing form
	 */
	public AbstractForm getCurrentForm() {
		return currentForm;
	}

	/**
	 * Set the current form
	 * 
	 * @param currentForm
	 */
	public void setCurrentForm(AbstractForm currentForm) {
		this.currentForm = currentForm;
	}

	@Override
	public void construct() {
		// Clears earlier children and buttonGroup's cells so construct() can be called again.
		this.clear();
		buttonGroup.clear();

		buttonGroup.add(backButton).minSize(formContainerStyle.minButtonWidth, formContainerStyle.minButtonHeight).pad(2).fill();
		// Arrow buttons get a fixed 24x24 size, while the text buttons use the style's minimum
		// size.
		buttonGroup.add(previousButton).size(24, 24);

		if (resettable) {
			buttonGroup.add(resetButton).minSize(formContainerStyle.minButtonWidth, formContainerStyle.minButtonHeight).pad(2);
		} else {
			buttonGroup.add().fill().pad(2);
		}

		buttonGroup.add(nextButton).size(24, 24);
		buttonGroup.add(startButton).minSize(formContainerStyle.minButtonWidth, formContainerStyle.minButtonHeight).pad(2).fill();
		buttonGroup.pack();

		// Vertical layout: form stack, then the message label, then the button row.
		add(formStack).fill();
		row();
		add(messageLabel).minHeight(50).padLeft(10).padRight(10).padBottom(10).fillX();
		row();
		add(buttonGroup).fill();
		pack();
	}

	/**
	 * Reset the current form and resets all styles
	 */
	public void resetCurrentForm() {
		messageLabel.setText("");
		messageLabel.setStyle(formContainerStyle.untouchedLabel);
		// Styles are reset before the form values, matching validateCurrentForm which resets
		// styles before validating.
		currentForm.resetStyles();
		currentForm.resetForm();
	}

	/**
	 * Reset all forms and resets all styles
	 */
	public void resetAllForms() {
		messageLabel.setText("");
		messageLabel.setStyle(formContainerStyle.untouchedLabel);
		for (AbstractForm form : forms) {
			form.resetStyles();
			form.resetForm();
		}
	}

	/**
	 * Show the initializer form and auto-assign a form to the current Form
	 */
	public void start() {
		// Requires at least one added form; with none, forms.get(0) throws
		// IndexOutOfBoundsException.
		formStackController.show(0);
		currentForm = forms.get(0);
	}

	/**
	 * Initialize the form and add it to the stack. This method do not call any
	 * resetting of the current
	 * 
	 * @param form the form to be added
	 */
	public void addForm(AbstractForm form) {
		// Form order in the list matches stack order, which defines the previous and next
		// sequence.
		forms.add(form);
		formStack.add(form);
	}

	/**
	 * Validate the {@link #currentForm} and show the validation results. It also
	 * notifies the {@link DefaultFormListener#onFormSubmit(AbstractForm)} for
	 * {@link #currentForm}.
	 */
	private void validateCurrentForm() {
		currentForm.resetStyles();
		// Stored before display so getValidationResult() reflects this run when the next handler
		// switches on it.
		validationResult = currentForm.validateForm(null);
		showValidationResults(validationResult);
		for (DefaultFormListener defaultFormListener : defaultFormListeners) {
			defaultFormListener.onFormSubmit(currentForm);
		}
	}

	/**
	 * Show the validation results to the user
	 * 
	 * @param validationResult
	 */
	public void showValidationResults(ValidationResult validationResult) {
		this.validationResult = validationResult;
		switch (validationResult.getStatus()) {
		case VALID:
			messageLabel.setStyle(formContainerStyle.submitLabel);
			break;
		case INVALID:
			messageLabel.setStyle(formContainerStyle.errorLabel);
			break;
		case UNTOUCHED:
			messageLabel.setStyle(formContainerStyle.warningLabel);
			break;
		default:
			break;
		}

		String messages = "";
		for (ValidationResult.ValidationMessage message : validationResult.getMessages()) {
			// Each message becomes a line prefixed with "- ", for example "- a\n- b"; with no
			// messages the label is cleared.
			messages = messages.isEmpty() ? "- " + message.message : messages + "\n" + "- " + message.message;
			if (message.component != null) {
			}
		}

		messageLabel.setText(messages);
	}

}
