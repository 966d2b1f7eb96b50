package com.ixvibex.astrax.app.datapack.game.mechanics.resources;

import com.badlogic.gdx.graphics.Color;

/**
 * A tradeable, mineable or storable good, like rocket fuel, oxygen or an ore. value is the base
 * price per unit and weight the weight per unit. Loaded once per data pack, so instances can be
 * compared by identity.
 */
public class Resource {
    /**
     * The public fields are written directly. The getters return them unchanged, with no defaults
     * for missing values.
     */
    public String id;
    public String name;
    public String description;
    public String category;
    public String icon;
    public float value;
    public float weight;
    public String unit;
    public Color color;
    /**
     * Short chemical-style symbol, e.g. "O2"; optional.
     */
    private String symbol;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Base price of one unit.
     */
    public float getValue() {
        return value;
    }

    public float getWeight() {
        return weight;
    }

    public String getUnit() {
        return unit;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * equals and hashCode are not overridden, so two Resource objects with the same id are
     * different map keys.
     */
    @Override
    public String toString() {
        return "Resource{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
