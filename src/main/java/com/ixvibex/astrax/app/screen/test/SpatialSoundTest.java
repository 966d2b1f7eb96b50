/*
 * Tests spatial audio: a looped engine sound is tied to a button icon, and its volume, pan and
 * distance follow the icon's position relative to the HUD camera. create() registers the sound
 * file under a name, creates the spatial sound from that name, and builds a panel of value labels
 * plus the icon. Each frame, updateOverride first passes the icon position to the sound, then
 * shows its values and handles the movement and playback keys.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.sfx.SpatialSoundManager;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;

public class SpatialSoundTest extends DevScreenBase {

    SpatialSoundManager spatialSoundManager;
    /**
     * Created from the manager by the name "engine", which must already be registered with
     * addSound.
     */
    SpatialSoundManager.LoopedSpatialSound spatialSound;

    AstraXButton icon;

    AstraXLabel volumeLabel;
    AstraXLabel panLabel;
    AstraXLabel distanceLabel;

    public SpatialSoundTest(AstraXApp app) {
        super(app);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);

        // The position is passed in before the values are read, so the labels show this frame's
        // result.
        spatialSound.update(delta, icon.getX(), icon.getY());
        volumeLabel.setText(spatialSound.getVolume() + "");
        panLabel.setText(spatialSound.getPanning() + "");
        distanceLabel.setText(spatialSound.getDistance() + "");


        // isKeyPressed stays true on every frame the key is held, so each frame queues another 100
        // px, one-second move. Holding D for 30 frames stacks 30 moves, 3000 px in all, and they
        // run at the same time.
        if(Gdx.input.isKeyPressed(Input.Keys.A))
            icon.addAction(Actions.moveBy(-100, 0, 1));
        if(Gdx.input.isKeyPressed(Input.Keys.D))
            icon.addAction(Actions.moveBy(100, 0, 1));
        if(Gdx.input.isKeyPressed(Input.Keys.W))
            icon.addAction(Actions.moveBy(0, 100, 1));
        if(Gdx.input.isKeyPressed(Input.Keys.S))
            icon.addAction(Actions.moveBy(0, -100, 1));

        // These keys fire once per press: Delete plays the sound once, Enter starts the loop, and
        // Space stops it.
        if(Gdx.input.isKeyJustPressed(Input.Keys.DEL))
            spatialSound.play();
        if(Gdx.input.isKeyJustPressed(Input.Keys.ENTER))
            spatialSound.loop();
        if(Gdx.input.isKeyJustPressed(Input.Keys.SPACE))
            spatialSound.stop();
    }

    @Override
    public void create() {
        super.create();

        spatialSoundManager = new SpatialSoundManager("test");
        // The HUD stage's camera is the listener reference; the cast throws ClassCastException if
        // it is not orthographic.
        spatialSoundManager.setCamera((OrthographicCamera) hudStage.getCamera());
        // Gdx.audio.newSound throws a GdxRuntimeException if the file cannot be loaded, which
        // stops create() before the spatial sound exists.
        spatialSoundManager.addSound("engine", Gdx.audio.newSound(
                Gdx.files.local("mods/astrax-core/sfx/actor/thruster1_mono.ogg")
        ));

        spatialSound = spatialSoundManager.createSpatialSound(
                "engine"
        );

        ComponentFactory componentFactory = app.getAppFactoryByClass(ComponentFactory.class);

        SimplePanel soundPanel = new SimplePanel(componentFactory);
        soundPanel.addLabel("Vol");
        // Each addLabel with an empty string returns the value label that updateOverride rewrites
        // each frame; row() starts the next name/value pair.
        volumeLabel = soundPanel.addLabel("");
        soundPanel.row();
        soundPanel.addLabel("Pan");
        panLabel = soundPanel.addLabel("");
        soundPanel.row();
        soundPanel.addLabel("Distance");
        distanceLabel = soundPanel.addLabel("");
        soundPanel.pack();
        hudStage.addActor(soundPanel);
        soundPanel.setPosition(100, 100);

        icon = new AstraXButton(componentFactory, "editor-function");
        // The icon starts at the screen centre, measured from its bottom-left corner.
        icon.setPosition(Gdx.graphics.getWidth()/2f, Gdx.graphics.getHeight()/2f);
        hudStage.addActor(icon);
    }

    @Override
    public void dispose() {

    }
}
