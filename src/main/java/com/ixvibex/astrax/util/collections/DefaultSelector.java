/*
 * Holds a caller-supplied list plus an index into it, where -1 means nothing is selected. Elements
 * can be chosen by value or by index, and previousElement and nextElement step through the list
 * and wrap around at both ends. setElements must be called first, because every method except
 * deselect and getSelectedIndex reads the list.
 */
package com.ixvibex.astrax.util.collections;

import com.badlogic.gdx.math.MathUtils;

import java.util.List;

public class DefaultSelector<T> implements Selector<T> {

    private List<T> elements;
    private int selectedIndex = -1;

    @Override
    public T getSelected() {
        // Index -1 yields null instead of reaching into the list.
        return selectedIndex >= 0 ? elements.get(selectedIndex) : null;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void select(T selected) {
        // indexOf gives -1 for an element not in the list, so selecting one deselects.
        selectedIndex = elements.indexOf(selected);
    }

    @Override
    public void select(int index) {
        // Out-of-range indexes are pulled to the nearest end, e.g. 7 on a 3-element list becomes
        // 2.
        selectedIndex = MathUtils.clamp(index, 0, elements.size() - 1);
    }

    @Override
    public void deselect() {
        selectedIndex = -1;
    }

    @Override
    public void previousElement() {
        if (elements.size() == 0)
            return;
        selectedIndex--;
        // Stepping back from 0 or from -1 lands on the last element.
        if (selectedIndex < 0)
            selectedIndex = elements.size() - 1;
    }

    @Override
    public void nextElement() {
        if (elements.size() == 0)
            return;
        // From -1 this gives 0; from the last index, e.g. 2 of 3, it wraps to 0.
        selectedIndex = (selectedIndex + 1) % elements.size();
    }

    @Override
    public List<T> getElements() {
        return elements;
    }

    @Override
    public void setElements(List<T> elements) {
        this.elements = elements;
    }

}
