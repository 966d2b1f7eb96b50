/*
 * Mutable settings holding an id, a spacing flag that starts false, and two string lists that
 * start empty. The getters return the live lists, and the setters replace the list references.
 */
package com.ixvibex.astrax.app.datapack;

import com.ixvibex.astrax.app.GenerationSettings;

import java.util.ArrayList;
import java.util.List;

public class NameRandomizerSettings implements GenerationSettings {
    public String id;
    private boolean useSpacing = false;
    private List<String> firstSet = new ArrayList<>();
    private List<String> secondSet = new ArrayList<>();

    public List<String> getFirstSet() {
        return firstSet;
    }
    public void setFirstSet(List<String> firstSet) {
        this.firstSet = firstSet;
    }
    public List<String> getSecondSet() {
        return secondSet;
    }
    public void setSecondSet(List<String> secondSet) {
        this.secondSet = secondSet;
    }
    public boolean isUseSpacing() {
        return useSpacing;
    }
    public void setUseSpacing(boolean useSpacing) {
        this.useSpacing = useSpacing;
    }
}
