package com.ixvibex.astrax.app.datapack;

import com.ixvibex.astrax.app.CreationSettings;

/**
 * One repository entry of a data pack: the file it is read from (relative to the pack root), the
 * repository class and the converter that builds it. loaded is set once the file was read, so the
 * same setting is not loaded twice.
 */
public class DataRepositorySetting implements CreationSettings {

    public String path;
    /**
     * These are raw types: nothing here checks that the converter produces an instance of clazz.
     */
    public Class clazz;
    public Class repositoryConverterClass;
    public boolean loaded = false;

    public DataRepositorySetting(String path, Class clazz, Class repositoryConverterClass) {
        this.path = path;
        this.clazz = clazz;
        this.repositoryConverterClass = repositoryConverterClass;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        // The converter class is not printed, and a null clazz shows as "null".
        return "DataRepositorySetting{" +
                "path='" + path + '\'' +
                ", clazz=" + (clazz == null ? null : clazz.getSimpleName()) +
                ", loaded=" + loaded +
                '}';
    }
}
