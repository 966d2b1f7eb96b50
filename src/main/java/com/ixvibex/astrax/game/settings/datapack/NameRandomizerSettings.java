/*
 * Holds two word lists and a spacing flag for building random names, exposed through plain getters
 * and setters with no validation.
 */
package com.ixvibex.astrax.game.settings.datapack;

import com.ixvibex.astrax.game.settings.GenerationSettings;

import java.util.ArrayList;
import java.util.List;

public class NameRandomizerSettings implements GenerationSettings {
	private boolean useSpacing = false;
	private List<String> firstSet = new ArrayList<>();
	private List<String> secondSet = new ArrayList<>();
	
	public List<String> getFirstSet() {
		return firstSet;
	}
	
	/**
	 * Stores the given list itself rather than a copy, so later changes made by the caller show up
	 * here; null is accepted too.
	 */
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
