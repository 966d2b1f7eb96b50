/*
 * Holds one running game: its settings, the data packs loaded for it and its world. The name and
 * seed are read through the settings, and the local player through the world, so setGameSettings
 * and setWorld must run before those getters or they throw NullPointerException. Resource lookup
 * first finds a loaded pack by name, then asks that pack for the ID.
 */
package com.ixvibex.astrax.game;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.game.settings.GameSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

public class Game {

    private Logger logger = Logger.getLogger(this.getClass().getCanonicalName());

    private GameSettings gameSettings;

    /**
     * Null packs never enter this list, so findDataPack can call getName on each entry safely;
     * packs sharing a name are all kept, but lookups only ever reach the first one added.
     */
    private List<DataPack> loadedDataPacks = new ArrayList<>();

    private World world;

    public static Game get(String name, long seed) {
        return null;
    }

    public Player getLocalPlayer() {
        return world.getLocalPlayer();
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public int getLoadedDataPackCount() {
        return this.loadedDataPacks.size();
    }

    public void addLoadedDataPack(DataPack loadedDataPack) {
        if (loadedDataPack != null)
            this.loadedDataPacks.add(loadedDataPack);
    }

    public void setGameSettings(GameSettings gameSettings) {
        this.gameSettings = gameSettings;
    }

    public GameSettings getGameSettings() {
        return gameSettings;
    }

    public long getSeed() {
        return gameSettings.seed;
    }

    public String getName() {
        return gameSettings.gameName;
    }

    public DataPack findDataPack(String datapackName) {
        for (DataPack dataPack : loadedDataPacks) {
            // Objects.equals lets a null name match a pack whose getName returns null, instead of
            // throwing.
            if (Objects.equals(datapackName, dataPack.getName()))
                return dataPack;
        }

        return null;
    }

    /**
     * Find an {@link GameResource} instance by its {@link String} ID in a datapack.
     *
     * @param id {@link String}
     * @param <R> the expected resource type
     * @return the resource found in the datapack
     */
    public <R> R findInAllResources(String dataPackName, String id) {
        // The empty check runs first, so with no packs loaded the caller gets E0001 even when the
        // name would not match anyway; E3100 only arises when packs exist but none has that name.
        if (loadedDataPacks.isEmpty())
            throw new AstraXException(AstraXException.ErrorCode.E0001, "DataPacks");
        else {
            DataPack dataPack = findDataPack(dataPackName);

            if (dataPack == null)
                throw  new AstraXException(AstraXException.ErrorCode.E3100, (String) null);

            // The result type R comes from the caller's assignment; this method does no type check
            // of its own.
            return dataPack.findResourceByID(id);
        }
    }

    public void dispose() {

    }
}
