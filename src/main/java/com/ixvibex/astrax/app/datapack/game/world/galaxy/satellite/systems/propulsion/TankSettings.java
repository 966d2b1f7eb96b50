/*
 * Serializable tank figures for one fuel type that can be combined: add and subtract change
 * capacity, production and idle consumption by another settings object's values.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.ModuleFunctionSettings;

import java.io.Serializable;
import java.util.Objects;

public class TankSettings extends ModuleFunctionSettings implements Serializable {
    private static final long serialVersionUID = 2704459108172048321L;

    public String fuelType;
    public float capacity = 0;
    public float production = 0;
    public float consumption = 0; //idle consumption

    public void subtract(TankSettings otherSettings) {
        // Mismatched fuel types, including one null and one not, leave this object unchanged; two
        // nulls count as equal and are combined, and a null otherSettings throws.
        if (!Objects.equals(fuelType, otherSettings.fuelType)) {
            return;
        }
        // No lower bound is applied, so subtracting a larger tank leaves negative figures;
        // capacity 100 minus 150 gives -50.
        capacity -= otherSettings.capacity;
        production -= otherSettings.production;
        consumption -= otherSettings.consumption;
    }

    public void add(TankSettings otherSettings) {
        if (!Objects.equals(fuelType, otherSettings.fuelType)) {
            return;
        }
        capacity += otherSettings.capacity;
        production += otherSettings.production;
        consumption += otherSettings.consumption;
    }
}
