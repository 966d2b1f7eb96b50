/*
 * Keeps a list of factory settings, each tying a factory class to either a name space or a list of
 * name sets with a generator id.
 */
package com.ixvibex.astrax.app.datapack;

import com.ixvibex.astrax.app.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FactorySettings {

    public static class FactorySetting {
        public Class<? extends Factory> factoryClass;
        @Deprecated
        public String nameSpace;
        @Deprecated
        public String nameGenerator;

        public List<String> nameSets;

        /**
         * Leaves nameSets and nameGenerator null; addFactorySetting sets nameGenerator afterwards.
         */
        public FactorySetting(Class<? extends Factory> factoryClass, String nameSpace) {
            this.factoryClass = factoryClass;
            this.nameSpace = nameSpace;
        }

        /**
         * Leaves nameSpace null.
         */
        public FactorySetting(Class<? extends Factory> factoryClass, List<String> nameSets, String nameSetGeneratorId) {
            this.factoryClass = factoryClass;
            this.nameSets = nameSets;
            this.nameGenerator = nameSetGeneratorId;
        }
    }

    /**
     * Grows only through the deprecated addFactorySetting.
     */
    private List<FactorySetting> factorySettings;

    public FactorySettings() {
        factorySettings = new ArrayList<FactorySetting>();
    }

    @Deprecated
    public void addFactorySetting(String nameGeneratorId, String nameSpace, Class<? extends Factory> factoryClass) {
        FactorySetting factorySetting = new FactorySetting(factoryClass, nameSpace);
        factorySetting.nameGenerator = nameGeneratorId;
        factorySettings.add(factorySetting);
    }

    /**
     * The list is a read-only view, so callers cannot change it, but later additions show through.
     */
    public List<FactorySetting> getFactorySettings() {
        return Collections.unmodifiableList(factorySettings);
    }

}
