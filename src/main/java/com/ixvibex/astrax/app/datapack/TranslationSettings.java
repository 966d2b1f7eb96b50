/*
 * Pairs a translation bundle name with a path; RepositoryLoaderSettings keys translations by
 * bundleName.
 */
package com.ixvibex.astrax.app.datapack;

import com.ixvibex.astrax.app.CreationSettings;

public class TranslationSettings implements CreationSettings {
    public String bundleName;
    public String path;
}
