/*
 * Contract for a central data registry. Converters, repositories and factories are registered and
 * unregistered in pairs. Entries are looked up by one ID, a list of IDs, or tags with optional
 * exclusions, and a registered component is fetched by its class. The generic return of
 * findDataByID is inferred at the call site, so a wrong expected type fails there with
 * ClassCastException.
 */
package com.ixvibex.astrax.app;

import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.repository.DataRepository;
import com.ixvibex.astrax.app.repository.Tagged;
import com.ixvibex.astrax.io.json.JSONConverter;

import java.util.List;

public interface DataContext
{

    public void registerConverter( JSONConverter converter );

    public void registerRepository( DataRepository repository );

    public void registerFactory( Factory factory );

    public void unregisterConverter( JSONConverter converter );

    public void unregisterRepository( DataRepository repository );

    public void unregisterFactory( AbstractFactory factory );

    public <T> T findDataByID(String id);

    public <T> List<T> findDataByIDs(List<String> id);

    public List<Tagged> findDataByTags( List<String> filterTags );

    public List<Tagged> findDataByTags( List<String> filterTags, List<String> exclusionTags );

    public <T extends Factory> T getFactory( Class<T> factoryClass );

    public <T extends JSONConverter> T getConverter( Class<T> converterClass );

    public <T extends DataRepository> T getRepository( Class<T> repositoryClass );
}
