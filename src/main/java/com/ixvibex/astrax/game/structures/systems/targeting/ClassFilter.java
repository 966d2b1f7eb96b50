package com.ixvibex.astrax.game.structures.systems.targeting;

import com.ixvibex.astrax.game.structures.systems.sensors.TargetSorter;

/**
 * TargetFilter that will filter out Targetable objects of a certain class
 *
 */
public class ClassFilter implements TargetFilter {

    private Class blacklist;

    public ClassFilter(Class blacklist) {
        this.blacklist = blacklist;
    }

    @Override
    public boolean isIncluded(TargetSorter.Target target) {
        // Returns false for any target whose targetable is an instance of the blacklisted class or
        // a subclass of it.
        return !blacklist.isInstance(target.getTargetable());
    }
}
