/*
 * Holds the file that a satellite should be loaded from in the editor.
 */
package com.ixvibex.astrax.editor;

import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.io.AstraXFiles;

public class LoadSatelliteSettings implements CreationSettings {
    public AstraXFiles.AstraXFile file;
}
