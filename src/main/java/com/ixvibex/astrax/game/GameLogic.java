/*
 * Base for game logic tied to the data pack given at construction; its parent world stays null
 * until setParentWorld is called.
 */
package com.ixvibex.astrax.game;

public abstract class GameLogic {

    protected World parentWorld;

    /** The parent datapack */
    protected DataPack dataPack;

    public GameLogic(DataPack dataPack) {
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
