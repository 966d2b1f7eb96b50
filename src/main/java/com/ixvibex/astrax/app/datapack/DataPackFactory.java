package com.ixvibex.astrax.app.datapack;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.AbstractApplicationFactory;
import com.ixvibex.astrax.app.RepositoryFactory;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.io.AstraXFiles;

/**
 * Turns {@link DataPackSettings} into a loaded {@link DataPack}: its texture atlas, converters,
 * translations, repositories and factories, and its sounds. A pack's files live under
 * "mods/&lt;pack name&gt;/", the same root the sound loader uses. The constructor runs before
 * libGDX is started; create needs a running application (the atlas is a GL texture).
 */
public class DataPackFactory extends AbstractApplicationFactory implements GenericFactory<DataPack, DataPackSettings> {

    public DataPackFactory(AstraXApp game) {
        super(game);
    }

    @Override
    public DataPack create(DataPackSettings settings) {
        logger.info("Loading DataPack '" + settings.name + "' version " + settings.version + "...");

        DataPack dataPack = new DataPack();
        dataPack.setName(settings.name);
        dataPack.setVersion(settings.version);
        dataPack.setDataPackSettings(settings);

        // The path is built from the pack name, so the name must be usable as a folder name. A
        // null name gives "mods/null/".
        String rootPath = getRootPath(settings);

        // The atlas is optional: a null or empty name loads none.
        if (settings.textureAtlas != null && !settings.textureAtlas.isEmpty()) {
            dataPack.setTextureAtlas(new TextureAtlas(AstraXFiles.toGdxFileHandle(rootPath + settings.textureAtlas, settings.fileLocation)));
        }

        RepositoryFactory repositoryFactory = gameContainer.getRepositoryFactory();
        // Repositories come before the factories, which look them up in their constructors.
        if (settings.repositoryLoaderSettings != null) {
            // Set before loading, so the repository paths, which are relative to the pack root,
            // resolve under this folder. This changes the settings object that was passed in.
            settings.repositoryLoaderSettings.setRootPath(rootPath);
            repositoryFactory.loadConfiguration(settings.repositoryLoaderSettings);
        }

        dataPack.init();
        dataPack.initFactories(repositoryFactory.getDataManager());

        if (settings.soundSettings != null) {
            // Only packs with sound settings load sounds, and the loader gets the whole pack
            // settings.
            gameContainer.getSoundLoader().loadSoundsIntoSoundManagers(settings);
        }

        logger.info("DataPack '" + settings.name + "' loaded.");
        return dataPack;
    }

    /**
     * Folder of the pack's files, ending in "/", e.g. "mods/astrax-core/".
     */
    public static String getRootPath(DataPackSettings settings) {
        return "mods/" + settings.name + "/";
    }
}
