/*
 * Builds RepositoryLoaderSettings from the repository section of a data pack descriptor. It reads,
 * in order, translation bundles, factory declarations, extra converter classes and repository
 * declarations, turning each fully qualified class name into a Class with Class.forName. The first
 * name that cannot be resolved stops the conversion with an E2004 AstraXException that names it,
 * so later sections are not read. Translations, factories and converters are optional;
 * repositories are required.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.FactorySettings;
import com.ixvibex.astrax.app.datapack.RepositoryLoaderSettings;
import com.ixvibex.astrax.app.datapack.TranslationSettings;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;

import java.util.List;
import java.util.Map;

public class JSONToRepositoryLoaderSettings extends JSONConverterBase<RepositoryLoaderSettings, Map> {

    protected JSONToRepositoryLoaderSettings(DataManager loader) {
        super(loader);
    }

    @SuppressWarnings("unchecked")
    @Override
    public RepositoryLoaderSettings convert(Map input) {

        RepositoryLoaderSettings repositoryLoaderSettings = new RepositoryLoaderSettings();

        // translations is a map whose keys are used only to walk it. Each value supplies a
        // bundleName and a path, so {"ui": {"bundleName": ..., "path": ...}} produces one
        // TranslationSettings.
        if (input.containsKey("translations")) {
            Map translationsMap = (Map) input.get("translations");
            for (Object translationsKey : translationsMap.keySet()) {

                Map bundleMap = (Map) translationsMap.get(translationsKey);
                TranslationSettings translationSettings = new TranslationSettings();
                translationSettings.bundleName = (String) bundleMap.get("bundleName");
                translationSettings.path = (String) bundleMap.get("path");
                repositoryLoaderSettings.putTranslations(translationSettings);
            }
        }

        if (input.containsKey("factories")) {
            List<Map> factorySettingsJSON = (List<Map>) input.get("factories");
            for (Map factorySettingJSON : factorySettingsJSON) {

                // A factory entry needs a class name and may list name sets. nameGenerator stays
                // null when it is absent.
                Class factoryClass = null;
                String className = (String) factorySettingJSON.get("class");
                List<String> nameSets = (List<String>) factorySettingJSON.get("nameSets");
                String nameGenerator = null;
                if (factorySettingJSON.containsKey("nameGenerator"))
                    nameGenerator = (String) factorySettingJSON.get("nameGenerator");

                // Class.forName loads and initialises the named class with this class's loader, so
                // the name must be fully qualified and on the classpath.
                try {
                    factoryClass = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    throw new AstraXException(AstraXException.ErrorCode.E2004, "Factory class '" + className + "'", e);
                }

                repositoryLoaderSettings.addFactorySetting(
                        new FactorySettings.FactorySetting(factoryClass, nameSets, nameGenerator));
            }
        }

        // converters is a plain list of class names, and each one is registered with addConverter
        // once it resolves.
        if (input.containsKey("converters")) {
            List<String> converters = (List<String>) input.get("converters");
            for (String converterName : converters) {

                Class converterClass = null;
                try {
                    converterClass = Class.forName(converterName);
                } catch (ClassNotFoundException e) {
                    throw new AstraXException(AstraXException.ErrorCode.E2004,
                            "JSONConverter '" + converterName + "'. Is the converter spelled correctly and situated in the right package?", e);
                }
                repositoryLoaderSettings.addConverter(converterClass);
            }
        }

        // repositories is iterated without a containsKey check, so the descriptor must contain it.
        // Each entry names a data path, a repository class and the converter class used to read
        // that repository.
        List<Map> repositories = (List<Map>) input.get("repositories");
        for (Map repositorySetting : repositories) {
            String repoPath = (String) repositorySetting.get("path");
            String repoClassName = (String) repositorySetting.get("class");
            String repoConverterClassName = (String) repositorySetting.get("converter");

            Class repoClass = null;
            Class repoConverterClass = null;

            try {
                repoClass = Class.forName(repoClassName);
            } catch (ClassNotFoundException e) {
                throw new AstraXException(AstraXException.ErrorCode.E2004, "Repository '" + repoClassName + "'", e);
            }

            try {
                repoConverterClass = Class.forName(repoConverterClassName);
            } catch (ClassNotFoundException e) {
                // A missing converter class is reported with the same Repository prefix as a
                // missing repository class, with the converter's name in the message.
                throw new AstraXException(AstraXException.ErrorCode.E2004, "Repository '" + repoConverterClassName + "'", e);
            }

            repositoryLoaderSettings.addRepository(repoPath, repoClass, repoConverterClass);
        }
        return repositoryLoaderSettings;
    }
}
