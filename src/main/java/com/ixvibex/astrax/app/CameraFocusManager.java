/*
 * Moves camera focus between star system bodies when they are clicked. registerTargets attaches
 * this single listener to each member's graphics, except the sun and belts. clicked reads the
 * Targetable from the clicked actor's user object, refocuses the camera when the checks pass,
 * updates the HUD reset button and plays a sound. setCamera and setControlledSatellite must be
 * called before any click or resetFocus, because both methods dereference those fields.
 */
package com.ixvibex.astrax.app;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.BeltTarget;
import com.ixvibex.astrax.app.datapack.game.world.SatelliteTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.screen.SpaceScreen;
import com.ixvibex.astrax.gfx.PanningCamera;

import java.util.Objects;

public class CameraFocusManager extends ClickListener
{

    private PanningCamera camera;
    private SatelliteTarget controlledSatellite;
    /**
     * Sound key passed to the UI sound manager on each focus change; setChangeFocusSound replaces
     * it.
     */
    private String changeFocusSound = "zoom:in";

    private SpaceScreen spaceScreen;

    public CameraFocusManager( SpaceScreen spaceScreen )
    {

        this.spaceScreen = spaceScreen;
    }

    public void setChangeFocusSound( String changeFocusSound )
    {
        this.changeFocusSound = changeFocusSound;
    }

    public void setControlledSatellite( SatelliteTarget satellite )
    {

        controlledSatellite = satellite;
    }

    public void setCamera( PanningCamera camera )
    {

        this.camera = camera;
    }

    public void registerTargets( StarSystem system )
    {

        for (Targetable actor : system.getSystemMembers())
        {
            // Objects.equals lets IDs be null without throwing; the sun is matched by ID, and
            // belts are matched by type.
            if ( !Objects.equals( system.getSun().getID(), actor.getID() ) && !(actor instanceof BeltTarget) )
            {

                actor.getGraphics().addListener( this );
            }
        }
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {

        super.clicked( event, x, y );

        // Each registered actor must carry its Targetable as user object; any other user object
        // makes this cast throw ClassCastException.
        Targetable target = (Targetable) event.getListenerActor().getUserObject();

        // Focus changes only if the target is within the controlled satellite's sensor range, is
        // not already focused, and the game is neither paused nor showing the tab menu.
        if ( controlledSatellite.getModel().isInSensorRange( target )
             && !Objects.equals( camera.getFocusedActor().getID(), target.getID() )
             && !(spaceScreen.isPaused() ||
                  spaceScreen.getTabMenu().isVisible()) )
        {

            camera.setFocusedActor( target );

            // Focusing the local player's own target disables the reset button; any other target
            // enables it and plays its squish animation.
            if (Objects.equals( target.getID(),
                                spaceScreen.getAstraxGame().getLocalPlayer().getPlayerTarget().getID()))
            {

                spaceScreen.getHudComponent().getHudActionPanel().getResetCameraButton().setDisabled(true);
            }
            else
            {

                spaceScreen.getHudComponent().getHudActionPanel().getResetCameraButton().setDisabled(false);
                spaceScreen.getHudComponent().getHudActionPanel().getResetCameraButton().doSquish( 1, false );
            }
            AstraXApp.astraX.getUiSoundManager().playSoundOnce( changeFocusSound );
        }

        // Stopped even when focus did not change, so the click never propagates past this actor.
        event.stop();
    }

    /**
     * Unlike clicked, this ignores pause, the tab menu and sensor range, and it plays the sound
     * even if the satellite was already focused.
     */
    public void resetFocus()
    {

        camera.setFocusedActor(controlledSatellite);

        spaceScreen.getHudComponent().getHudActionPanel().getResetCameraButton().setDisabled(true);

        AstraXApp.astraX.getUiSoundManager().playSoundOnce(changeFocusSound);
    }
}
