package com.ixvibex.astrax.ui.commons.forms;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A SimplePanel that is a form: subclasses lay out their fields with the panel's row helpers and
 * implement the validation. Labels of fields named in a validation result can be marked in the
 * skin's "error" colour; resetStyles() takes the marks away again.
 */
public abstract class AbstractForm extends SimplePanel implements Form {

    /** Marked labels with the colour they had before. */
    private Map<Label, Color> markedLabels = new LinkedHashMap<>();

    public AbstractForm(ComponentFactory componentFactory) {
        super(componentFactory);
    }

    public AbstractForm(ComponentFactory componentFactory, String style) {
        super(componentFactory, style);
    }

    public AbstractForm(ComponentFactory componentFactory, String style, String backgroundStyle) {
        super(componentFactory, style, backgroundStyle);
    }

    /**
     * Marks the labels of the fields the result's messages point at, and only those: marks of an
     * earlier result are taken away first. A field's label is the label in the cell left of the
     * field, in the same row of this form.
     */
    public void markLabels(ValidationResult validationResult) {
        // Old marks go first, so a null result still clears every mark.
        unmarkLabels();
        if (validationResult == null) {
            return;
        }
        // Skin.getColor throws if the skin defines no "error" colour.
        Color errorColor = componentFactory.getSkin().getColor("error");
        for (ValidationResult.ValidationMessage message : validationResult.getMessages()) {
            Label label = findLabelFor(message.component);
            // A label named by several messages is stored only once, so the colour kept is its own
            // and not the error colour.
            if (label != null && !markedLabels.containsKey(label)) {
                // The copy is needed because setColor writes into the label's Color object; a
                // stored reference would turn into the error colour too.
                markedLabels.put(label, label.getColor().cpy());
                label.setColor(errorColor);
            }
        }
    }

    /**
     * Gives every marked label its colour back.
     */
    @Override
    public void resetStyles() {
        unmarkLabels();
    }

    private void unmarkLabels() {
        for (Map.Entry<Label, Color> marked : markedLabels.entrySet()) {
            marked.getKey().setColor(marked.getValue());
        }
        // Emptied after restoring, so a second call changes nothing.
        markedLabels.clear();
    }

    private Label findLabelFor(Actor component) {
        // The field may sit inside a group that is the actual cell of this form.
        Actor child = component;
        // Messages without a component, or with a component outside this form, end here with null
        // and mark nothing.
        while (child != null && child.getParent() != this) {
            child = child.getParent();
        }
        if (child == null) {
            return null;
        }
        Cell<?> fieldCell = getCell(child);
        if (fieldCell == null) {
            return null;
        }
        for (Cell<?> cell : getCells()) {
            // Only the cell directly left in the same row counts, so a field in column 0 never
            // gets a label.
            if (cell.getRow() == fieldCell.getRow() && cell.getColumn() == fieldCell.getColumn() - 1
                    && cell.getActor() instanceof Label) {
                return (Label) cell.getActor();
            }
        }
        return null;
    }
}
