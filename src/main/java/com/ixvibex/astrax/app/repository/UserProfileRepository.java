/*
 * Repository of user profiles, loaded from JSON by the config-side user profile converter.
 */
package com.ixvibex.astrax.app.repository;

import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.io.json.config.app.JSONToUserProfileRepository;
import com.ixvibex.astrax.io.json.game.JSONDataSource;

@JSONDataSource(JSONToUserProfileRepository.class)
public class UserProfileRepository extends GenericRepository<UserProfile> {

}
