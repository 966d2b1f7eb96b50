/*
 * Captures the runtime state of one module function for saving: its class name, grid location and
 * settings, plus state specific to cargo bays, mining drills, thrusters and tanks. The constructor
 * picks a branch by type and fills only that group of fields. writeObject and readObject handle
 * the common fields first, then repeat the same class-name checks in the same order, so the stream
 * layout stays aligned on both sides. Adding a saved field means changing both methods together.
 * Cargo items are stored as a resource id and an amount, and they are rebuilt through the app's
 * resource lookup on load.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.mechanics.resources.Resource;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.ModuleFunction;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.Tank;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Cargobay;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.InventoryUtils;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.cargo.Item;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningDrill;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.Thruster;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.trade.MarketPlace;
import com.ixvibex.astrax.util.Vector2i;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Static representation of all module functionalities. Used for saving.
 */
public class SavedModuleFunction implements Serializable {
	/**
	 * Must stay unchanged for existing saves to deserialize.
	 */
	public static final long serialVersionUID = 8261370195783838228L;

	// main parameters
	public String className;
	public Vector2i location;
	public ModuleFunctionSettings settings;

	// parameters for cargobays
	public String inventoryName;
	public List<Item<Resource>> inventoryItems;

	// parameters for mining drills
	public float drillMiningTimer;

	// parameters for Thrusters
	public float thrusterCurrentThrust;
	public float thrusterTargetThrust;
	public boolean thrusterRunning;

	// parameters for tanks
	public float tankStored;
	public String tankStoredID;

	// parameters for marketplace
	public List<Object> traders;

	// TODO implement saving for: ReactionResources, power generator tick (powered or not), producing, public List<Item<Resource>> reactionResources;

	public SavedModuleFunction(){

	}

	public SavedModuleFunction(ModuleFunction moduleFunction){

		location = moduleFunction.getLocation().copy();
		className = moduleFunction.getClass().getCanonicalName();
		settings = moduleFunction.getSettings();

		// save cargobay
		if(moduleFunction instanceof Cargobay){
			Cargobay toSave = (Cargobay) moduleFunction;
			inventoryName = toSave.getName();
			inventoryItems = toSave.getAllItems();
		}

		// save mining drill
		else if(moduleFunction instanceof MiningDrill){
			MiningDrill miningDrill = (MiningDrill) moduleFunction;
			drillMiningTimer = miningDrill.getMiningTimer();
		}

		// save Thruster
		else if(moduleFunction instanceof Thruster){
			Thruster thruster = (Thruster) moduleFunction;
			thrusterCurrentThrust = thruster.getCurrentThrust();
			thrusterTargetThrust = thruster.getTargetThrust();
			thrusterRunning = thruster.isRunning();
		}

		// save tanks
		else if(moduleFunction instanceof Tank){
			Tank tank = (Tank) moduleFunction;
			tankStored = tank.getStored();
			tankStoredID = tank.getUsedResourceID();
		}

		// save marketplace
		else if(moduleFunction instanceof MarketPlace){

		}
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.writeUTF(className);
		oos.writeObject(location);
		oos.writeObject(settings);

		// save cargobay
		if(className.equals(Cargobay.class.getCanonicalName())){
			// A count of -1 marks a bay that has neither items nor a name, and readObject skips
			// it. Otherwise the layout is the count, then an id and an amount per item, then the
			// inventory name. For example, two items write 2, id, amount, id, amount, name.
			if(inventoryItems == null && inventoryName == null){
				oos.writeInt(-1);
			}else{
				// number of resources contained
				oos.writeInt(inventoryItems.size());
				for(Item<Resource> item : inventoryItems){
					oos.writeUTF(item.getObject().id);
					oos.writeFloat(item.getAmount());
				}
				oos.writeUTF(inventoryName); // write name of inventory last
			}

		}

		// mining drill
		if(className.equals(MiningDrill.class.getCanonicalName())){
			oos.writeFloat(drillMiningTimer);
		}

		// thrusters
		if(className.equals(Thruster.class.getCanonicalName())){
			oos.writeFloat(thrusterCurrentThrust);
			oos.writeFloat(thrusterTargetThrust);
			oos.writeBoolean(thrusterRunning);
		}

		// tanks
		if(className.equals(Tank.class.getCanonicalName())){
			// The id is written before the amount, which is the order readObject reads them in.
			oos.writeUTF(tankStoredID);
			oos.writeFloat(tankStored);
		}

		// TODO save marketplace traders
	}

	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
		className = ois.readUTF();
		location = (Vector2i) ois.readObject();
		settings = (ModuleFunctionSettings) ois.readObject();

		// cargobay
		if(className.equals(Cargobay.class.getCanonicalName())){
			Integer size = ois.readInt();
			// The -1 marker gives a negative count, which leaves inventoryItems and inventoryName
			// null.
			if(size >= 0){
				inventoryItems = new ArrayList<>();
				for(int i = 0; i < size; i++) {
					String resourceID = ois.readUTF();
					float amount = ois.readFloat();

					// Resource objects are not serialized. Each item is rebuilt from its stored id
					// through the app-wide resource lookup, together with the stored amount.
					Resource resource = (Resource) AstraXApp.astraX.findResource(resourceID);
					inventoryItems.add(InventoryUtils.resourceToItem(resource, amount));
				}
				inventoryName = ois.readUTF();
			}
		}

		// mining drill
		if(className.equals(MiningDrill.class.getCanonicalName())){
			drillMiningTimer = ois.readFloat();
		}

		// thrusters
		if(className.equals(Thruster.class.getCanonicalName())){
			thrusterCurrentThrust = ois.readFloat();
			thrusterTargetThrust = ois.readFloat();
			thrusterRunning = ois.readBoolean();
		}

		// tanks
		if(className.equals(Tank.class.getCanonicalName())){
			tankStoredID = ois.readUTF();
			tankStored = ois.readFloat();
		}

		// TODO load marketplace traders
	}
}
