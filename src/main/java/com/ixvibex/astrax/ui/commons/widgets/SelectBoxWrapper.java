package com.ixvibex.astrax.ui.commons.widgets;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a display label with the object it stands for. Select boxes and lists show toString(),
 * which is the label.
 */
public class SelectBoxWrapper<T> {

    private String label;
    private T payload;

    public SelectBoxWrapper(String label, T payload) {
        this.label = label;
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * Wraps every object with its own toString() as label, keeping the list order.
     */
    public static <T> List<SelectBoxWrapper<T>> wrap(List<T> objects) {
        List<SelectBoxWrapper<T>> wrapped = new ArrayList<>();
        for (T object : objects) {
            // String.valueOf turns a null element into the label "null", so null entries are kept
            // rather than throwing.
            wrapped.add(new SelectBoxWrapper<>(String.valueOf(object), object));
        }
        return wrapped;
    }
}
