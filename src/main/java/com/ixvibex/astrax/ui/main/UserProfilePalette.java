/*
 * A palette of CharacterInfoButtons, one per UserProfile, that allows at most one checked button
 * and also allows none. The button producer creates the buttons, fills them from a profile, and
 * resets unused ones. A reset button is disabled, holds no profile and shows the placeholder
 * avatar.
 */
package com.ixvibex.astrax.ui.main;

import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.editor.Palette;

public class UserProfilePalette extends Palette<CharacterInfoButton, UserProfile> {
    public UserProfilePalette(ComponentFactory componentFactory) {
        super(componentFactory);
        // With at most one and at least zero checked, clicking another button moves the selection,
        // and the selection can also be cleared entirely.
        this.buttonGroup.setMaxCheckCount(1);
        this.buttonGroup.setMinCheckCount(0);
        setButtonProducer(new Palette.ButtonUpdater<CharacterInfoButton, UserProfile>() {
            @Override
            public CharacterInfoButton createButton(ComponentFactory componentFactory, String style) {
                CharacterInfoButton characterInfoButton = new CharacterInfoButton(componentFactory);
                characterInfoButton.align(Align.center);
                return characterInfoButton;
            }

            @Override
            public void updateButton(CharacterInfoButton button, UserProfile userProfile) {
                button.setDisabled(false);
                // The profile is kept as the button's user object so a selection handler can read
                // it back from the checked button.
                button.setUserObject(userProfile);
                button.update(userProfile);
            }

            @Override
            public void resetButton(CharacterInfoButton button) {
                // An emptied slot is disabled and holds a null user object, so no profile can be
                // read from it, and update(null) shows the placeholder.
                button.setDisabled(true);
                button.setUserObject(null);
                button.update(null);
            }
        });
    }
}
