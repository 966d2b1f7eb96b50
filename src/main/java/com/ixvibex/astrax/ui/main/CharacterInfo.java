/*
 * Shows an avatar next to three left-aligned text rows for a character's ID, name and rank.
 * Callers fill the rows through update and replace the picture through updateAvatar, which repacks
 * the panel so it takes the new avatar's size. The labels start empty and are not touchable, so
 * they never take input themselves.
 */
package com.ixvibex.astrax.ui.main;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.ui.commons.widgets.Avatar;

public class CharacterInfo extends SimplePanel {
    private AstraXLabel playerNameValue;
    private AstraXLabel playerRankValue;
    private AstraXLabel playerIDValue;
    private Avatar avatar;
    
    public CharacterInfo(ComponentFactory componentFactory) {
        super(componentFactory);
        this.avatar = new Avatar(componentFactory);
        // The starting avatar is sized 69x80, while updateAvatar always uses 110x130, the same
        // size as the cell reserved at the layout step below.
        this.avatar.setAvatar(new Image(this.componentFactory.getSkin().getDrawable("avatar_1")), 69, 80);
        this.avatar.setBackground("avatar");

        this.playerNameValue = new AstraXLabel(componentFactory, "", "default", "label");
        this.playerNameValue.setTouchable(Touchable.disabled);
        this.playerNameValue.setText("");
        this.playerNameValue.setAlignment(Align.left, Align.center);

        this.playerRankValue = new AstraXLabel(componentFactory, "", "default", "label");
        this.playerRankValue.setText("");
        this.playerRankValue.setTouchable(Touchable.disabled);
        this.playerRankValue.setAlignment(Align.left, Align.center);
        
        this.playerIDValue = new AstraXLabel(componentFactory, "", "small", "label");
        this.playerIDValue.setText("");
        this.playerIDValue.setTouchable(Touchable.disabled);
        this.playerIDValue.setAlignment(Align.left, Align.center);

        Table infoGroup = new Table();
        // The rows run top to bottom as ID, name, rank. Only the first two rows get bottom
        // padding, so no gap is left under the last one. Each label reserves at least the style's
        // minimum value width.
        infoGroup.add(this.playerIDValue).left().minWidth(this.panelStyle.minValueWidth).padBottom(this.panelStyle.rowPadding);
        infoGroup.row();
        infoGroup.add(this.playerNameValue).left().minWidth(this.panelStyle.minValueWidth).padBottom(this.panelStyle.rowPadding);
        infoGroup.row();
        infoGroup.add(this.playerRankValue).left().minWidth(this.panelStyle.minValueWidth);

        // The avatar cell is fixed at 110x130 with side padding, so a replaced avatar does not
        // change the column width.
        addValue(this.avatar).size(110, 130).padLeft(15).padRight(20);
        addValue(infoGroup);
        pack();
    }

    /**
     * A null actor falls back to the skin's "avatar_placeholder" drawable. Any other actor is
     * shown as it is given. pack runs afterwards because the new actor can need a different
     * preferred size.
     */
    public void updateAvatar(Actor actor) {
        if(actor == null) {
            Image placeholderImage = new Image(this.componentFactory.getSkin().getDrawable("avatar_placeholder"));
            this.avatar.setAvatar(placeholderImage, 110, 130);
        } else {
            this.avatar.setAvatar(actor, 110, 130);
        }
        this.pack();
    }

    /**
     * The parameter order (name, rank, ID) differs from the display order (ID, name, rank). Each
     * value goes to its own label, not to a row by position. No pack is done here.
     */
    public void update(String characterName, String characterRank, String characterID) {
        this.playerIDValue.setText(characterID);
        this.playerNameValue.setText(characterName);
        this.playerRankValue.setText(characterRank);
    }
}
