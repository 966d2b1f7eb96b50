/*
 * Loads a repository of type R from a JSON file and saves it back. A load reads the file through
 * the data pack factory's file handler and parses it into a JSONObject. It then passes the
 * JSONObject's string form to a converter of class C. A save converts the repository to JSON and
 * writes it with indentation. The load that takes a repository setting looks up its converter
 * through the parent DataManager, so setParent must be called before it. The other load and save
 * look up the converter through the factory's repository loader instead.
 */
package com.ixvibex.astrax.io;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.app.datapack.DataPackFactory;
import com.ixvibex.astrax.app.datapack.DataRepositorySetting;
import com.ixvibex.astrax.app.repository.DataRepository;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.io.json.game.JSONRepositoryConverter;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

@Deprecated
public class RepositoryHandler<R extends DataRepository, C extends JSONRepositoryConverter<R, String>> {
    
    private Logger logger = Logger.getLogger( getClass().getCanonicalName() );
    private DataManager parent;
    private Class<C> converterClass;

    public RepositoryHandler(Class<C> converterClass ) {
        this.converterClass = converterClass;
    }

    public void setParent( DataManager parent ) {
        this.parent = parent;
    }

    public R load( DataRepositorySetting repositorySetting ) throws IOException {
        logger.fine("Loading " + repositorySetting.getPath() + " from file..." );
        DataPackFactory dataPackFactory = AstraXApp.astraX.getFactoryByClass(DataPackFactory.class);
        C converter = parent.getLoadedConverter(converterClass);
        StringBuilder builder = dataPackFactory.getFileHandler().readFileContents( repositorySetting.getPath(), FileHandler.FileLocation.ABSOLUTE);
        // Parsing first means malformed file text fails here with the JSON library's exception
        // before the converter runs. The converter then receives the re-serialised string.
        JSONObject spacecraftFile = new JSONObject(builder.toString());
        R loadedObject = converter.convert(spacecraftFile.toString());
        return loadedObject;
    }

    public R load( AstraXFiles.AstraXFile file ) throws IOException {
        // A null file yields null rather than an exception.
        if (file == null) return null;
        logger.fine("Loading " + file.path + " from file..." );
        DataPackFactory dataPackFactory = AstraXApp.astraX.getFactoryByClass(DataPackFactory.class);
        // Unlike the other load, this unchecked lookup goes through the factory's repository
        // loader, so it works without setParent.
        C converter = (C) dataPackFactory.getRepositoryLoader().getLoadedConverter(converterClass);
        StringBuilder builder = dataPackFactory.getFileHandler().readFileContents( file.file.getPath(), FileHandler.FileLocation.ABSOLUTE);
        JSONObject spacecraftFile = new JSONObject(builder.toString());
        R loadedObject = converter.convert(spacecraftFile.toString());
        return loadedObject;
    }

	/**
	 *
	 * @param object The object to be saved as a JSON file
	 * @param basePath The base file path
	 * @param filename The name of the file
	 * @param overwrite Whether an existing file may be overwritten
	 * @return The message returned by the file handler, or an error message
	 */
    public Message save( R object, String basePath, String filename, boolean overwrite ) {
        logger.log(Level.INFO, "Saving to {0}/{1}", new Object[]{basePath, filename});
        Message message = null;
        DataPackFactory dataPackFactory = AstraXApp.astraX.getFactoryByClass(DataPackFactory.class);
        C converter = (C) dataPackFactory.getRepositoryLoader().getLoadedConverter(converterClass);
        try {
            // The check is case-sensitive. For example, "ship" becomes "ship.json" and "ship.json"
            // stays unchanged, but "ship.JSON" becomes "ship.JSON.json".
            if ( !filename.endsWith(".json")) filename += ".json";
            String fullPath = basePath + "/" + filename;
            JSONObject value = converter.convertToJSON(object);
            // Writes to the LOCAL location, while both loads read ABSOLUTE paths. toString(2)
            // indents nested values by two spaces.
            message = dataPackFactory.getFileHandler().saveFileContents(value.toString(2), fullPath, FileHandler.FileLocation.LOCAL, overwrite);
        } catch (IOException e) {
            e.printStackTrace();
            message = new Message(Message.MessageType.EXCEPTION, "Error saving file!");
        }
        return message;
    }
}
