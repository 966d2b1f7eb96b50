/*
 * Collects pairs of a namespace and a factory class, added through addFactorySetting and exposed
 * as a read-only list.
 */
package com.ixvibex.astrax.game.generator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FactorySettings {

	public static class FactorySetting {
		public Class<? extends AbstractFactory> factoryClass;
		public String nameSpace;

		public FactorySetting(Class<? extends AbstractFactory> factoryClass, String nameSpace) {
			this.factoryClass = factoryClass;
			this.nameSpace = nameSpace;
		}
	}

	private List<String> factories;
	private List<FactorySetting> factorySettings;

	public FactorySettings() {
		factories = new ArrayList<String>();
		factorySettings = new ArrayList<FactorySetting>();
	}

	/**
	 * Note the argument order: the namespace comes first here, but FactorySetting takes the class
	 * first.
	 */
	public void addFactorySetting(String nameSpace, Class<? extends AbstractFactory> factoryClass) {
		factorySettings.add(new FactorySetting(factoryClass, nameSpace));
	}

	public List<FactorySetting> getFactorySettings() {
		// The view cannot be modified through the caller, but it still shows settings added later.
		return Collections.unmodifiableList(factorySettings);
	}

}
