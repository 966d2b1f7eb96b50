package com.ixvibex.astrax.io.json;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.RepositoryLoaderSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base for loaders that build their JSON converters by reflection and keep one instance per
 * converter class, looked up later by that class.
 */
public class AbstractJSONLoader {

    protected Logger logger = Logger.getLogger(this.getClass().getCanonicalName());
    
    /**
     * Keyed by converter class, not model class; registering the same class again replaces the
     * earlier instance.
     */
    protected Map<Class, JSONConverter> loadedConverters = new HashMap<>();
    
    protected RepositoryLoaderSettings loaderSettings = new RepositoryLoaderSettings();
    
    
    /**
     * Returns the Loader Settings.
     */
    public RepositoryLoaderSettings getLoaderSettings() {
        return loaderSettings;
    }

    /**
     * Sets the Loader Settings to be used.
     * 
     * @param loaderSettings the settings providing the converter classes
     */
    public void setLoaderSettings(RepositoryLoaderSettings loaderSettings) {
        this.loaderSettings = loaderSettings;
    }

    
    /**
     * Creates one converter per class listed in the loader settings, in list order. An empty list
     * only logs a warning, and any later lookup then returns null.
     */
    public void instantiateConverters() {
        if (loaderSettings.getConverterCount() == 0) {
            logger.log(Level.WARNING, "No Converters available for this Loader! Is this intentional?");
        }
        
        for (int i = 0; i < loaderSettings.getConverterCount(); i++) {
            newConverterInstance(loaderSettings.getConverter(i));
        }
    }
    
    /**
     * Returns null when no converter of that exact class was instantiated; the cast is unchecked.
     */
    public <T extends JSONConverter> T getLoadedConverter(Class<T> clazz) {
        return (T) loadedConverters.get(clazz);
    }
    
    /**
     * Creates a new instance of the given Converter class, passing this loader
     * to its constructor, and registers it as a loaded converter.
     * 
     * @param <T>
     * @param clazz The Class of the Converter, not the class of the model object !
     */
    public <T extends JSONConverter> T newConverterInstance(Class<T> clazz) {
        logger.log(Level.FINEST, "Instantiating Converter of type " + clazz.getCanonicalName());
        T newInstance = null;
        
        // first: initialize the converter. This is done through reflections,
        // so the loader can be passed as a constructor parameter
        try {
            // The converter must declare a constructor whose single parameter type is exactly this
            // loader's runtime class; a constructor taking a superclass or interface is not found
            // and ends in NoSuchMethodException.
            Constructor<T> constructor = clazz.getDeclaredConstructor(this.getClass());
            
            // Access to the constructor might not be public - but we still need it!
            boolean acc = constructor.isAccessible();
            // set the constructor as accessible
            constructor.setAccessible(true);
            // instantiate a new converter object
            newInstance = constructor.newInstance(this);
            // reverse the accessible flag, so everything is smoothly restored
            constructor.setAccessible(acc);
         
        }  catch (InstantiationException ex) {
            // Every reflection failure is wrapped into the same error code, with the cause kept.
            throw new AstraXException(AstraXException.ErrorCode.E2003, ex);
        } catch (IllegalAccessException ex) {
            throw new AstraXException(AstraXException.ErrorCode.E2003, ex);
        } catch (InvocationTargetException ex) {
            throw new AstraXException(AstraXException.ErrorCode.E2003, ex);
        } catch (NoSuchMethodException ex) {
            throw new AstraXException(AstraXException.ErrorCode.E2003, ex);
        } 
        
        // A successful newInstance returns non-null, so this check only backs up the catch blocks
        // above.
        if (newInstance == null) {
            throw new AstraXException(AstraXException.ErrorCode.E2003, 
                    "Unable to instantiate '" + clazz.getCanonicalName() + "'"
            );
        }
        
        // Registered only after construction succeeded, so a failing converter leaves no entry
        // behind.
        loadedConverters.put(clazz, newInstance);
        return newInstance;
    }
}
