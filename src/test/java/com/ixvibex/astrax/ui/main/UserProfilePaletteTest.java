package com.ixvibex.astrax.ui.main;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.UserProfileFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.CoreDataPackFixture;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertSame;
import static com.ixvibex.astrax.GameTestSupport.findAll;
import static com.ixvibex.astrax.GameTestSupport.touch;

class UserProfilePaletteTest {

    /**
     * The profile cards laid out as on the Users page, three profiles in rows of two: a click in
     * the middle of the first card, passed on by the stage to the actor hit there, picks the first
     * profile and not the one of the card below.
     */
    @Test
    void clickOnATopRowCardSelectsItsProfile() throws Exception {
        // The core data pack is loaded first; the app and its factories are taken from that
        // fixture afterwards.
        CoreDataPackFixture.load();
        AstraXApp app = CoreDataPackFixture.app();
        UserProfileFactory profiles = app.getAppFactoryByClass(UserProfileFactory.class);
        UserProfilePalette palette = new UserProfilePalette(app.getComponentFactory());
        // Six slots in two columns give three rows. Profile 0 sits at row 0, column 0, and profile
        // 2 sits right below it, so a miss would select profile 2.
        palette.setIconCount(6);
        palette.setColumns(2);
        palette.fillWithButtons("outset-button");
        List<UserProfile> users = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            users.add(profiles.createRandomUserProfile());
            palette.addItem(users.get(i));
        }
        // Cards only get their sizes and positions after the content update and pack, and
        // stage.hit depends on those.
        palette.updateToContent();
        palette.pack();
        Stage stage = new Stage();
        stage.addActor(palette);

        CharacterInfoButton first = findAll(palette, CharacterInfoButton.class).get(0);
        // stage.hit works in stage coordinates, so the card's centre is converted up from the
        // card's own space.
        Vector2 middle = first.localToStageCoordinates(new Vector2(first.getWidth() / 2, first.getHeight() / 2));
        // The actor hit may be a child of the card rather than the card itself. The touch goes to
        // whatever the stage finds, as a real click would.
        Actor target = stage.hit(middle.x, middle.y, true);
        Vector2 local = target.stageToLocalCoordinates(middle);
        touch(target, local.x, local.y);

        assertSame(users.get(0), palette.getSelected());
    }
}
