/*
 * Shows one Message as a colored banner with a status icon and a text label. The background image
 * is a free actor rather than a table cell. The setSize override stretches it to the table's full
 * size, and that override runs whenever pack resizes the table. displayMessage picks the colors
 * and icon style by message type, plays a short squish on the icon and repacks to fit the new
 * text.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.ui.commons.buttons.StaticIcon;
import com.ixvibex.astrax.util.animation.Tweening;

public class Notification extends Table {

    private Skin skin;
    private Message message;

    private Label label;
    private StaticIcon icon;

    private Image background;

    public Notification(Skin skin) {
        super(skin);
        this.skin = skin;

        this.background = new Image();
        // The white tint is replaced by the color for the message type in displayMessage.
        background.setDrawable(skin.getDrawable("icon_bg_para_f_n"));
        background.setColor(Color.WHITE);
        background.setAlign(Align.center);
        background.setOrigin(background.getWidth() / 2, background.getHeight() / 2);

        this.label = new Label("", skin, "transparent-large");

        this.icon = new StaticIcon(skin, "success");
        icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);

        addActor(background);
        HorizontalGroup horizontalGroup = new HorizontalGroup();
        horizontalGroup.space(15);
        horizontalGroup.addActor(icon);
        horizontalGroup.addActor(label);

        add(horizontalGroup).padBottom(16f).padTop(16f).padLeft(18f).padRight(18f);
        pack();
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // Keeps the background covering the whole notification; pack goes through setSize, so
        // every repack resizes it too.
        background.setSize(getWidth(), getHeight());
    }

    public void displayMessage(Message message) {
        this.message = message;
        label.setText(message.getMessage());

        switch(message.getType()) {
            case SUCCESS:
                background.setColor(skin.getColor("success"));
                label.setColor(skin.getColor("success-bright"));
                icon.setStyle(skin.get("success", StaticIcon.StaticIconStyle.class));
                break;
            case INFO:
                background.setColor(skin.getColor("info"));
                label.setColor(skin.getColor("info-bright"));
                icon.setStyle(skin.get("info", StaticIcon.StaticIconStyle.class));
                break;
            case WARNING:
                background.setColor(skin.getColor("warning"));
                label.setColor(skin.getColor("warning-bright"));
                icon.setStyle(skin.get("warning", StaticIcon.StaticIconStyle.class));
                break;
            case ALERT:
            // ALERT and EXCEPTION fall through to the same error styling; a type matched by no
            // case keeps the colors and icon style left by the previous message.
            case EXCEPTION:
                background.setColor(skin.getColor("error"));
                label.setColor(skin.getColor("error-bright"));
                icon.setStyle(skin.get("error", StaticIcon.StaticIconStyle.class));
                break;
        }
        // The origin is reset after the style change because the new icon style may change the
        // icon's size, and the squish scales around this centre.
        icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
        // Plays the squish three times; actions added by earlier calls are not cleared here.
        icon.addAction(Actions.repeat(3, Tweening.getSquish(3f)));

        pack();
    }

    public Message getMessage() {
        return message;
    }
}
