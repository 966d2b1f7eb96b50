/*
 * Abstract base for game logic tied to one data pack, given at construction, and to the world it
 * runs in, which stays null until setParentWorld is called.
 */
package com.ixvibex.astrax.app.datapack.game;

import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.game.world.World;

public abstract class GameLogic {

    protected World parentWorld;
    protected DataPack dataPack;

    public GameLogic(DataPack dataPack){
        this.dataPack = dataPack;
    }

    public World getParentWorld() {
        return parentWorld;
    }

    public void setParentWorld(World parentWorld) {
        this.parentWorld = parentWorld;
    }

    public DataPack getDataPack() {
        return dataPack;
    }
}
