package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class SectorTrackerTest {

    /**
     * A jump puts the ship on the origin of the picked sector (sector times bounds); the tracker then
     * reports leaving the old sector before entering the new one, with the new sector's origin.
     */
    @Test
    public void jumpToASectorOriginLeavesTheOldSectorAndEntersTheNewOne() {
        SectorTracker tracker = new SectorTracker();
        tracker.setSectorBoundsX(10000);
        tracker.setSectorBoundsY(10000);
        final List<String> events = new ArrayList<>();
        tracker.addListener(new SectorTracker.SectorTrackerListener() {
            @Override
            public void onSectorEnter(int x, int y, float globalX, float globalY) {
                events.add("enter " + x + " " + y + " " + (int) globalX + " " + (int) globalY);
            }

            @Override
            public void onSectorLeave(int x, int y) {
                events.add("leave " + x + " " + y);
            }
        });

        // The first check enters sector 0 0 from no sector, at global origin 0 0.
        tracker.checkSector(0f, 0f);
        // This fires nothing. The point is still in sector 0 0, even at -4999, so a sector reaches
        // about half its bounds on either side of its origin.
        tracker.checkSector(4999f, -4999f);
        // This is the origin of sector 53 -2 (53 × 10000, -2 × 10000).
        tracker.checkSector(53 * 10000f, -2 * 10000f);

        assertEquals(List.of("enter 0 0 0 0", "leave 0 0", "enter 53 -2 530000 -20000"), events);
    }
}
