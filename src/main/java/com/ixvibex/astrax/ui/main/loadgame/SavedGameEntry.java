/*
 * A clickable list row that shows one saved game: its name, galaxy, last-played date, play time,
 * chipcoin and discovery-point counts, and a delete button. The constructor builds every label
 * once with empty or zero text and lays them out. setSavedGame later fills the labels or blanks
 * them and then re-packs the row. A delete click is passed to the listener together with the
 * SavedGame stored as this row's user object, so the owner must set both the user object and the
 * listener.
 */
package com.ixvibex.astrax.ui.main.loadgame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.main.SavedGame;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.CompositeButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;
import com.ixvibex.astrax.util.DateFormats;
import com.ixvibex.astrax.util.StandardFormats;

public class SavedGameEntry extends CompositeButton {

    /**
     * Text labels that setSavedGame fills, or clears when it is given null.
     */
    private AstraXLabel gameNameValue;
    private AstraXLabel galaxyValue;
    private AstraXLabel lastPlayedValue;
    private AstraXLabel playTimeValue;

    private AstraXButton deleteButton;

    private IconLabel chipcoin;
    private IconLabel discoveryPoints;

    private SavedGameEntryListener listener;

    public SavedGameEntry(ComponentFactory componentFactory) {
        super(componentFactory);

        gameNameValue = new AstraXLabel(componentFactory, "", "header-no-bg", null);
        // Non-touchable labels let pointer input fall through to the row button underneath.
        gameNameValue.setTouchable(Touchable.disabled);
        // Long game names are cut off with an ellipsis instead of widening the row beyond the
        // minimum width set below.
        gameNameValue.setEllipsis(true);

        galaxyValue = new AstraXLabel(componentFactory, "", "default", null);
        galaxyValue.setTouchable(Touchable.disabled);

        lastPlayedValue = new AstraXLabel(componentFactory, "", "default", null);
        lastPlayedValue.setAlignment(Align.right, Align.center);
        lastPlayedValue.setTouchable(Touchable.disabled);

        playTimeValue = new AstraXLabel(componentFactory, "", "default", null);
        playTimeValue.setAlignment(Align.left, Align.center);
        playTimeValue.setTouchable(Touchable.disabled);

        chipcoin = new IconLabel(componentFactory, "inline-saved-game");
        // Shows "0" until a game is bound.
        chipcoin.set("icon_inline_coins", "0");
        chipcoin.setLabelAlign(Align.right);
        chipcoin.setTouchable(Touchable.disabled);

        discoveryPoints = new IconLabel(componentFactory, "inline-saved-game");
        discoveryPoints.set("icon_inline_research", "0");
        discoveryPoints.setLabelAlign(Align.right);
        discoveryPoints.setTouchable(Touchable.disabled);

        deleteButton = new AstraXButton(componentFactory, "icon_inline_trash", "control-red-large");
        // The delete button acts as a plain action and never stays checked.
        deleteButton.setCanCheck(false);
        deleteButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // don't let the event bubble up
                event.setBubbles(false);
                // Stopping the event keeps the enclosing row button from also reacting to the same
                // click.
                event.stop();
                if (getListener() != null) {
                    // The user object is whatever the owner attached to this row. If none was
                    // attached, the listener receives null.
                    getListener().onDeleteButtonClicked((SavedGame) getUserObject());
                }
            }
        });

        // Coin and discovery counts sit side by side under the game name.
        Table gameProperties = new Table();
        gameProperties.add(chipcoin).padRight(10);
        gameProperties.add(discoveryPoints);
        gameProperties.pack();

        Table gameTimes = new Table();
        gameTimes.add(lastPlayedValue).padRight(10);
        gameTimes.add(playTimeValue);
        gameTimes.pack();

        left();
        SimplePanel entryWrapper = new SimplePanel(componentFactory);
        entryWrapper.left();
        // The name column gets 45% of the secondary tab width as a minimum, so short names still
        // leave the times column aligned at the right.
        entryWrapper.addValue(gameNameValue).minWidth(ComponentFactory.SECONDARY_TAB_WIDTH * 0.45f).left();
        entryWrapper.addValue(gameTimes).right().padBottom(20);
        entryWrapper.row();
        entryWrapper.addValue(galaxyValue).left();
        entryWrapper.addValue(gameProperties).left();

        // The delete button is a 64-pixel square at the far left, before the details panel.
        addValue(deleteButton).size(64).padRight(50).center();
        addValue(entryWrapper);

        // The background is centred only after pack has fixed the final size.
        pack();
        centerBackground();
    }

    private SavedGameEntryListener getListener() {
        return listener;
    }

    public void setListener(SavedGameEntryListener listener) {
        this.listener = listener;
    }

    /**
     * Passing null turns the row into an empty slot: the delete button and icons are hidden and
     * all texts are cleared.
     */
    public void setSavedGame(SavedGame savedGame) {
        if (savedGame != null) {
            deleteButton.setVisible(true);
            gameNameValue.setText(savedGame.gameName);
            galaxyValue.setText(savedGame.currentGalaxyName);
            // Play time is shown through its toString, and the date through the shared FULL
            // format.
            playTimeValue.setText(savedGame.playTime.toString());
            lastPlayedValue.setText(DateFormats.FULL.format(savedGame.lastPlayed));
            chipcoin.setIconVisible(true);
            discoveryPoints.setIconVisible(true);
            chipcoin.setText(StandardFormats.INTEGER.format(savedGame.chipcoin));
            discoveryPoints.setText(StandardFormats.INTEGER.format(savedGame.discoveryPoints));
        } else {
            deleteButton.setVisible(false);
            gameNameValue.setText("");
            galaxyValue.setText("");
            playTimeValue.setText("");
            lastPlayedValue.setText("");
            chipcoin.setText("");
            chipcoin.setIconVisible(false);
            discoveryPoints.setIconVisible(false);
            discoveryPoints.setText("");
        }
        // The texts change width, so the row is re-packed and its background centred again.
        pack();
        centerBackground();
    }

    /**
     * Receives delete requests from a row, carrying that row's user object.
     */
    public interface SavedGameEntryListener {
        void onDeleteButtonClicked(SavedGame savedGame);
    }
}
