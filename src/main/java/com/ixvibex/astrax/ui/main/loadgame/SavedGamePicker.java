/*
 * A paged, one-column list of saved games with a back button. A Palette creates a fixed set of
 * five SavedGameEntry rows and reuses them page by page, while the PaginatorComponent switches
 * between pages. setSavedGames sorts the games with the newest first, reloads the palette and
 * refreshes the paginator. The picker listens to every row's delete button. A click asks for
 * confirmation, deletes the game through UserProfileFactory, reloads the list from the active
 * profile and shows a success or error alert.
 */
package com.ixvibex.astrax.ui.main.loadgame;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.UserProfileFactory;
import com.ixvibex.astrax.app.main.SavedGame;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;
import com.ixvibex.astrax.ui.commons.widgets.dialog.DialogBox;
import com.ixvibex.astrax.ui.editor.Palette;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SavedGamePicker extends SimplePanel implements SavedGameEntry.SavedGameEntryListener {

    private Palette<SavedGameEntry, SavedGame> gamePalette;
    private PaginatorComponent paginatorComponent;

    private AstraXTextButton backButton;

    private SavedGameComparator comparator = new SavedGameComparator();

    /**
     * Puts the most recently played games first; games without a lastPlayed date go last. Example:
     * games played at times 2000 and 1000 give -1 for (2000, 1000), so the 2000 game comes first.
     */
    private class SavedGameComparator implements Comparator<SavedGame> {

        @Override
        public int compare(SavedGame o1, SavedGame o2) {
            if (o1.lastPlayed == null && o2.lastPlayed == null) {
                return 0;
            }
            if (o1.lastPlayed != null && o2.lastPlayed == null) {
                return -1;
            }
            if (o1.lastPlayed == null && o2.lastPlayed != null) {
                return 1;
            }
            // The games are compared by millisecond value; equal instants count as a tie.
            if (o1.lastPlayed.getTime() == o2.lastPlayed.getTime()) {
                return 0;
            }
            if (o1.lastPlayed.getTime() > o2.lastPlayed.getTime()) {
                return -1;
            }
            return 1;
        }
    }

    public SavedGamePicker(ComponentFactory componentFactory) {
        super(componentFactory);

        backButton = new AstraXTextButton(componentFactory, "secondary");
        backButton.setText(componentFactory.translate("form_back"));
        backButton.setCanCheck(false);

        gamePalette = new Palette<>(componentFactory);
        // Five entries per page in a single column.
        gamePalette.setIconCount(5);
        gamePalette.setColumns(1);

        // The palette calls createButton to build its rows. It calls updateButton to bind a game
        // to a slot and resetButton to blank a slot that has no game on the current page.
        gamePalette.setButtonProducer(new Palette.ButtonUpdater<SavedGameEntry, SavedGame>() {
            @Override
            public SavedGameEntry createButton(ComponentFactory componentFactory, String skinName) {
                SavedGameEntry button = new SavedGameEntry(componentFactory);
                button.setCanCheck(false);
                button.setSquishable(false);
                return button;
            }

            @Override
            public void updateButton(SavedGameEntry savedGameEntry, SavedGame savedGame) {
                // The user object must be set here, because the row's delete click forwards it to
                // the listener.
                savedGameEntry.setDisabled(false);
                savedGameEntry.setUserObject(savedGame);
                savedGameEntry.setSavedGame(savedGame);
            }

            @Override
            public void resetButton(SavedGameEntry savedGameEntry) {
                // Empty slots hold no game, hide their delete button and are disabled.
                savedGameEntry.setUserObject(null);
                savedGameEntry.setSavedGame(null);
                savedGameEntry.setDisabled(true);
            }
        });

        // At most one row can be checked, and none is also allowed.
        gamePalette.getButtonGroup().setMaxCheckCount(1);
        gamePalette.getButtonGroup().setMinCheckCount(0);

        // Creates the rows before any games are loaded. The listener loop below depends on these
        // rows already existing.
        gamePalette.fillWithButtons(null);

        // The rows are reused on every page, so each one needs the listener only once.
        for (SavedGameEntry savedGameEntry : gamePalette.getButtons()) {
            savedGameEntry.setListener(this);
        }

        paginatorComponent = new PaginatorComponent(componentFactory);
        paginatorComponent.setPaginator(gamePalette);

        // The palette spans both columns above the back button and the paginator.
        addValue(gamePalette, 2);
        row();
        addValue(backButton);
        addValue(paginatorComponent);

        pack();
    }

    public void setSavedGames(List<SavedGame> savedGames) {
        // Collections.sort reorders the caller's list in place.
        Collections.sort(savedGames, comparator);
        // The old items are cleared first so that deleted or stale games do not stay in the list.
        // The paginator is updated last so that its page count matches the new content.
        gamePalette.clearItems();
        gamePalette.addItems(savedGames);
        gamePalette.updateToContent();
        paginatorComponent.update();
    }

    public Palette<SavedGameEntry, SavedGame> getGamePalette() {
        return gamePalette;
    }

    public AstraXTextButton getBackButton() {
        return backButton;
    }

    @Override
    public void onDeleteButtonClicked(final SavedGame savedGame) {
        // Show a confirmation dialog
        String deleteMessage = componentFactory.translate("dialog_question_delete", savedGame.gameName) + "\n\n" + componentFactory.translate("dialog_question_delete_data");
        AstraXApp.astraX.showDialogBox(deleteMessage, new DialogBox.DialogBoxListener() {
            @Override
            public void onProceed() {
                // Ask the userprofile factory to delete it
                UserProfileFactory userProfileFactory = AstraXApp.astraX.getAppFactoryByClass(UserProfileFactory.class);
                boolean success = userProfileFactory.deleteSavedGame(AstraXApp.astraX.getActiveUserProfile(), savedGame);

                // update the savedgames on screen
                setSavedGames(AstraXApp.astraX.getActiveUserProfile().savedGames);

                if (success) {
                    AstraXApp.astraX.showSuccessAlert(componentFactory.translate("menu_savegame_message_removed_success"));
                } else {
                    AstraXApp.astraX.showErrorAlert(componentFactory.translate("menu_savegame_message_removed_error"));
                }
            }

            @Override
            public void onCancel() {
                // nothing to do there
            }
        });
    }
}
