/*
 * Filters sensor targets by type: a target passes only when its targetable object is not an
 * instance of the given class or any of its subclasses.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.TargetSorter;

public class ClassFilter implements TargetFilter{
    private Class   blacklist;

    public ClassFilter(Class   blacklist){this.blacklist = blacklist;}

    @Override
    public boolean isIncluded(TargetSorter.Target target){
        return !blacklist.isInstance(target.getTargetable());
    }
}
