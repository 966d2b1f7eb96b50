/*
 * Empty settings type that only joins RepositoryEntity with CreationSettings and adds no members.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.ixvibex.astrax.app.CreationSettings;
import com.ixvibex.astrax.app.repository.RepositoryEntity;

public class ModuleFunctionSettings extends RepositoryEntity implements CreationSettings {
}
