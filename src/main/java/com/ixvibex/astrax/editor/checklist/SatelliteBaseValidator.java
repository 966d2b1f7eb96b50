/*
 * Resource checks shared by both validators, each returning one message, or null when the resource
 * passes. Both look up the resource only to put its name into a message template from
 * SatelliteValidator.
 */
package com.ixvibex.astrax.editor.checklist;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;

public class SatelliteBaseValidator {
    /**
     * Net is production minus consumption of the tank entry: production 5 and consumption 8 give
     * -3, which is a warning. A resource with no tank entry, or a net of zero or more, yields
     * null.
     */
    public Message validateNetProduction(SatelliteGrid satelliteGrid, String resourceID) {
        Resource resource = (Resource) AstraXApp.astraX.findResource(resourceID);
        if (satelliteGrid.tankSettings.containsKey(resourceID)) {
            float net = satelliteGrid.tankSettings.get(resourceID).production
                    - satelliteGrid.tankSettings.get(resourceID).consumption;
            if (net < 0) {
                return new Message(Message.MessageType.WARNING,
                        String.format(SatelliteValidator.NET_NEGATIVE, resource.getName()));
            }
        }
        return null;
    }

    /**
     * No tank entry, or a capacity of zero or less, is an alert. A capacity above 0 but below 10,
     * such as 7.5, is a warning, and 10 or more yields null.
     */
    public Message validateTank(SatelliteGrid satelliteGrid, String resourceID) {
        Resource resource = (Resource) AstraXApp.astraX.findResource(resourceID);
        if (satelliteGrid.tankSettings.containsKey(resourceID)) {
            if (satelliteGrid.tankSettings.get(resourceID).capacity <= 0) {
                return new Message(Message.MessageType.ALERT,
                        String.format(SatelliteValidator.NO_TANK_CONTENT, resource.getName()));
            } else if (satelliteGrid.tankSettings.get(resourceID).capacity < 10) {
                return new Message(Message.MessageType.WARNING,
                        String.format(SatelliteValidator.LIMITED_TANK_CONTENT, resource.getName()));
            }
        } else {
            return new Message(Message.MessageType.ALERT,
                    String.format(SatelliteValidator.NO_TANK_CONTENT, resource.getName()));
        }
        return null;
    }
}
