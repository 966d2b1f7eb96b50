/*
 * A scene2d table row that shows one inventory item: an icon next to a two-line text block, with
 * the name and count on top and two subtitles below. The constructor reads an InventoryEntryStyle
 * from the skin and creates the labels and an empty image but does not lay them out. construct
 * then places them and sizes the row. setAs fills in the text and icon, and setSelected swaps the
 * background between the style's normal and selected drawables.
 */
package com.ixvibex.astrax.ui.game.inventory;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public class InventoryEntry extends Table{

    /**
     * Looked up by name from the skin at construction; setSelected reads both backgrounds from it
     * later, so it must stay set.
     */
    private InventoryEntryStyle style;
    private boolean selected;
    private Image icon;

    private Label itemName;
    private Label itemCount;

    private Label itemSubtitleLeft;
    private Label itemSubtitleRight;


    public InventoryEntry(Skin skin) {
        this(skin, "default");
    }

    public InventoryEntry(Skin skin, String styleName) {
        super(skin);
        // setupStyles
        this.style = skin.get(styleName, InventoryEntryStyle.class);

        setBackground(style.background);

        // This Label constructor takes the names of a font and a colour registered in the skin,
        // which is why the style stores strings rather than objects. setAs overwrites the initial
        // text.
        this.itemName = new Label("Name", skin, style.targetNameFont, style.targetNameFontColor);
        this.itemCount = new Label("Name", skin, style.targetNameFont, style.targetNameFontColor);
        // Right alignment keeps the count against the right edge of its 50-wide cell.
        this.itemCount.setAlignment(Align.right, Align.right);
        this.itemSubtitleLeft = new Label("Name", getSkin(), style.targetDistanceFont, style.targetDistanceFontColor);
        this.itemSubtitleRight = new Label("Name", getSkin(), style.targetDistanceFont, style.targetDistanceFontColor);
        this.itemSubtitleRight.setAlignment(Align.right, Align.right);

        this.icon = new Image();
    }

    public void construct() {
        Table textTable = new Table();
        // Both rows add up to 200 (150 + 50 above, 100 + 100 below), so the two lines line up at
        // the same width.
        textTable.add(this.itemName).width(150).left();
        textTable.add(this.itemCount).width(50).right();
        textTable.row();
        textTable.add(this.itemSubtitleLeft).width(100).left();
        textTable.add(this.itemSubtitleRight).width(100).right();

        // minSize keeps a 20x20 slot even before a drawable is set, so rows without icons still
        // line up.
        add(this.icon).pad(5).minSize(20,20);
        add(textTable).padLeft(3).padRight(5).expand();

        // Sizes the entry to the preferred size of its cells, so callers can read its width and
        // height right after construct.
        pack();
    }

    public void setAs(String icon, String name, String count, String subtitleLeft, String subtitleRight) {
        this.itemName.setText(name);
        this.itemCount.setText(count);
        this.itemSubtitleLeft.setText(subtitleLeft);
        this.itemSubtitleRight.setText(subtitleRight);
        // A null icon keeps whatever drawable was shown before. A non-null name must exist in the
        // skin as a drawable.
        if(icon != null) {
            this.icon.setDrawable(getSkin().getDrawable(icon));
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        setBackground(this.selected ? style.backgroundSelected : style.background);
    }

    /**
     * Filled from the skin by name; the font fields hold skin resource names, not fonts or
     * colours.
     */
    public static class InventoryEntryStyle {
        public Drawable background;
        public Drawable backgroundSelected;
        public String targetNameFont;
        public String targetNameFontColor;
        public String targetDistanceFont;
        public String targetDistanceFontColor;
    }
}
