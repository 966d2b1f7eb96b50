/*
 * Checks that deleting one of two saved games removes it from the profile's list, its folder on
 * disk and users.json, while the other game keeps all three. The test points the profile's
 * resource path at the temp folder, writes a game.json under saves/<gameName> for each game, calls
 * deleteSavedGame, and then inspects memory, disk and the JSON text in turn.
 */
package com.ixvibex.astrax.app;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.CoreDataPackFixture;
import com.ixvibex.astrax.app.main.SavedGame;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The profile's folder lies in a temp folder; userdata/users.json of the working directory, which
 * the profiles are saved to, is put back afterwards.
 */
class UserProfileFactoryTest {

    @TempDir
    Path profileFolder;

    @Test
    void deletedGameIsGoneFromTheProfileAndTheDisk() throws Exception {
        CoreDataPackFixture.load();
        AstraXApp app = CoreDataPackFixture.app();
        File users = new File("userdata/users.json");
        // Null records that the file did not exist, so the finally block deletes it instead of
        // rewriting it.
        byte[] usersBefore = users.exists() ? Files.readAllBytes(users.toPath()) : null;

        UserProfileFactory profiles = app.getAppFactoryByClass(UserProfileFactory.class);
        UserProfile profile = profiles.createUserProfile("Tester");
        // local files resolve against the working directory
        profile.resourcePath = Paths.get("").toAbsolutePath().relativize(profileFolder.toAbsolutePath()).toString();
        // Registered before the games are added, so the profile is in the repository whose save is
        // later read back from users.json.
        profiles.addUserProfileToRepository(profile);
        SavedGame kept = new SavedGame("Kept Game", "Galaxy");
        SavedGame deleted = new SavedGame("Deleted Game", "Galaxy");
        profile.savedGames.add(kept);
        profile.savedGames.add(deleted);
        // Each game gets its own folder named after gameName under saves, the layout the
        // assertions below check.
        for (SavedGame savedGame : profile.savedGames) {
            File gameFolder = profileFolder.resolve("saves").resolve(savedGame.gameName).toFile();
            gameFolder.mkdirs();
            Files.write(new File(gameFolder, "game.json").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        }

        try {
            assertTrue(profiles.deleteSavedGame(profile, deleted));

            // List equality compares the elements in order, so the profile must hold exactly the
            // kept game and nothing else.
            assertEquals(Arrays.asList(kept), profile.savedGames);
            assertFalse(profileFolder.resolve("saves").resolve("Deleted Game").toFile().exists());
            // The kept game's file must survive, showing the deletion touched only the one game's
            // folder.
            assertTrue(profileFolder.resolve("saves").resolve("Kept Game").resolve("game.json").toFile().exists());
            String usersJson = new String(Files.readAllBytes(users.toPath()), StandardCharsets.UTF_8);
            assertTrue(usersJson.contains("Kept Game"));
            assertFalse(usersJson.contains("Deleted Game"));
        } finally {
            // Runs before users.json is restored, so any write the removal makes is replaced by
            // the saved bytes.
            profiles.removeUserProfileFromRepository(profile.id);
            if (usersBefore != null) {
                Files.write(users.toPath(), usersBefore);
            } else {
                users.delete();
            }
        }
    }
}
