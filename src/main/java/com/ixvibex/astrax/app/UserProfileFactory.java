/*
 * Creates user profiles, either from a given name or with a random avatar and generated name,
 * registers them in the shared user profile repository, and manages each profile's folders under
 * userdata on disk. The profile id also names its folder, so the id is set before resourcePath is
 * derived from it. Saved-game changes are persisted by rewriting the whole repository through
 * saveUserRepository, while folder creation and deletion act directly on the file system.
 */
package com.ixvibex.astrax.app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.NameFactory;
import com.ixvibex.astrax.app.main.SavedGame;
import com.ixvibex.astrax.app.repository.DressupSettingsRepository;
import com.ixvibex.astrax.app.repository.UserProfileRepository;
import com.ixvibex.astrax.util.MathUtil;
import com.ixvibex.astrax.util.sequences.NumberGenerator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.logging.Logger;

/**
 * Handles user profiles, and user save files on disk
 */
public class UserProfileFactory extends AbstractApplicationFactory {

    /**
     * Each pattern is passed whole to NameFactory.createName, and one is picked for each random
     * profile.
     */
    private String[] nameGenPatterns = new String[] {
            "english-names-male english-surnames",
            "english-names-female english-surnames",
            "english-names-neutral english-surnames"};

    private Logger logger;
    private UserProfileRepository userProfileRepository;
    /**
     * Seeded from the clock at construction, so generated names differ between runs.
     */
    private NumberGenerator numberGenerator;

    public UserProfileFactory() {
        logger = Logger.getLogger(this.getClass().getSimpleName());

        userProfileRepository = AstraXApp.astraX.getRepository(UserProfileRepository.class);

        numberGenerator = new NumberGenerator(System.currentTimeMillis());
    }

    /**
     * lastPlayed is refreshed on every call, while a null chipcoin or discoveryPoints leaves that
     * field unchanged; the whole repository is then written, not just this save.
     */
    public void updateAndSaveSavedGame(SavedGame savedGame, Integer chipcoin, Integer discoveryPoints) {
        savedGame.lastPlayed = new Date();

        if (chipcoin != null) savedGame.chipcoin = chipcoin;
        if (discoveryPoints != null) savedGame.discoveryPoints = discoveryPoints;

        saveUserRepository();
    }

    /**
     * The entry is removed and the repository saved before the save folder is touched, so a failed
     * directory delete still drops the game from the list; the return value reports only the
     * directory delete.
     */
    public boolean deleteSavedGame(UserProfile userProfile, SavedGame savedGame) {
        userProfile.savedGames.remove(savedGame);

        saveUserRepository();

        //Deleting save
        logger.fine("Deleting saved game " + savedGame.gameName + " from disk... ");
        FileHandle savePath = Gdx.files.local(userProfile.resourcePath).child("saves").child(savedGame.gameName);

        return savePath.deleteDirectory();
    }

    public UserProfile createUserProfile(String userName) {
        UUID uid = UUID.randomUUID();

        UserProfile userProfile = new UserProfile();
        // A UUID string is 36 characters in 8-4-4-4-12 groups, so the first 23 keep the first four
        // groups and their hyphens (8+1+4+1+4+1+4).
        userProfile.id = uid.toString().substring(0, 23);
        userProfile.playerName = userName;
        userProfile.resourcePath = Gdx.files.local("userdata/" + userProfile.id).path();

        return userProfile;
    }

    public UserProfile createRandomUserProfile() {
        UUID uid = UUID.randomUUID();

        UserProfile userProfile = new UserProfile();
        userProfile.id = uid.toString().substring(0, 23);

        DressupSettingsRepository repository = AstraXApp.astraX.getRepository(DressupSettingsRepository.class);
        DressupSettings dressupSettings = repository.find("avatar_human");
        int layer = 0;

        // layer counts positions in settings order, so both index arrays line up with the
        // avatar_human layers.
        for (DressupLayer l : dressupSettings.layers) {
            int coinFlip = MathUtil.getRandomInteger(2);

            // A layer is left empty, with both indices null, only if it allows none and the draw
            // is 0; otherwise it gets a color and texture index within its lists.
            if (l.allowNone && coinFlip == 0) {
                userProfile.avatarColorIndices[layer] = null;
                userProfile.avatarTextureIndices[layer] = null;
            } else {
                userProfile.avatarColorIndices[layer] = MathUtil.getRandomInteger(l.availableColors.size());
                userProfile.avatarTextureIndices[layer] = MathUtil.getRandomInteger(l.definitions.size());
            }

            layer++;
        }

        String nameGenPattern = numberGenerator.getRandomEntry(nameGenPatterns);

        userProfile.playerName = AstraXApp.astraX.getFactoryByClass(NameFactory.class).createName(numberGenerator, nameGenPattern);

        userProfile.resourcePath = Gdx.files.local("userdata/" + userProfile.id).path();

        return userProfile;
    }

    public void addUserProfileToRepository(UserProfile userProfile) {
        if (userProfileRepository == null) {
            userProfileRepository = AstraXApp.astraX.getRepository(UserProfileRepository.class);
        }

        // An id already present keeps its existing entry, and the new profile is not added.
        if (!userProfileRepository.contains(userProfile.id)) {
            userProfileRepository.add(userProfile.id, userProfile);
        }
    }

    public void removeUserProfileFromRepository(String id) {
        if (userProfileRepository == null) {
            userProfileRepository = AstraXApp.astraX.getRepository(UserProfileRepository.class);
        }

        userProfileRepository.remove(id);
    }

    public void createFoldersOnDisk(UserProfile userProfile) {
        logger.info("Creating folders for profile " + userProfile.id);

        ArrayList<File> dirsToCreate = new ArrayList<File>();

        dirsToCreate.add(new File(userProfile.resourcePath, "saves"));
        dirsToCreate.add(new File(userProfile.resourcePath, "screenshots"));
        dirsToCreate.add(new File(userProfile.resourcePath, "data/spacecraft"));

        for (File dir : dirsToCreate) {
            // mkdirs also creates missing parents such as data; a false result, which is only
            // logged, means the folder already existed or could not be made.
            boolean done = dir.mkdirs();

            logger.finest("... Creating folder " + dir.getAbsolutePath() + " " + done);
        }
    }

    public void deleteFolderFromDisk(UserProfile userProfile) {
        logger.info("Removing folders for profile " + userProfile.id);

        File baseDir = new File(userProfile.resourcePath);

        deleteDir(baseDir);
    }

    /**
     * Removes depth-first, contents before the folder, and listFiles is null for a plain file,
     * which ends the recursion. Symbolic links are not followed, so nothing outside the profile is
     * reached; a folder still holding one is not empty, and its ignored delete returns false.
     */
    private void deleteDir(File file) {
        logger.finest("... Removing folder: " + file.toString());
        File[] contents = file.listFiles();
        if (contents != null) {
            for (File f : contents) {
                if (! Files.isSymbolicLink(f.toPath())) {
                    deleteDir(f);
                }
            }
        }
        file.delete();
    }


    public UserProfile getUserProfile(String id) {
        return null;
    }

    public void saveUserRepository() {
        if (userProfileRepository == null) {
            userProfileRepository = AstraXApp.astraX.getRepository(UserProfileRepository.class);
        }

        // Written as users.json in the userdata folder, where each profile's own folder also
        // lives.
        RepositoryFactory repositoryFactory = AstraXApp.astraX.getRepositoryFactory();
        // Saves the user profile repository
        repositoryFactory.save(userProfileRepository, "userdata", "users.json", true);
    }
}
