package com.ixvibex.astrax.game.structures.systems;

/**
 * Every failure has a reason and a way to fix it.
 * It furthermore has a name to identify it and communicate it to the player.
 */
public class SystemFailure {

    /**
     * The name identifies the failure to the player; reason and fix explain it.
     */
    private String name;
    private String reason;
    private String fix;
}
