/*
 * Contract for choosing one element of a list by value or index and stepping backward or forward
 * through it.
 */
package com.ixvibex.astrax.util.collections;

import java.util.List;

public interface Selector<T> {

    T getSelected();

    int getSelectedIndex();

    void select(T element);

    void select(int index);

    void deselect();

    void previousElement();

    void nextElement();

    List<T> getElements();

    void setElements(List<T> elements);

}
