/*
 * Classifies a module by the functions it performs, testing which of its settings sections are
 * present, and pairs each kind with an icon name for display. Each constant overrides isFunction
 * with its own test, so a caller can loop over values() to collect every kind a module matches.
 * One module can match several constants at once.
 */
package com.ixvibex.astrax.editor.filter;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleSettings;

import java.util.Objects;

public enum ModuleFunctionType {

    COCKPIT("icon_function_cockpit") {
        @Override
        public boolean isFunction(ModuleSettings module) {
            return module.cockpitSettings != null;
        }
    },
    CARGO("icon_function_cargo") {
        @Override
        public boolean isFunction(ModuleSettings module) {
            return module.cargoSettings != null;
        }
    },
    /**
     * Matches any tank whatever its fuel type, so a module matching TANK_FUEL, TANK_OXYGEN or
     * TANK_ENERGY also matches this one.
     */
    TANK("icon_resource_rocketFuel") {
        @Override
        public boolean isFunction(ModuleSettings module) {
            return module.tankSettings != null;
        }
    },
    /**
     * The null check runs first so fuelType is read only on a tank, and Objects.equals returns
     * false for a null fuelType instead of throwing.
     */
    TANK_FUEL("icon_resource_rocketFuel") {
        @Override
        public boolean isFunction(ModuleSettings module) {
            return module.tankSettings != null && Objects.equals(module.tankSettings.fuelType, "resource_rocketFuel");
        }
    },
    TANK_OXYGEN("icon_resource_oxygen") {
        @Override
        public boolean isFunction(ModuleSettings module) {
            return module.tankSettings != null && Objects.equals(module.tankSettings.fuelType, "resource_oxygen");
        }
    },
    TANK_ENERGY("icon_resource_energy") {
        @Override
        public boolean isFunction(ModuleSettings module) {
            return module.tankSettings != null && Objects.equals(module.tankSettings.fuelType, "resource_energy");
        }
    },
    DOCK("icon_function_docking") {
        @Override
        public boolean isFunction(ModuleSettings module) {
            return module.dockerSettings != null;
        }
    },
    DRILL("icon_function_mining") {
        @Override
        public boolean isFunction(ModuleSettings module) {
            return module.drillSettings != null;
        }
    },
    THRUSTER("icon_function_thruster") {
        @Override
        public boolean isFunction(ModuleSettings module) {
            return module.thrusterSettings != null;
        }
    },
    QUARTER("icon_function_quarters") {
        @Override
        public boolean isFunction(ModuleSettings module) {
            return module.quarterSettings != null;
        }
    },
    /**
     * Shares its icon with TANK_ENERGY but tests the energy settings section, not a tank.
     */
    POWER("icon_resource_energy") {
        @Override
        public boolean isFunction(ModuleSettings module) {
            return module.energySettings != null;
        }
    };

    /**
     * Skin region name for the icon; several constants share one, so it cannot identify a
     * constant.
     */
    public final String iconName;

    ModuleFunctionType(String iconName) {
        this.iconName = iconName;
    }

    /**
     * Each implementation reads fields of module without a null check, so a null module throws
     * NullPointerException.
     */
    abstract public boolean isFunction(ModuleSettings module);
}
