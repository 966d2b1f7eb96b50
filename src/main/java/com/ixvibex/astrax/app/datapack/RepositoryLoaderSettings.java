/*
 * Collects the inputs for loading repositories: a root path, JSON converter classes, data
 * repository settings, factory settings, and translation bundles keyed by bundle name. The lists
 * keep insertion order and accept duplicates, while the LinkedHashMap keeps translations in the
 * order they were first added.
 */
package com.ixvibex.astrax.app.datapack;

import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.app.repository.DataRepository;
import com.ixvibex.astrax.io.json.JSONConverter;
import com.ixvibex.astrax.io.json.game.JSONRepositoryConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RepositoryLoaderSettings implements CreationSettings {
    private String rootPath;
    private List<Class<? extends JSONConverter>> converters = new ArrayList<>();
    private List<DataRepositorySetting> repositorySettings = new ArrayList<>();
    private List<FactorySettings.FactorySetting> facxtorySettings = new ArrayList<>();
    private Map<String, TranslationSettings> translations = new LinkedHashMap<>();

    /**
     * Returns the live list, so callers can change the stored settings.
     */
    public List<DataRepositorySetting> getRepositorySettings() {
        return repositorySettings;
    }

    public void setRootPath(String rootPath) { this.rootPath = rootPath; }

    public String getRootPath() {
        return rootPath;
    }

    /**
     * Linear scan that returns the first setting whose clazz equals the given class, or null when
     * none matches.
     */
    public DataRepositorySetting findRepositorySettingOf(Class<DataRepository> clazz) {
        for(DataRepositorySetting repositorySetting : repositorySettings) {
            if(Objects.equals(repositorySetting.clazz, clazz)) {
                return repositorySetting;
            }
        }
        return null;
    }

    public void putTranslations(TranslationSettings setting) {
        // A bundle name that is already present is ignored, so the first setting given for a name
        // wins.
        if(translations.containsKey(setting.bundleName)) return;
        this.translations.put(setting.bundleName, setting);
    }

    public Map<String, TranslationSettings> getTranslations() {
        return translations;
    }

    // Converters ===========================
    public void addConverter(Class<? extends JSONConverter> type) {
        // No duplicate check is made here; contains can test for one beforehand.
        this.converters.add(type);
    }

    // Repository Settings ========================

    public void addRepositorySetting(DataRepositorySetting setting) {
        this.repositorySettings.add(setting);
    }
    public void addFactorySetting(FactorySettings.FactorySetting setting) {
        this.facxtorySettings.add(setting);
    }

    /**
     * Wraps the alias, repository class and converter class in a new DataRepositorySetting.
     */
    public void addRepository(String alias, Class<? extends DataRepository> clazz, Class<? extends JSONRepositoryConverter> converterClass) {
        this.repositorySettings.add(new DataRepositorySetting(alias, clazz, converterClass));
    }

    private void addRepository(DataRepositorySetting setting) {
        this.repositorySettings.add(setting);
    }

    public List<FactorySettings.FactorySetting> getFacxtorySettings() {
        return facxtorySettings;
    }

    // Handles ========================
    public int getConverterCount() {
        return this.converters.size();
    }

    /**
     * The index must be from 0 to getConverterCount() - 1; any other value makes List.get throw
     * IndexOutOfBoundsException.
     */
    public Class<? extends JSONConverter> getConverter(int index) {
        return this.converters.get(index);
    }

    public boolean contains(Class<? extends JSONConverter> converterClass) {
        return this.converters.contains(converterClass);
    }

}
