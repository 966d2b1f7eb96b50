/*
 * Edits one planet trait through a two-column table of labelled inputs for ID, name, icon,
 * discovery points and description. load copies a trait into the inputs and remembers it,
 * storeValuesInto copies the inputs back into a trait, and validateForm checks the inputs and
 * gathers messages into a ValidationResult. The constructor only creates the widgets, and
 * construct must run before the form is shown because it places them in the table. resetForm and
 * resetValues both reload the last trait passed to load.
 */
package com.ixvibex.astrax.util.tools.trait;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTrait;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.IconSelectBox;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.Form;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;

public class TraitEditForm extends AbstractForm
{
    private PlanetTrait trait;

    private Label idLabel;
    private TextField idTextField;

    private Label nameLabel;
    private TextField nameTextField;

    private Label iconLabel;
    private IconSelectBox iconSelectBox;

    private Label pointsLabel;
    private TextField pointsTextField;

    private Label descriptionLabel;
    private TextArea descriptionTextArea;

    public TraitEditForm(ComponentFactory componentFactory)
    {
        super(componentFactory);

        Skin skin = componentFactory.getSkin();

        // The asterisk marks fields that validateForm requires; labels use the panel label style,
        // which resetStyles restores.
        idLabel = new Label("ID:*", panelStyle.labelStyle);
        idTextField = new TextField("", skin);

        nameLabel = new Label("Name:*", panelStyle.labelStyle);
        nameTextField = new TextField("", skin);

        iconLabel = new Label("Icon:*", panelStyle.labelStyle);
        // The picker offers only these drawable names, and validateForm later checks that the
        // chosen name exists in the skin.
        iconSelectBox = new IconSelectBox(componentFactory);
        iconSelectBox.getIconPicker().setIcons("trait_ocean", "trait_mountains", "trait_magnetic",
                "trait_magma", "trait_microbes", "trait_quake", "trait_clouds", "surface_star_yellow");

        pointsLabel = new Label("Points:*", panelStyle.labelStyle);
        // Points start at "1", so a fresh form already passes the number check.
        pointsTextField = new TextField("1", skin);

        descriptionLabel = new Label("Description:*", panelStyle.labelStyle);
        descriptionTextArea = new TextArea("", skin);
        descriptionTextArea.setPrefRows(3.f);
    }

    /**
     * Overwrites each listed field of store with the current input. Integer.parseInt throws
     * NumberFormatException when the points text is not an integer, for example "3.5" or " 5" with
     * a leading space; validateForm runs the same parse, so a form that passed validation stores
     * without throwing.
     */
    public void storeValuesInto(PlanetTrait store)
    {
        store.id = idTextField.getText();
        store.name = nameTextField.getText();
        store.icon = iconSelectBox.getSelectedDrawableName();
        store.discoveryPoints = Integer.parseInt(pointsTextField.getText());
        store.description = descriptionTextArea.getText();
    }

    /**
     * Points become text through string concatenation, so 4 is shown as "4"; a null trait fails on
     * its first field access.
     */
    public void load(PlanetTrait trait)
    {
        // Kept so resetForm can reload the last loaded trait; before any load there is none.
        this.trait = trait;
        idTextField.setText(trait.id);
        nameTextField.setText(trait.name);
        iconSelectBox.setSelectedDrawableName(trait.icon);
        pointsTextField.setText(trait.discoveryPoints + "");
        descriptionTextArea.setText(trait.description);
    }

    @Override
    public void construct()
    {
        // Removing existing cells first lets construct run again without duplicating rows.
        clear();

        // Each pair fills one row: the label is left-aligned with a minimum width and right
        // padding, the value has its own minimum width, and both share the same bottom padding.
        add(idLabel).left().minWidth(panelStyle.minLabelWidth).padRight(panelStyle.columnPadding).padBottom(panelStyle.rowPadding);
        add(idTextField).minWidth(panelStyle.minValueWidth).padBottom(panelStyle.rowPadding);
        row();

        add(nameLabel).left().minWidth(panelStyle.minLabelWidth).padRight(panelStyle.columnPadding).padBottom(panelStyle.rowPadding);
        add(nameTextField).minWidth(panelStyle.minValueWidth).padBottom(panelStyle.rowPadding);
        row();

        add(iconLabel).left().minWidth(panelStyle.minLabelWidth).padRight(panelStyle.columnPadding).padBottom(panelStyle.rowPadding);
        add(iconSelectBox).minWidth(panelStyle.minValueWidth).padBottom(panelStyle.rowPadding);
        row();

        add(pointsLabel).left().minWidth(panelStyle.minLabelWidth).padRight(panelStyle.columnPadding).padBottom(panelStyle.rowPadding);
        add(pointsTextField).minWidth(panelStyle.minValueWidth).padBottom(panelStyle.rowPadding);
        row();

        add(descriptionLabel).left().minWidth(panelStyle.minLabelWidth).padRight(panelStyle.columnPadding).padBottom(panelStyle.rowPadding);
        // The last row needs no row() call; pack then sizes the table to the rows it holds.
        add(descriptionTextArea).minWidth(panelStyle.minValueWidth).padBottom(panelStyle.rowPadding);

        pack();
    }

    @Override
    public ValidationResult validateForm(ValidationResult validationResult)
    {
        // With a null argument a new result is created; otherwise messages are appended to the
        // result passed in.
        if (validationResult == null)
        {
            validationResult = new ValidationResult();
        }

        // Every check runs even after an earlier one fails, so all problems are reported together,
        // and trim makes whitespace-only input count as empty. Only the ID field is also tinted
        // red, over 0.3 seconds.
        if (idTextField.getText().trim().isEmpty())
        {
            idTextField.addAction(Actions.color(Color.RED, .3f));
            validationResult.addMessage("Id can't be empty!");
            validationResult.status(Form.ValidationStatus.INVALID);
        }

        if (nameTextField.getText().trim().isEmpty())
        {
            validationResult.addMessage("Name can't be empty!");
            validationResult.status(Form.ValidationStatus.INVALID);
        }

        if (iconSelectBox.getSelectedDrawableName().trim().isEmpty())
        {
            validationResult.addMessage("Icon can't be empty!");
            validationResult.status(Form.ValidationStatus.INVALID);
        }
        else
        {
            String drawableID = iconSelectBox.getSelectedDrawableName();

            // has records whether the skin lists the name as a Drawable; it appears only in the
            // message built when getDrawable throws, and that branch leaves the status unchanged.
            boolean has = componentFactory.getSkin().has(drawableID, Drawable.class);
            try
            {
                componentFactory.getSkin().getDrawable(drawableID);
            }
            catch (Exception e)
            {
                validationResult.addMessage("Icon not found. " + e.getMessage() + " has " + has);
            }
        }

        String text = pointsTextField.getText();
        try
        {
            // The parsed value is discarded; only whether parsing succeeds matters. "12" passes,
            // while "12a", "" and " 12" throw and mark the form invalid.
            Integer.parseInt(text);
        }
        catch (NumberFormatException e)
        {
            validationResult.addMessage("Only numbers allowed as discovery Points!");
            validationResult.status(Form.ValidationStatus.INVALID);
        }

        if (descriptionTextArea.getText().trim().isEmpty())
        {
            validationResult.addMessage("Description can't be empty!");
            validationResult.status(Form.ValidationStatus.INVALID);
        }


        // The success message is added only when the status is still VALID after all the checks.
        if (validationResult.getStatus() == Form.ValidationStatus.VALID)
        {
            validationResult.addMessage("Submit successful.");
        }

        return validationResult;
    }

    @Override
    public void resetForm()
    {
        // If storeValuesInto was called on the same trait object, this reload shows the stored
        // values rather than the earlier ones.
        if (this.trait != null)
            load(this.trait);
    }

    @Override
    public void resetStyles()
    {
        // Puts every label back to the panel label style; the red tint that validation puts on the
        // ID field is a separate action and is not undone here.
        descriptionLabel.setStyle(panelStyle.labelStyle);
        iconLabel.setStyle(panelStyle.labelStyle);
        nameLabel.setStyle(panelStyle.labelStyle);
        pointsLabel.setStyle(panelStyle.labelStyle);
        idLabel.setStyle(panelStyle.labelStyle);
    }

    @Override
    public void resetValues()
    {
        // Resetting values and resetting the form share the same reload.
        resetForm();
    }
}
