package com.ixvibex.astrax.app.datapack.api;

/**
 * Prototype class for command api
 */
public class CommandAPI {

}
