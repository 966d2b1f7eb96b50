/*
 * Acts as the registry for one loaded data set: it holds data pack settings, JSON converters,
 * factories, data repositories and translation bundles, each keyed so later lookups by class, ID,
 * tag, namespace or bundle name can find them. Converters and factories are built by reflection
 * from a RepositoryLoaderSettings, converters first. load and loadRepository look up a converter
 * by the class named in an annotation, so that converter must be instantiated before either call.
 * The maps are LinkedHashMaps and the settings a list, so searches run in registration order and
 * those returning a single object take the first match.
 */
package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.AbstractApplicationFactory;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.Factory;
import com.ixvibex.astrax.app.datapack.DataRepositorySetting;
import com.ixvibex.astrax.app.datapack.FactorySettings;
import com.ixvibex.astrax.app.datapack.RepositoryLoaderSettings;
import com.ixvibex.astrax.app.datapack.TranslationSettings;
import com.ixvibex.astrax.app.datapack.UsageStatistics;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.NameSpace;
import com.ixvibex.astrax.app.repository.DataRepository;
import com.ixvibex.astrax.app.repository.Tagged;
import com.ixvibex.astrax.app.repository.TaggedRepository;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.io.json.JSONConverter;
import com.ixvibex.astrax.io.json.config.JSONSettingSource;
import com.ixvibex.astrax.lang.I18n;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataManager implements DataContext {

    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    /**
     * Mapping of {@link DataRepository} subclass and its instance.
     */
    private Map<Class, DataRepository> loadedRepositories = new LinkedHashMap<>();

    /**
     * Keyed by the class passed to newConverterInstance, so getConverter needs that exact class,
     * not a superclass or interface.
     */
    protected Map<Class, JSONConverter> loadedConverters = new LinkedHashMap<>();

    /**
     * Keyed by each factory's runtime class; registering a second factory of the same class
     * replaces the first.
     */
    protected Map<Class, Factory> loadedFactories = new LinkedHashMap<>();

    @Deprecated
    protected Map<Class, AbstractApplicationFactory> loadedApplicationFactories = new LinkedHashMap<>();

    protected List<RepositoryLoaderSettings> loadedSettings = new ArrayList<>();

    /**
     * Maps bundle name to loaded bundle; translate(String) and translateMarked(String) read the
     * bundle named "astrax-data" from here.
     */
    protected Map<String, I18n> translations = new LinkedHashMap<>();

    public void loadTranslations(TranslationSettings translationSettings, FileHandler.FileLocation location, String modRoot, Locale locale) {
        logger.finest("Loading Translations...");

        // A bundle name that is already present keeps its first bundle: a second load is skipped
        // with a warning, not merged and not replaced.
        if(translations.containsKey(translationSettings.bundleName)){
            logger.warning("Translation Bundle of name " + translationSettings.bundleName + " already exists!");
            return;
        }

        // This local variable shadows the field, which is why the put below goes through
        // this.translations.
        I18n translations = new I18n(locale);
        // The bundle path is modRoot, a slash and the settings path; for example, modRoot
        // "mods/core" with path "lang" gives "mods/core/lang".
        translations.loadBundles(modRoot + "/" + translationSettings.path, location, translationSettings.bundleName);
        this.translations.put(translationSettings.bundleName, translations);
    }

    public String translate(String key) {
        return translations.get("astrax-data").translate(key);
    }

    public String translate(String bundle, String key) {
        return translations.get(bundle).translate(key);
    }

    /**
     * Only keys starting with "$" are looked up, with the marker stripped, so "$menu.title" is
     * translated as "menu.title"; any other string is returned unchanged as literal text.
     */
    public String translateMarked(String key) {
        if(key.startsWith("$")){
            return translations.get("astrax-data").translate(key.substring(1));
        }
        return key;
    }

    public String translateMarked(String bundle, String key) {
        if(key.startsWith("$")){
            // Unlike translate(bundle, key), this variant tolerates an unknown bundle name and
            // returns the marked key as is, "$" included.
            if(!translations.containsKey(bundle))
                return key;
            else
                return translations.get(bundle).translate(key.substring(1));
        }
        return key;
    }

    /**
     * Finds all objects that have the given list of IDs. This returns the tagged object that matches the IDs
     */
    @Override
    public <T> List<T> findDataByIDs(List<String> ids){
        // Repositories form the outer loop, so results are grouped by repository in registration
        // order and only then by the order of ids. For example, ids [a, b] with b in the first
        // repository and a in the second give [b, a]. An ID found nowhere is skipped, and one held
        // by two repositories is added twice.
        List<T> result = new ArrayList<>();

        for(DataRepository<String, ?> repository : loadedRepositories.values()){
            for(String id : ids){

                if(repository.contains(id)) {
                    result.add((T) repository.find(id));
                }
            }
        }

        return result;
    }

    /**
     * Finds an object that has the given ID.
     */
    @Override
    public <T> T findDataByID(String id){
        // Returns the object from the first repository, in registration order, that contains the
        // ID, or null when none does.
        for(DataRepository<String, ?> repository : loadedRepositories.values()){
            if(repository.contains(id))
                return (T)repository.find(id);
        }
        return null;
    }

    /**
     * Returns all {@link Tagged} objects from all
     * {@link TaggedRepository} that have the {@link Tagged#getTags()} contained in the given
     * list.
     */
    @Override
    public List<Tagged> findDataByTags(List<String> tags) {
        List<Tagged> objects = new ArrayList<>();
        // Only repositories that implement TaggedRepository are asked; their results are
        // concatenated in registration order.
        for(DataRepository<String, ?> repository : loadedRepositories.values()){
            if(repository instanceof TaggedRepository){
                objects.addAll(((TaggedRepository)repository).findByTags(tags, false));
            }
        }

        return objects;
    }

    /**
     * Returns all {@link Tagged} objects from all
     * {@link TaggedRepository} that have the {@link Tagged#getTags()} contained in the given
     * list.
     */
    @Override
    public List<Tagged> findDataByTags(List<String> whitelist, List<String> blacklist) {
        List<Tagged> objects = new ArrayList<>();
        // Walks the repositories the same way as the one-list variant, but passes both the
        // whitelist and the blacklist to each TaggedRepository.
        for(DataRepository<String, ?> repository : loadedRepositories.values()){
            if(repository instanceof TaggedRepository){
                objects.addAll(((TaggedRepository)repository).findByTags(whitelist, blacklist));
            }
        }

        return objects;
    }

    /**
     * Adds a loaded data pack so it may be used.
     */
    public void addConfiguration(RepositoryLoaderSettings loaderSettings){
        this.loadedSettings.add(loaderSettings);
    }

    /**
     * Searches all loaded data packs for a given repository class.
     * @param clazz Class type: {@link DataRepository} implementation.
     * @return A {@link DataRepositorySetting} if the repository class has been found, otherwise `null`.
     */
    public DataRepositorySetting findRepositorySettingOf(Class<DataRepository> clazz) {

        // Data packs are searched in the order they were added, so an earlier pack's setting
        // shadows a later one for the same repository class.
        for(RepositoryLoaderSettings setting : loadedSettings){
            DataRepositorySetting repositorySetting = setting.findRepositorySettingOf(clazz);
            if(repositorySetting != null)
                return repositorySetting;
        }

        return null;
    }

    public void instantiateFactoriesAndConverters(RepositoryLoaderSettings loaderSettings){
        // Converters are created before factories.
        instantiateConverters(loaderSettings);

        instantiateFactories(loaderSettings);
    }

    public void instantiateConverters(RepositoryLoaderSettings loaderSettings){
        // With zero converters this only logs; the loop below then does nothing.
        if(loaderSettings.getConverterCount() == 0) logger.log(Level.WARNING, "No Converters available for this Loader! Is this intentional?");

        // i is declared outside the loop so its final value, the number of converters created, can
        // be logged. newConverterInstance throws on any failure, so reaching the log means every
        // listed converter was created.
        int i = 0;
        for(; i < loaderSettings.getConverterCount(); i++){
            newConverterInstance(loaderSettings.getConverter(i));
        }

        logger.log(Level.WARNING, "Instantiated " + i + " converters. ");
    }

    public void instantiateFactories(RepositoryLoaderSettings loaderSettings){
        // An empty factory list only logs, and the count logged at the end is then 0.
        if(loaderSettings.getFacxtorySettings().isEmpty()) logger.log(Level.WARNING, "No Factories available for this DataPack! Is this intentional?");

        // Each factory class needs a public constructor with exactly one DataContext parameter,
        // because getConstructor finds public constructors only; the manager passes itself as that
        // argument.
        Class<?>[] parameterType = new Class<?>[]{DataContext.class};

        int i = 0;
        AbstractFactory factory = null;
        for(FactorySettings.FactorySetting factorySetting : loaderSettings.getFacxtorySettings()) {

            try {
                logger.finest("... Instantiating " + factorySetting.factoryClass.getCanonicalName());

                Constructor<?> constructor;
                constructor = factorySetting.factoryClass.getConstructor(parameterType);
                factory = (AbstractFactory) constructor.newInstance(this);
                // The factory's settings are attached before it is registered, so a factory found
                // through loadedFactories already has them.
                factory.setSettings(factorySetting);

                loadedFactories.put(factory.getClass(), factory);
                i++;

            } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
                throw new AstraXException(AstraXException.ErrorCode.E2003,
                        "No suitable constructor found in factory class.\n" +
                                "Is constructor public? Does it have a single parameter of type DataPack?", e);
            }
        }

        logger.log(Level.WARNING, "Instantiated " + i + " factories. ");
    }

    /**
     * Returns the internal map itself, so changes made through it alter later lookups.
     */
    public Map<Class, Factory> getLoadedFactories() {
        return loadedFactories;
    }

    public Map<Class, DataRepository> getLoadedRepositories() {
        return loadedRepositories;
    }

    public Map<Class, JSONConverter> getLoadedConverters() {
        return loadedConverters;
    }

    @Override
    public <T extends JSONConverter> T getConverter(Class<T> classType) {
        // Returns null when no converter was instantiated under exactly this class.
        return (T) loadedConverters.get(classType);
    }

    /**
     * Older name of {@link #getConverter(Class)}.
     */
    public <T extends JSONConverter> T getLoadedConverter(Class<T> classType) {
        return getConverter(classType);
    }

    @Override
    public <T extends DataRepository> T getRepository(Class<T> classType) {
        // Repositories are keyed by their runtime class in registerDataRepository, so a lookup by
        // a superclass or interface returns null.
        return (T) loadedRepositories.get(classType);
    }

    @Override
    public <T extends Factory> T getFactory(Class<T> classType) {
        return (T) loadedFactories.get(classType);
    }

    public <T extends Factory> T getLoadedAppFactory(Class<T> classType) {
        // Reads the deprecated application-factory map, not loadedFactories.
        return (T) loadedApplicationFactories.get(classType);
    }

    /**
     * Returns every factory that has been loaded thus far.
     */
    public Collection<Factory> getAllLoadedFactories(){
        return loadedFactories.values();
    }

    /**
     * Registers the data repository under its class.
     * @param repository The Data Repository to register.
     * @param setting The settings used when setting up the repository; currently not stored.
     */
    public void registerDataRepository(DataRepository repository, DataRepositorySetting setting) {
        logger.log(Level.FINEST, "Registering Data Repository " + repository.getClass().getCanonicalName());
        // Keyed by runtime class, so a second repository of the same class replaces the first.
        loadedRepositories.put(repository.getClass(), repository);
    }

    @Override
    public void registerConverter(JSONConverter converter) {
    }

    @Override
    public void registerRepository(DataRepository repository) {
    }

    @Override
    public void registerFactory(Factory factory) {
        logger.log(Level.FINEST, "Registering Factory " + factory.getClass().getCanonicalName());
        loadedFactories.put(factory.getClass(), factory);
    }

    @Override
    public void unregisterConverter(JSONConverter converter) {

    }

    @Override
    public void unregisterRepository(DataRepository repository) {

    }

    @Override
    public void unregisterFactory(AbstractFactory factory) {

    }

    /**
     * Returns a factory based on its assigned {@link NameSpace}.
     * @return Returns the corresponding {@link Factory} or {@code null} when a factory
     * cannot be found for the given NameSpace.
     */
    public Factory getFactoryByNameSpace(NameSpace nameSpace) {

        for(Factory factory : loadedFactories.values()){
            // Only AbstractFactory instances can match. Their namespace is compared with
            // nameSpace.getObject() through Objects.equals, so a null namespace matches a null
            // object, and the first match in registration order is returned.
            if(factory instanceof AbstractFactory && Objects.equals(((AbstractFactory) factory).getNamespace(), nameSpace.getObject())){
                return factory;
            }
        }

        return null;
    }

    @Deprecated
    public <T extends DataRepository> T loadRepository(Class<T> dataRepository, String fileTextContent){
        // The repository class must carry JSONDataSource, whose value names the converter; without
        // it E0002 is thrown. The converted repository is registered before it is returned.
        JSONDataSource annotation = dataRepository.getAnnotation(JSONDataSource.class);
        if(annotation == null) throw new AstraXException(AstraXException.ErrorCode.E0002, "Annotation " + JSONDataSource.class.getCanonicalName() + " expected in class " + dataRepository.getCanonicalName() + ". Please define Annotation and JSONConverter, then retry!");

        Class<? extends JSONConverter> jsonConverterClass = annotation.value();
        JSONConverter converter = loadedConverters.get(jsonConverterClass);
        T repository = (T) converter.convert(fileTextContent);
        registerDataRepository(repository, null);
        return repository;
    }

    public <T> T load(Class<T> settingsObject, String fileTextContent){
        // Settings classes name their converter with JSONSettingSource. A missing annotation
        // throws E0002, and a converter that has not been instantiated throws E2004, so
        // newConverterInstance must already have run for that class.
        JSONSettingSource annotation = settingsObject.getAnnotation(JSONSettingSource.class);
        if(annotation == null) throw new AstraXException(AstraXException.ErrorCode.E0002, "Annotation " + JSONSettingSource.class.getCanonicalName() + " expected in class " + settingsObject.getCanonicalName() + ". Please define Annotation and JSONConverter, then retry!");

        Class<? extends JSONConverter> jsonConverterClass = annotation.value();
        JSONConverter converter = loadedConverters.get(jsonConverterClass);

        if(converter == null) throw new AstraXException(AstraXException.ErrorCode.E2004, "Missing converter: " + jsonConverterClass + ". Did something go wrong?");

        return (T) converter.convert(fileTextContent);
    }


    public <T extends JSONConverter> T newConverterInstance(Class<T> clazz){
        logger.log(Level.FINEST, "Instantiating Converter of type " + clazz.getCanonicalName());
        T newInstance = null;
        try {
            // getDeclaredConstructor matches parameter types exactly, so the converter needs a
            // constructor whose single parameter is this object's runtime class, which is
            // DataManager for a plain DataManager. Constructors of any visibility are found, and
            // setAccessible(true) lets protected ones be called.
            Constructor<T> constructor = clazz.getDeclaredConstructor(getClass());

            boolean accessible = constructor.isAccessible();
            constructor.setAccessible(true);
            newInstance = constructor.newInstance(this);
            // The previous accessibility flag is restored once the instance exists.
            constructor.setAccessible(accessible);
        } catch (InstantiationException e) {
            // All four reflection failures are turned into E2003, keeping the original exception
            // as the cause.
            throw new AstraXException(AstraXException.ErrorCode.E2003, e);
        } catch (IllegalAccessException e) {
            throw new AstraXException(AstraXException.ErrorCode.E2003, e);
        } catch (InvocationTargetException e) {
            throw new AstraXException(AstraXException.ErrorCode.E2003, e);
        } catch (NoSuchMethodException e) {
            throw new AstraXException(AstraXException.ErrorCode.E2003, e);
        }

        if(newInstance == null) throw new AstraXException(AstraXException.ErrorCode.E2003, "Unable to instantiate '" + clazz.getCanonicalName() + "'");

        // Registered under the requested class, replacing any earlier instance of that class.
        loadedConverters.put(clazz, newInstance);
        return newInstance;
    }

    public UsageStatistics getStatistics() {
        UsageStatistics statistics = new UsageStatistics();

        statistics.unusedIDs = new ArrayList<>();

        // The factor is the mean usage over all repositories; for example, usages 0.5 and 1.0 give
        // 1.5 / 2 = 0.75. With no repositories it is 0.0F / 0, which is NaN in float arithmetic.
        float usageSum = 0.0F;
        for(DataRepository repository : loadedRepositories.values()){
            usageSum += repository.getUsage();
            statistics.unusedIDs.addAll(repository.getUnusedObjectIDs());
        }

        statistics.usedIDsObjectsFactor = usageSum/loadedRepositories.size();

        return statistics;
    }
}
