package com.ixvibex.astrax.ui.commons.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.Separator;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;

/**
 * A "label: value" panel. Rows are built with addLabel/addValue/addRow (callers end each row with
 * row()); sizes and paddings come from the SimplePanelStyle. Subclasses lay themselves out in
 * construct() and clear their shown values in resetValues().
 */
public class SimplePanel extends AstraXComponent {

    public static class SimplePanelStyle {
        /**
         * Space below every row.
         */
        public float rowPadding;
        /**
         * Space between the label and the value column.
         */
        public float columnPadding;
        /**
         * Minimum width of every cell added through addValue and its variants; minLabelWidth does
         * the same for row labels from addLabel.
         */
        public float minValueWidth;
        public float minLabelWidth;
        /**
         * Style of row labels and of the value labels from getLabel; the header styles are for
         * addHeader/addHeader2. Unset ones fall back to the skin's "default", "header" and
         * "header2" label styles.
         */
        public Label.LabelStyle labelStyle;
        public Label.LabelStyle headerStyle;
        public Label.LabelStyle header2Style;
        /**
         * Background style name of the row labels from addLabel; null for none.
         */
        public String labelBackground = "label";
        /**
         * Drawable name of the lines added by addSeparator.
         */
        public String separator = "separator_horizontal_1";
    }

    /**
     * The skin's own style object, so changing its fields also changes every other panel that uses
     * the same style name.
     */
    protected SimplePanelStyle panelStyle;

    public SimplePanel(ComponentFactory componentFactory) {
        this(componentFactory, "default", null);
    }

    public SimplePanel(ComponentFactory componentFactory, String styleName) {
        this(componentFactory, styleName, null);
    }

    /**
     * @param styleName       name of the SimplePanelStyle
     * @param backgroundStyle name of a Background style, or null for none
     */
    public SimplePanel(ComponentFactory componentFactory, String styleName, String backgroundStyle) {
        super(componentFactory, backgroundStyle);
        // Skin.get throws if no SimplePanelStyle with this name is registered.
        this.panelStyle = componentFactory.getSkin().get(styleName, SimplePanelStyle.class);
    }

    /**
     * Clears the shown values; panels without values have nothing to clear.
     */
    public void resetValues() {
    }

    public SimplePanelStyle getStyle() {
        return panelStyle;
    }

    /* Labels that are not added */

    /**
     * A value label in the panel's label style (the skin's "default" label style if the panel
     * style has none).
     */
    public AstraXLabel getLabel(String text) {
        return createLabel(text, panelStyle.labelStyle, "default", null);
    }

    public AstraXLabel getHeader(String text) {
        return createLabel(text, panelStyle.headerStyle, "header", null);
    }

    public AstraXLabel getHeader2(String text) {
        return createLabel(text, panelStyle.header2Style, "header2", null);
    }

    private AstraXLabel createLabel(String text, Label.LabelStyle labelStyle, String defaultStyleName, String backgroundStyle) {
        AstraXLabel label = new AstraXLabel(componentFactory, text, defaultStyleName, backgroundStyle);
        // The constructor applies the named skin style first, and a style set in the panel style
        // then replaces it. So defaultStyleName only counts when that field is null.
        if (labelStyle != null) label.setStyle(labelStyle);
        return label;
    }

    /* Layout helpers */

    /**
     * Adds a row label in the label column (left aligned, at least minLabelWidth wide) with the
     * panel's label background.
     */
    public AstraXLabel addLabel(String text) {
        AstraXLabel label = createLabel(text, panelStyle.labelStyle, "default", panelStyle.labelBackground);
        addLabelCell(label);
        return label;
    }

    public AstraXLabel addLabel(String text, int colspan) {
        AstraXLabel label = addLabel(text);
        // addLabel has just put the label in a cell, so getCell finds that new cell.
        getCell(label).colspan(colspan);
        return label;
    }

    /**
     * Adds a row label in the named label style instead of the panel's.
     */
    public AstraXLabel addLabel(String text, String labelStyle) {
        // The panel style's labelStyle is not used here, even when it is set.
        AstraXLabel label = new AstraXLabel(componentFactory, text, labelStyle, panelStyle.labelBackground);
        addLabelCell(label);
        return label;
    }

    private void addLabelCell(AstraXLabel label) {
        // rowPadding goes on every cell of a row, which gives the row its bottom spacing;
        // columnPadding goes only on the label side.
        add(label).left().minWidth(panelStyle.minLabelWidth).padRight(panelStyle.columnPadding).padBottom(panelStyle.rowPadding);
    }

    /**
     * Adds an actor in the value column, at least minValueWidth wide.
     */
    public <T extends Actor> Cell<T> addValue(T actor) {
        // Only a minimum width and the row padding are set; alignment stays at the table's cell
        // default.
        return add(actor).minWidth(panelStyle.minValueWidth).padBottom(panelStyle.rowPadding);
    }

    public <T extends Actor> Cell<T> addValue(T actor, int colspan) {
        return addValue(actor).colspan(colspan);
    }

    public <T extends Actor> Cell<T> addValueCentered(T actor) {
        return addValue(actor).center();
    }

    public <T extends Actor> Cell<T> addValueCentered(T actor, int colspan) {
        return addValue(actor, colspan).center();
    }

    /**
     * Adds a row label and its value; returns the value's cell.
     */
    public <T extends Actor> Cell<T> addRow(String label, T value) {
        // The label goes in first, so label and value take neighbouring columns of the current
        // row; the caller still has to call row().
        addLabel(label);
        return addValue(value);
    }

    public <T extends Actor> Cell<T> addRow(String label, T value, int colspan) {
        addLabel(label);
        return addValue(value, colspan);
    }

    public Cell<AstraXLabel> addHeader(String text, int colspan) {
        // Headers get the row padding but no minimum width unless the three-argument overload adds
        // one.
        return add(getHeader(text)).colspan(colspan).left().padBottom(panelStyle.rowPadding);
    }

    public Cell<AstraXLabel> addHeader(String text, float minWidth, int colspan) {
        return addHeader(text, colspan).minWidth(minWidth);
    }

    public Cell<AstraXLabel> addHeader2(String text, int colspan) {
        return add(getHeader2(text)).colspan(colspan).left().padBottom(panelStyle.rowPadding);
    }

    /**
     * Adds a centered separator line of the given size over colspan columns.
     */
    public Cell<Separator> addSeparator(int height, int width, int colspan) {
        // The method takes height first, but size() is given width first.
        return add(new Separator(componentFactory.getSkin(), panelStyle.separator)).size(width, height).colspan(colspan)
                .center().padBottom(panelStyle.rowPadding);
    }
}
