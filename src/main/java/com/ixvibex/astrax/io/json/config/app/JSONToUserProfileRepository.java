/*
 * Sets up the repository converter for user profiles by plugging in the already loaded
 * JSONToUserProfile as the per-entry converter and naming UserProfileRepository as the repository
 * type. JSONToUserProfile must therefore be instantiated first.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.app.repository.GenericJSONRepositoryConverter;
import com.ixvibex.astrax.app.repository.UserProfileRepository;
import com.ixvibex.astrax.io.json.game.DataManager;

public class JSONToUserProfileRepository extends GenericJSONRepositoryConverter<UserProfileRepository, UserProfile>{

    public JSONToUserProfileRepository(DataManager loader) {
        super(loader);
        setInstanceConverter(getLoader().getConverter(JSONToUserProfile.class));
        setRepositoryClass(UserProfileRepository.class);
    }
}
