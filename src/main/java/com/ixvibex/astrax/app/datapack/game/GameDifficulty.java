/*
 * Three difficulty levels, declared from easiest to hardest.
 */
package com.ixvibex.astrax.app.datapack.game;

public enum GameDifficulty {
    EASY,
    MEDIUM,
    HARD
}
