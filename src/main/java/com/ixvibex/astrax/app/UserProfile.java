/*
 * User profile entity: player name, key mappings (null until assigned), saved games, a resource
 * path, and two six-slot avatar index arrays whose first five slots start at 0 and the last at
 * null. toString yields the player name, which is null if unset.
 */
package com.ixvibex.astrax.app;

import com.ixvibex.astrax.app.main.SavedGame;
import com.ixvibex.astrax.app.repository.RepositoryEntity;

import java.util.ArrayList;
import java.util.List;

public class UserProfile extends RepositoryEntity
{
    public String                 playerName;
    public KeyMappingSettings     keyMappings;
    public List<SavedGame>        savedGames    = new ArrayList<SavedGame>();
    public Integer[]              avatarTextureIndices  = { 0, 0, 0, 0, 0,     null };

    public Integer[]              avatarColorIndices = { 0, 0, 0, 0, 0,   null };

    public String                 resourcePath;

    @Override
    public String toString()
    {
        return playerName;
    }
}
