/*
 * Builds, loads and equips the player. create fills a new Player from the name, discovery points
 * and chips in PlayerSettings, while loadPlayer restores one from a binary file.
 * createPlayerSatellite obtains a satellite target from the application's SatelliteFactory and
 * then passes it through initPlayerSatellite. That step switches the satellite to player control
 * and wires keyboard input to its propulsion.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.badlogic.gdx.files.FileHandle;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.game.AbstractGameEventListener;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteFactory;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.propulsion.PropulsionSystem;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.GenericFactory;
import com.ixvibex.astrax.gfx.SatelliteGraphics;
import com.ixvibex.astrax.input.controller.PropulsionUserController;
import com.ixvibex.astrax.io.AstraXFiles;

public class PlayerFactory extends AbstractFactory implements GenericFactory<Player, PlayerSettings> {

  protected SatelliteFactory satelliteFactory;

  public PlayerFactory() {
  }

  public PlayerFactory(DataContext dataContext) {
    super(dataContext);
  }

  @Deprecated
  public Player createPlayer(String playerName, SatelliteSettings playerSpacecraftSettings, AbstractGameEventListener spaceScreenGameEventListener) {
    // Every call fails with UnsupportedOperationException; create(PlayerSettings) builds players
    // instead.
    throw new UnsupportedOperationException("Do not use this!");
  }

  @Override
  public Player create(PlayerSettings creationSettings) {
    logger.info("Creating Player...");
    Player player = new Player();
    player.setName(creationSettings.playerName);
    player.setDiscoveryPoints(creationSettings.discoveryPoints);
    player.setChips(creationSettings.chips);

    return player;
  }

  public Player loadPlayer(String filePath, FileHandle baseDir) {
    // The stored name is replaced by the active user profile's player name, so the profile takes
    // precedence over the file.
    Player player = (Player) AstraXApp.astraX.getAstraXFiles().readFileBinary(filePath, baseDir);
    player.setName(AstraXApp.astraX.getActiveUserProfile().playerName);

    return player;
  }

  public SatelliteTarget createPlayerSatellite(String shipName, AstraXFiles.AstraXFile file, SatelliteGrid satelliteGrid) {

    SatelliteTarget target = AstraXApp.astraX.getFactoryByClass(SatelliteFactory.class).createTarget(shipName, file, satelliteGrid);

    initPlayerSatellite(target);

    return target;
  }

  public void initPlayerSatellite(SatelliteTarget playerTarget) {
    Satellite playerSpaceCraft = playerTarget.getModel();
    playerSpaceCraft.setSimulationMode(Satellite.SimulationMode.PLAYER);
    SatelliteGraphics playerSpaceCraftGraphics = playerTarget.getGraphics();
    playerSpaceCraftGraphics.setPlayer(true);
    // The controller drives the satellite's PropulsionSystem and takes its key bindings from the
    // data pack's satelliteControls mapping. It then replaces the target's position controller,
    // and its input processor is attached to the graphics as a listener so key events reach it.
    PropulsionUserController propulsionUserController = new PropulsionUserController(playerSpaceCraft.getSystem(PropulsionSystem.class));
    propulsionUserController.setup(dataPack.getDataPackSettings().getKeyMapping("satelliteControls"));
    playerTarget.setPositionController(propulsionUserController);

    playerTarget.getGraphics().addListener(propulsionUserController.getInputProcessor());
  }
}
