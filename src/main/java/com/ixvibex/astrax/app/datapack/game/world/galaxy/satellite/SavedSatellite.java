package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Module;
import com.ixvibex.astrax.io.AstraXFiles;
import com.ixvibex.astrax.io.FileHandler;
import com.ixvibex.astrax.util.Vector2i;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A static representation of a satellite. Used for saving the current game state.<br><br>
 *
 * It contains the root information for all display details. Like name, the grid file that should be used and the saved modules.
 *
 * @see Satellite
 * @see SatelliteGrid
 */
public class SavedSatellite implements Serializable {
	private static final long serialVersionUID = -5643104398423947130L;

	public String name = ""; // the name of the satellite

	public float currentHp = 0;
	/**
	 * The default grid file has an empty name. The Satellite constructor rejects a satellite whose
	 * grid file is null.
	 */
	public AstraXFiles.AstraXFile satelliteGridFile = new AstraXFiles.AstraXFile(null, "", FileHandler.FileLocation.LOCAL);
	/**
	 * A LinkedHashMap keeps insertion order, which writeObject writes and readObject rebuilds the
	 * same way.
	 */
	public Map<Vector2i, SavedModule> modules = new LinkedHashMap<>();

	public SavedSatellite() {
	}

	/**
	 * Creates a current record of the satellite state. Saving all necessary fields.
	 *
	 * @param satellite The satellite, to save the current state from.
	 */
	public SavedSatellite(Satellite satellite) {
		// check for mandatory fields
		if (satellite.getSatelliteGridFile() == null)
			throw new AstraXException(AstraXException.ErrorCode.E0001, "Satellite Grid File missing");

		this.name = satellite.getName();
		this.currentHp = satellite.getHpCurrent();
		this.satelliteGridFile = satellite.getSatelliteGridFile();

		// put the modules onto the system
		for (Module module : satellite.getModules()) {
			if (modules.containsKey(module.getLocation())) {
				new AstraXException(AstraXException.ErrorCode.E0004, "Module already exists at location " + module.getLocation());
			}
			// Modules are keyed by location. A second module at the same location replaces the
			// first in the map.
			modules.put(module.getLocation(), new SavedModule(module));
		}
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.writeUTF(name);
		oos.writeFloat(currentHp);
		oos.writeObject(satelliteGridFile);

		// save modules
		oos.writeInt(modules.size());
		for (Map.Entry<Vector2i, SavedModule> entry : modules.entrySet()) {
			// A null location stops the write before the pair reaches the stream.
			if (entry.getKey() == null) {
				throw new AstraXException(AstraXException.ErrorCode.E2001, "Module location inside the satellite grid must be set! Please ensure the modules are created properly");
			}
			oos.writeObject(entry.getKey());
			oos.writeObject(entry.getValue());
		}
	}

	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
		name = ois.readUTF();
		currentHp = ois.readFloat();
		satelliteGridFile = (AstraXFiles.AstraXFile) ois.readObject(); // satellite file

		// read satellite modules
		int size = ois.readInt();
		// A fresh map is needed because field initialisers do not run when this Serializable class
		// is deserialised.
		modules = new LinkedHashMap<>();
		for (int i = 0; i < size; i++) {
			Vector2i location = (Vector2i) ois.readObject();
			SavedModule savedModule = (SavedModule) ois.readObject();
			modules.put(location, savedModule);
		}
	}
}
