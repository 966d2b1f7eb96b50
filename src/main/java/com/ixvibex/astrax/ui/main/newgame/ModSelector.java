/*
 * Holds an initially empty, package-visible list of data pack settings, with no methods.
 */
package com.ixvibex.astrax.ui.main.newgame;

import com.ixvibex.astrax.app.datapack.DataPackSettings;

import java.util.ArrayList;
import java.util.List;

public class ModSelector {
    List<DataPackSettings> settings = new ArrayList<>();

}
