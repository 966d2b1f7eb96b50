package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo;

/**
 * A stack of one kind of object (usually a Resource) in an inventory. Weight and basePrice are per
 * unit; the stack values multiply them by the amount. The with* methods change this item and
 * return it, so an item can be set up in one chained expression.
 */
public class Item<T> {

    private T object;
    private String name;
    private String icon;
    /**
     * category has a setter but no getter or with* method.
     */
    private String category;
    private float amount;
    private float weight;
    public float basePrice;

    public Item<T> withObject(T object) {
        this.object = object;
        return this;
    }

    public Item<T> withName(String name) {
        this.name = name;
        return this;
    }

    public Item<T> withIcon(String icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Amount is a float, so a stack can hold fractional units such as 0.5.
     */
    public Item<T> withAmount(float amount) {
        this.amount = amount;
        return this;
    }

    public Item<T> withWeight(float weight) {
        this.weight = weight;
        return this;
    }

    public Item<T> withBasePrice(float basePrice) {
        this.basePrice = basePrice;
        return this;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * Nothing bounds the result, so a negative amount can take the stack below zero.
     */
    public void addAmount(float amount) {
        this.amount += amount;
    }

    /**
     * Weight of one unit.
     */
    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Weight of the whole stack, e.g. 4 units of 2.5 weigh 10.
     */
    public float getStackWeight() {
        return weight * amount;
    }

    /**
     * Value of the whole stack at the base price.
     */
    public float getStackValue() {
        return basePrice * amount;
    }

    /**
     * A new stack with the same values; the object itself is shared, not copied.
     */
    public Item<T> copy() {
        Item<T> copy = new Item<T>()
                .withObject(object)
                .withName(name)
                .withIcon(icon)
                .withAmount(amount)
                .withWeight(weight)
                .withBasePrice(basePrice);
        // category has no with* method, so it is copied through the field directly.
        copy.category = category;
        return copy;
    }

    @Override
    public String toString() {
        // Object, icon and category are left out of this text.
        return "Item{" +
                "name='" + name + '\'' +
                ", amount=" + amount +
                ", weight=" + weight +
                ", basePrice=" + basePrice +
                '}';
    }
}
