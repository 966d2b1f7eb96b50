package com.ixvibex.astrax.game.screen;

/**
 * 
 *         When targeting something or selecting something with the mouse, use
 *         worldStage's function screenToStageCoordinates
 * 
 */
public class AbstractGameScreen {
}
