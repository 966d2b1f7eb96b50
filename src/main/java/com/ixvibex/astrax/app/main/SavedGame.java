/*
 * Save-game record with public fields. Play time starts at zero and the counters at fixed
 * defaults. Only the two-argument constructor sets lastPlayed to now.
 */
package com.ixvibex.astrax.app.main;

import com.ixvibex.astrax.util.date.Timespan;

import java.util.Date;

public class SavedGame {

    public String gameName;
    public String currentGalaxyName;
    public String currentShipName;
    public Date lastPlayed;
    public Timespan playTime = new Timespan(0L);
    public int chipcoin = 12320;
    public int discoveryPoints = 34;

    public SavedGame() {
    }

    public SavedGame(String gameName, String currentGalaxyName) {
        this.gameName = gameName;
        this.currentGalaxyName = currentGalaxyName;
        this.lastPlayed = new Date();
    }
}
