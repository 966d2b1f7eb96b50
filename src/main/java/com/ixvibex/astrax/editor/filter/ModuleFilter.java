/*
 * Groups a static convert step that takes a list of module settings; the class keeps no state and
 * its constructor does nothing.
 */
package com.ixvibex.astrax.editor.filter;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;

import java.util.List;

public class ModuleFilter {

    public ModuleFilter() {

    }

    public static List<ModuleSettings> convert(List<ModuleSettings> content) {

        return null;
    }

}
