/*
 * A group holding a small table with a resource label and two progress bars, mining progress and
 * remaining deposit. setFocusOn attaches that table beneath the graphics container that has focus,
 * not to this group. Because it detaches the table first, the table shows under at most one object
 * at a time. The setters update the label, the deposit bar and the stored drill.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.mining.MiningDrill;
import com.ixvibex.astrax.gfx.entities.GraphicsContainer;

public class MiningHUD extends Group {

    private Table bars;
    private ProgressBar miningProgress;
    private ProgressBar resourceDeposit;
    private Label resourceName;
    private MiningDrill miningDrill;

    public MiningHUD( Skin skin) {

        this.bars = new Table(skin);

        this.resourceName = new Label("Deposit", skin, "default-transparent");

        // Both bars run from 0 to 1, so their values are fractions. Values snap to the step size:
        // 1% steps here, and 10% steps for the deposit bar, so 0.37 shows as 0.4.
        this.miningProgress = new ProgressBar(0, 1, 0.01f, false, skin,"mining-progress");
        this.miningProgress.setValue(0.5f);

        this.resourceDeposit = new ProgressBar(0, 1, 0.10f, false, skin,"resource-deposit");

        this.bars.add(this.resourceName).pad(3).row();
        this.bars.add(this.miningProgress).row();
        this.bars.add(this.resourceDeposit);

        // Packing here gives the table a real width and height, which setFocusOn uses for
        // positioning.
        this.bars.pack();
    }

    public void setFocusOn(GraphicsContainer object) {
        // Detaches from any previous container, or does nothing if it has no parent, so a null
        // argument just hides the bars.
        this.bars.remove();

        if(object!=null) {
            // For example, a 64-wide object and a 120-wide table give x = 4. A y of minus the
            // height puts the table's top edge at the object's bottom.
            bars.setPosition(object.getWidth() - bars.getWidth() / 2.0f, -bars.getHeight());
            object.addActor(bars);
            // Draws the bars above the object's other children.
            bars.toFront();
        }
    }

    public void setResourceName(String name) {
        this.resourceName.setText(name);
    }
    /**
     * Takes a fraction from 0 to 1, matching the bar's range, and it snaps to 10% steps.
     */
    public void setRemainingResources(float percent) {
        this.resourceDeposit.setValue(percent);
    }

    public void setMiningDrill(MiningDrill drill) {
        this.miningDrill = drill;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(this.miningDrill!=null) {

        }
    }
}
