package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.Background;
import com.ixvibex.astrax.util.animation.Tweening;

/**
 * A window over everything else: a header with icon and text above one content actor, centred on
 * an overlay that covers the whole stage and takes all input while the modal is shown. The modal
 * fills its parent, so it is meant to be added to the stage root once; show() and hide() switch it
 * on and off. Events fired by the content (e.g. ChangeEvents) bubble up to the modal's listeners.
 *
 * @param <C> the content actor
 */
public class Modal<C extends Actor> extends Table {

    /**
     * Skin style "default".
     */
    public static class ModalStyle {
        /** Covers the stage behind the window; may be null. */
        public Drawable overlay;
        /** Name of the Background style behind the header; may be null. */
        public String headerBackground;
        /** Name of the label style of the header text. */
        public String headerLabelStyle;
        /** Space between the header's border and its icon and text. */
        public float headerPadding = 5f;
    }

    private static final float FADE_IN_DURATION = 0.2f;

    private ModalStyle style;
    private Image headerIcon;
    private Label headerLabel;

    public Modal(ComponentFactory componentFactory, C content) {
        super(componentFactory.getSkin());

        Skin skin = componentFactory.getSkin();
        // Takes the skin's style named "default".
        style = skin.get(ModalStyle.class);

        // Added to the stage root, the modal covers the whole stage.
        setFillParent(true);
        // Touchable on its whole area, so clicks beside the window do not reach actors behind it.
        setTouchable(Touchable.enabled);
        // Without an overlay the area is see-through but still takes all input.
        if (style.overlay != null) {
            setBackground(style.overlay);
        }

        headerIcon = new Image();
        headerIcon.setScaling(Scaling.fit);
        headerLabel = new Label("", skin, style.headerLabelStyle);

        Table headerRow = new Table();
        headerRow.pad(style.headerPadding);
        // The icon fits in 24 by 24. The cell keeps this size even when there is no icon.
        headerRow.add(headerIcon).size(24).padRight(style.headerPadding);
        headerRow.add(headerLabel).expandX().left();

        Stack header = new Stack();
        if (style.headerBackground != null) {
            // Added first, so the header row is drawn over the background.
            header.add(new Background(skin, style.headerBackground));
        }
        header.add(headerRow);

        Table window = new Table();
        window.add(header).fillX().row();
        window.add(content);

        add(window).center();

        // Hidden until show().
        setVisible(false);
    }

    /**
     * Makes the modal visible in front of its siblings, fading it in.
     */
    public void show() {
        // Stops a fade left from an earlier show, so the new fade-in starts from the beginning.
        clearActions();
        setVisible(true);
        // Moves it in front of actors added to the same parent after it.
        toFront();
        addAction(Tweening.getDefaultFadeIn(FADE_IN_DURATION));
    }

    public void hide() {
        // Hides at once without a fade, and stops a fade-in still running.
        clearActions();
        setVisible(false);
        // A hidden modal keeps no keyboard focus, so keys reach the screen again.
        if (getStage() != null) {
            getStage().unfocus(this);
        }
    }

    public void setHeaderText(String text) {
        headerLabel.setText(text);
    }

    /**
     * Shows the skin drawable of the given name in the header; null removes the icon.
     */
    public void setHeaderIcon(String drawableName) {
        // With null the icon disappears, but its 24-pixel cell stays in the header.
        headerIcon.setDrawable(drawableName == null ? null : getSkin().getDrawable(drawableName));
    }
}
