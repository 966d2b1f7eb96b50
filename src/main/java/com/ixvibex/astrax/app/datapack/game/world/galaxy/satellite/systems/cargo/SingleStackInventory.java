/*
 * Holds one stack of a single object type, with a cap on the number of units. Each add, remove and
 * contains call first compares the stack's object with the argument using Objects.equals; on a
 * mismatch it does nothing and returns 0 or false. Add and remove clamp the amount to the range 0
 * to maxAmount. The object type changes only through setItem, and only while the amount is exactly
 * zero.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo;

import com.badlogic.gdx.math.MathUtils;

import java.util.Objects;

public class SingleStackInventory<I> implements BulkInventory<I> {
    private String name;
    private Item<I> item;
    /**
     * Cap on the stack's unit count, not its weight; getMaxWeight multiplies it by the per-unit
     * weight.
     */
    private float maxAmount;
    private InventoryListener<I> listener;

    /**
     * maxAmount stays 0 here, so the stack can hold nothing until a subclass sets it.
     */
    protected SingleStackInventory() {
        this.item = new Item<>();
    }

    public SingleStackInventory(float maxAmount) {
        this.maxAmount = maxAmount;
        this.item = new Item<>();
    }

    public SingleStackInventory(float maxAmount, Item<I> item) {
        this.maxAmount = maxAmount;
        this.item = item;
        // Clamps the passed item's own amount into 0..maxAmount. For example, a max of 50 with an
        // item of 80 keeps 50, and the excess 30 is dropped without notice.
        this.item.setAmount(MathUtils.clamp(this.item.getAmount(), 0, this.maxAmount));
    }

    @Override
    public void addUntilFull(float amount) {
        // Clamps at maxAmount without reporting the overflow; addWithRemainder is the variant that
        // returns the excess.
        item.setAmount(Math.min(item.getAmount() + amount, maxAmount));
    }

    @Override
    public void removeUntilEmpty(float amount) {
        // Floors at zero; the object type stays set even after the stack is emptied.
        item.setAmount(Math.max(0, item.getAmount() - amount));
    }

    @Override
    public void setItem(Item<I> item) {
        // Replaces the stack only when its amount is exactly 0; otherwise the call is ignored, so
        // clear first to change the type.
        if(this.item.getAmount()==0) this.item = item;
    }

    @Override
    public Item<I> getItem() {
        // Returns the result of copy() rather than the field itself.
        return item.copy();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public float getMaxWeight() {
        // Capacity is based on the current item's per-unit weight: 10 units of weight 2.5 gives
        // 25.
        return maxAmount * item.getWeight();
    }

    @Override
    public boolean canAdd(Item<I> item) {
        // A different object is rejected outright; otherwise the combined amount may equal
        // maxAmount but not exceed it.
        if(!Objects.equals(this.item.getObject(), item.getObject())) return false;
        return this.item.getAmount() + item.getAmount() <= maxAmount;
    }

    @Override
    public boolean canAddWeight(float weight) {
        return true;
    }

    @Override
    public boolean canAddAmount(float amount) {
        return this.item.getAmount() + amount <= maxAmount;
    }

    @Override
    public float remove(Item<I> item) {
        // Returns the shortfall. Holding 10 and removing 15 empties the stack and returns 5. A
        // different object also returns 0, so 0 alone does not tell success from mismatch.
        if(!Objects.equals(this.item.getObject(), item.getObject())) return 0;
        float newAmount = this.item.getAmount() - item.getAmount();
        this.item.setAmount(Math.max(0, newAmount));
        return newAmount < 0 ? Math.abs(newAmount) : 0;
    }

    @Override
    public float remove(I object, float amount) {
        if(!Objects.equals(this.item.getObject(), object)) return 0;
        float newAmount = this.item.getAmount() - amount;
        this.item.setAmount(Math.max(0, newAmount));
        return newAmount < 0 ? Math.abs(newAmount) : 0;
    }

    @Override
    public void add(Item<I> item) {
        if(!Objects.equals(this.item.getObject(), item.getObject())) return;
        // All or nothing: if the sum would exceed maxAmount, nothing is added and nothing is
        // reported.
        if(canAddAmount(item.getAmount())) this.item.setAmount(this.item.getAmount() + item.getAmount());
    }

    @Override
    public float addWithRemainder(Item<I> item) {
        if(!Objects.equals(this.item.getObject(), item.getObject())) return 0;
        float remainingAmount = 0;
        float newAmount = this.item.getAmount() + item.getAmount();
        // Holding 8 of a max of 10 and adding 5 stores 10 and returns 3; landing exactly on 10
        // returns 0.
        if(newAmount >= maxAmount){
            remainingAmount = newAmount - maxAmount;
        }
        this.item.setAmount(Math.min(maxAmount, newAmount));
        return remainingAmount;
    }

    @Override
    public boolean contains(Item<?> otherItem) {
        // An empty stack contains nothing, even when its object matches.
        if(item.getAmount() <= 0) return false;
        return Objects.equals(item, otherItem);
    }

    @Override
    public boolean contains(Object object) {
        if(item.getAmount() <= 0) return false;
        return Objects.equals(item.getObject(), object);
    }

    @Override
    public void clear() {
        item.setAmount(0);
    }

    @Override
    public void sort(ItemComparator.SortMode sortmode, boolean ascending) {

    }

    @Override
    public float getWeight() {
        return item.getStackWeight();
    }

    @Override
    public float getValue() {
        return item.getStackValue();
    }

    @Override
    public float getItemCount() {
        return item.getAmount();
    }

    @Override
    public int size() {
        // Counts the stack as one entry only while its amount is positive.
        if(item.getAmount() <= 0) return 0;
        return 1;
    }

    @Override
    public InventoryListener<I> getListener() {
        return listener;
    }

    @Override
    public void setListener(InventoryListener<I> listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        return "SingleStackInventory{" +
                "name=" + name +
                ", contents=" + getItemCount() + "/"+ maxAmount +
                '}';
    }
}
