/*
 * Reads and writes spacecraft blueprints as JSON. Both load methods read the text through the
 * FileHandler, parse it into a JSONObject and pass its map form to the JSONToSatelliteGrid
 * converter taken from the global app's data manager. save runs the converter the other way and
 * writes indented text. The handler comes from the app at construction and can be swapped with
 * setFileHandler.
 */
package com.ixvibex.astrax.io;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.RepositoryFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.io.json.game.JSONToSatelliteGrid;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Loads spacecrafts.
 */
public class BlueprintLoader {
    
    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    
    private FileHandler fileHandler;
    
    public BlueprintLoader() {
        // Requires the global app instance to exist when the loader is built.
        fileHandler = AstraXApp.astraX.getAstraXFiles();
    }
    
    public void setFileHandler(FileHandler fileHandler) {
        this.fileHandler = fileHandler;
    }
    
    public FileHandler getFileHandler() {
        return fileHandler;
    }

    /**
     * Returns null for a null file instead of throwing. Reads by the file's absolute path; text
     * that is not a JSON object makes the JSONObject constructor throw an unchecked JSONException.
     */
    public SatelliteGrid load(AstraXFiles.AstraXFile file) throws IOException {
        if (file == null) {
            return null;
        }
        logger.fine("Loading spacecraft... ");
        
        JSONToSatelliteGrid satelliteGridConverter = AstraXApp.astraX.getRepositoryFactory().getDataManager().getConverter(JSONToSatelliteGrid.class);
        
        StringBuilder builder = fileHandler.readFileContents(file.file.getPath(), FileHandler.FileLocation.ABSOLUTE);
        JSONObject spacecraftFile;
        spacecraftFile = new JSONObject(builder.toString());
        
        SatelliteGrid loadedSpacecraft = satelliteGridConverter.convert(spacecraftFile.toMap());
        logger.fine("Loaded spacecraft of name: " + loadedSpacecraft.name);
        return loadedSpacecraft;
    }
    
    // FIXME: Create overloading instead of fileLocation.
    public SatelliteGrid load(String path, FileHandler.FileLocation fileLocation) throws IOException {
        // Same steps as the other load, but the caller chooses how path is resolved; a null path
        // returns null.
        if (path == null) {
            return null;
        }
        logger.fine("Loading spacecraft... ");
        
        JSONToSatelliteGrid satelliteGridConverter = AstraXApp.astraX.getRepositoryFactory().getDataManager().getConverter(JSONToSatelliteGrid.class);
       
        StringBuilder builder = fileHandler.readFileContents(path, fileLocation);
        JSONObject spacecraftFile;
        spacecraftFile = new JSONObject(builder.toString());
        
        SatelliteGrid loadedSpacecraft = satelliteGridConverter.convert(spacecraftFile.toMap());
        logger.fine("Loaded spacecraft of name: " + loadedSpacecraft.name);
        return loadedSpacecraft;
    }
    
    /**
     * Writes a spacecraft back on the disk. Ships are stored as json.
     * TODO: Specify extension
     * @param filename
     * @param overwrite
     * @return 
     */
    public FileHandler.State save(SatelliteGrid satelliteGrid, String basePath, String filename, boolean overwrite) {
        // Logs the filename as given, before the extension is added.
        logger.log(Level.INFO, "Saving spacecraft to {0}/{1}", new Object[]{basePath, filename});
        Message message = null;
        
        RepositoryFactory repositoryFactory = AstraXApp.astraX.getRepositoryFactory();
        JSONToSatelliteGrid satelliteGridConverter = repositoryFactory.getDataManager().getConverter(JSONToSatelliteGrid.class);
        
        try {
            // The check is case-sensitive: "ship" becomes "ship.json", "ship.json" is kept, and
            // "ship.JSON" becomes "ship.JSON.json".
            if (!filename.endsWith(".json")) {
                filename += ".json";
            }
            String fullPath = basePath + "/" + filename;

            // toString(2) below indents nested levels by two spaces. The path is always resolved
            // as LOCAL, whatever basePath looks like, and overwrite is passed through to the
            // handler.
            JSONObject value = satelliteGridConverter.convertToJSON(satelliteGrid);
            
            // TODO: Take extension into account
            
            return fileHandler.saveFileContents(value.toString(2), fullPath, FileHandler.FileLocation.LOCAL, overwrite);
        } catch (IOException e) {
            // An IOException raised inside the try is printed rather than rethrown, and the method
            // then reports FAILED.
            e.printStackTrace();
        }
        
        return FileHandler.State.FAILED;
        
    }
}
