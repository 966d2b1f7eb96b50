/*
 * Holds the settings for one galaxy, including the starter system, starter region and sector start
 * position, and controls its own Java serialization. The full galaxy type settings object is never
 * written. On reading, its ID lands in galaxyTypeId while galaxyTypeSettings stays null until it
 * is set elsewhere.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy;

import com.ixvibex.astrax.app.CreationSettings;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class GalaxySettings implements CreationSettings, Serializable
{
	public GalaxyTypeSettings galaxyTypeSettings;
	public String galaxyTypeId;
	public GalaxyDistributionSettings galaxyDistributionSettings;
	public String galaxyName;
	
	public String starterSystem = "solarsystem_sol";
	public String starterRegion = "galaxyRegion_home";
	
	public int xSectorStartPos  = 10;
	public int ySectorStartPos  = 10;
	
	public GalaxySettings(GalaxyTypeSettings galaxyTypeSettings)
	{
		this.galaxyTypeSettings = galaxyTypeSettings;
	}
	
	/**
	 * Without distribution settings, every parameter gets a neutral factor of 1.0.
	 */
	public float getDistributionFor(String parameterName)
	{
		if(galaxyDistributionSettings == null) { return 1.0f; }
		return galaxyDistributionSettings.getValueForTag(parameterName);
	}

	/**
	 * Fields are written in a fixed order that readObject must read back in exactly the same
	 * order. writeUTF throws on a null string, so galaxyName, the type settings and both starter
	 * IDs must be set before serializing.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException 
	{
		// The galaxy type is stored by its ID only, not as a full settings object
		oos.writeUTF(this.galaxyName);
		oos.writeUTF(this.galaxyTypeSettings.id);
		oos.writeUTF(this.starterSystem);
		oos.writeUTF(this.starterRegion);
		oos.writeInt(this.xSectorStartPos);
		oos.writeInt(this.ySectorStartPos);
		oos.writeObject(this.galaxyDistributionSettings);
	}

	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException 
	{
		this.galaxyName = ois.readUTF();
		this.galaxyTypeId = ois.readUTF();
		this.starterSystem = ois.readUTF();
		this.starterRegion = ois.readUTF();
		this.xSectorStartPos = ois.readInt();
		this.ySectorStartPos = ois.readInt();
		this.galaxyDistributionSettings = (GalaxyDistributionSettings) ois.readObject();
	}
	
}
