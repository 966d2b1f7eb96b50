/*
 * Base class for factories that keeps a seed, data context, settings, namespace and data pack,
 * along with shared number, string, entity-ID and probability-set generators. Both constructors
 * build the same generators. setSeed keeps the seed field and the number generator in step. To
 * make a name, one pattern is picked at random through the number generator and handed to the
 * app-wide NameFactory.
 */
package com.ixvibex.astrax.app.generator;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.Factory;
import com.ixvibex.astrax.app.datapack.DataPack;
import com.ixvibex.astrax.app.datapack.EntityIDFactory;
import com.ixvibex.astrax.app.datapack.FactorySettings;
import com.ixvibex.astrax.app.datapack.NameFactory;
import com.ixvibex.astrax.util.sequences.NumberGenerator;
import com.ixvibex.astrax.util.sequences.StringGenerator;

import java.util.List;
import java.util.logging.Logger;

public abstract class AbstractFactory implements Factory {

    protected Logger logger = Logger.getLogger(getClass().getCanonicalName());

    protected long seed;
    protected DataContext dataContext;
    protected FactorySettings.FactorySetting settings;
    protected String namespace;

    protected DataPack dataPack;
    protected EntityIDFactory entityIDFactory;
    protected NumberGenerator numberGenerator;
    protected StringGenerator stringGenerator;
    protected ProbabilitySetGenerator setGenerator;

    @Deprecated
    public AbstractFactory() {
        // The seed field still holds its default 0 here, so the generator starts from 0 until
        // setSeed is called.
        numberGenerator = new NumberGenerator(seed);
        stringGenerator = new StringGenerator();
        // The ID factory is given the same string generator instance this factory keeps.
        entityIDFactory = new EntityIDFactory(stringGenerator);
        setGenerator = new ProbabilitySetGenerator();
    }

    public AbstractFactory(DataContext dataContext) {
        this.dataContext = dataContext;
        numberGenerator = new NumberGenerator(seed);
        stringGenerator = new StringGenerator();
        entityIDFactory = new EntityIDFactory(stringGenerator);
        setGenerator = new ProbabilitySetGenerator();
    }

    public void setSeed(long seed) {
        this.seed = seed;
        // The field alone would not affect any draws; the number generator must be reseeded too.
        this.numberGenerator.setSeed(seed);
    }

    public void setDataPack(DataPack dataPack) {
        this.dataPack = dataPack;
    }

    public String generateName() {
        // Reads settings.nameSets, so setSettings must have been called first.
        return generateName(settings.nameSets);
    }

    public String generateName(List<String> nameGenPatterns) {
        // The NameFactory is fetched from the global app instance on every call rather than
        // stored.
        NameFactory nameFactory = AstraXApp.astraX.getFactoryByClass(NameFactory.class);
        String randomNameSetPattern = numberGenerator.getRandomEntry(nameGenPatterns);
        // The number generator passed along is the one used to pick the pattern, so both draws
        // come from one sequence.
        return nameFactory.createName(numberGenerator, randomNameSetPattern);
    }

    public FactorySettings.FactorySetting getSettings() {
        return settings;
    }

    public void setSettings(FactorySettings.FactorySetting settings) {
        this.settings = settings;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNameSpace(String nameSpace) {
        this.namespace = nameSpace;
    }
}
