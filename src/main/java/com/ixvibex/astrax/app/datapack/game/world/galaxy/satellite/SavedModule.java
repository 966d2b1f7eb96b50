/*
 * Snapshots a built module into plain fields so a game save can store it, and restores them on
 * load. The module constructor copies name, stats, status, settings id, orientation and one
 * SavedModuleFunction per tank function and per other function. writeObject and readObject then
 * stream those fields in one fixed order, so the two methods must change together.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Module;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleFunction;
import com.ixvibex.astrax.editor.placement.Orientation;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Static wrapper for the module. Used for saving the game.
 */
public class SavedModule implements Serializable {
	/**
	 * Must stay the same for earlier saves to deserialize, because Java serialization rejects a
	 * stream whose serialVersionUID does not match.
	 */
	private static final long serialVersionUID = 1218037070958627976L;

	// module settings
	public String name;
	public String moduleSettingsID; // what setting was used for this module
	public int hullpoints;
	public float weight;
	public Orientation orientation;
	/**
	 * Default used only by the no-argument constructor; the module constructor and readObject both
	 * overwrite it.
	 */
	public Module.ModuleStatus status = Module.ModuleStatus.RUNNING;

	// savable module functionality
	public List<SavedModuleFunction> functionality = new ArrayList<>();

	/**
	 * Basic constructor. Needed for serialisation.
	 */
	public SavedModule(){

	}

	/**
	 * Creates a current record of the module. Saving all settings
	 *
	 * @param module The module, created in the game.
	 */
	public SavedModule(Module module){
		name = module.getName();
		hullpoints = module.getHullpoints();
		weight = module.getWeight();
		status = module.getStatus();
		moduleSettingsID = module.getModuleSettings().id;
		orientation = module.getOrientation();

		// save module functionality
		for(ModuleFunction moduleFunction : module.getTankFunctionality()){
			functionality.add(new SavedModuleFunction(moduleFunction));
		}
		for(ModuleFunction moduleFunction : module.getFunctionality()){
			functionality.add(new SavedModuleFunction(moduleFunction));
		}
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.writeUTF(name);
		oos.writeUTF(moduleSettingsID);
		oos.writeInt(hullpoints);
		oos.writeFloat(weight);
		// Enums are stored by ordinal, so reordering the Orientation or ModuleStatus constants
		// changes what existing saves load as.
		oos.writeInt(orientation.ordinal());
		oos.writeInt(status.ordinal());

		// functionalities
		oos.writeInt(functionality.size());
		for(SavedModuleFunction savedModuleFunction : functionality){
			oos.writeObject(savedModuleFunction);
		}


	}

	private void readObject(ObjectInputStream ois)throws ClassNotFoundException, IOException {
		name = ois.readUTF();
		moduleSettingsID = ois.readUTF();
		hullpoints = ois.readInt();
		weight = ois.readFloat();
		orientation = Orientation.values()[ois.readInt()];
		status = Module.ModuleStatus.values()[ois.readInt()];

		// Field initialisers of this class do not run when Java deserializes it, so the list has
		// to be created here before it is filled.
		functionality = new ArrayList<>();
		int size = ois.readInt();
		for(int i = 0; i < size; i++){
			functionality.add((SavedModuleFunction) ois.readObject());
		}
	}

}
