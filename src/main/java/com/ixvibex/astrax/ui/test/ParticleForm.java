/*
 * Edits the settings of an AnimatedParticleEmitter through a scene2d form. The form holds a
 * texture select box, sliders for particle amount and emission rate, paired max/min sliders for
 * life, velocity, angular velocity, spread, direction and delay, and a continuous check box. The
 * constructor builds the widgets, and construct lays them out before the form is shown. loadInto
 * copies an emitter's current values into the widgets, and applyTo writes them back and
 * repopulates the emitter. Texture changes are also pushed at once to an optional
 * ParticleFormListener.
 */
package com.ixvibex.astrax.ui.test;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.gfx.particles.AnimatedParticleEmitter;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.ValidationResult;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.ui.commons.widgets.SliderText;

import java.util.Objects;

public class ParticleForm extends AbstractForm {
    TextField idField;

    /**
     * Each item wraps a region name together with the regions findRegions returns for it; those
     * regions become the animation frames in applyTo and in the listener callback.
     */
    SelectBox<SelectBoxWrapper<Array<TextureAtlas.AtlasRegion>>> textureRegion;

    SliderText particleAmount;
    SliderText emissionRate;

    SliderText maxLife;
    SliderText minLife;

    SliderText maxVelocity;
    SliderText minVelocity;

    SliderText maxAngularVelocity;
    SliderText minAngularVelocity;

    SliderText maxSpread;
    SliderText minSpread;

    SliderText maxDelay;
    SliderText minDelay;

    SliderText maxDirection;
    SliderText minDirection;

    Button continuous;

    /**
     * Optional; the select box callback skips notification while this is null.
     */
    ParticleForm.ParticleFormListener listener;

    public ParticleForm(ComponentFactory scene2DFactory) {
        super(scene2DFactory);

        // The items are fixed to these region paths in the core data pack's atlas; findRegions
        // gathers every indexed region sharing a path, so a multi-frame animation comes back as
        // one Array.
        TextureAtlas coreAtlas = AstraXApp.astraX.getCoreDataPack().getTextureAtlas();
        textureRegion = new SelectBox<>(scene2DFactory.getSkin());
        textureRegion.setItems(
                new SelectBoxWrapper<>("env/asteroid_particle", coreAtlas.findRegions("env/asteroid_particle")),
                new SelectBoxWrapper<>("env/particle_rock", coreAtlas.findRegions("env/particle_rock")),
                new SelectBoxWrapper<>("env/particle_circular", coreAtlas.findRegions("env/particle_circular")),
                new SelectBoxWrapper<>("env/particle_explosion", coreAtlas.findRegions("env/particle_explosion")),
                new SelectBoxWrapper<>("env/particle_smoke", coreAtlas.findRegions("env/particle_smoke")),
                new SelectBoxWrapper<>("env/particle_smoke_small", coreAtlas.findRegions("env/particle_smoke_small")),
                new SelectBoxWrapper<>("env/particle_spark", coreAtlas.findRegions("env/particle_spark"))
        );
        // Fires on each selection change, so the owner can preview a new texture before applyTo is
        // called.
        textureRegion.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent changeEvent, Actor actor) {
                if (ParticleForm.this.getListener() != null) {
                    ParticleForm.this.getListener().onTextureChanged(textureRegion.getSelected().getPayload());
                }
            }
        });

        // The sliders come in max/min pairs, and applyTo and loadInto always match each pair to
        // the emitter range of the same name.
        particleAmount = new SliderText(scene2DFactory.getSkin(), 5, 200, 1);
        emissionRate = new SliderText(scene2DFactory.getSkin(), 0.5f, 20, 0.5f);
        maxLife = new SliderText(scene2DFactory.getSkin(), 0.5f, 10, 0.1f);
        minLife = new SliderText(scene2DFactory.getSkin(), 0.5f, 10, 0.1f);
        maxVelocity = new SliderText(scene2DFactory.getSkin(), 0.5f, 70, 0.1f);
        minVelocity = new SliderText(scene2DFactory.getSkin(), 0.5f, 70, 0.1f);
        maxAngularVelocity = new SliderText(scene2DFactory.getSkin(), 0, 50, 1f);
        minAngularVelocity = new SliderText(scene2DFactory.getSkin(), 0, 50, 1f);
        maxSpread = new SliderText(scene2DFactory.getSkin(), 0, 2, 0.1f);
        minSpread = new SliderText(scene2DFactory.getSkin(), 0, 2, 0.1f);
        maxDirection = new SliderText(scene2DFactory.getSkin(), 0, 360, 0.1f);
        minDirection = new SliderText(scene2DFactory.getSkin(), 0, 360, 0.11f);
        maxDelay = new SliderText(scene2DFactory.getSkin(), 1, 10, 1f);
        minDelay = new SliderText(scene2DFactory.getSkin(), 1, 10, 1f);
        continuous = scene2DFactory.getCheckBox();
    }

    public ParticleFormListener getListener() {
        return listener;
    }

    public void setListener(ParticleFormListener listener) {
        this.listener = listener;
    }

    @Override
    public void construct() {
        addRow("Texture", textureRegion);
        row();
        addRow("Particles", particleAmount);
        row();
        addRow("Emission Rate", emissionRate);
        row();
        addLabel("Life");
        row();
        addRow("Max", maxLife);
        row();
        addRow("Min", minLife);
        row();
        addLabel("Velocity");
        row();
        addRow("Max", maxVelocity);
        row();
        addRow("Min", minVelocity);
        row();
        addLabel("Angular Velocity");
        row();
        addRow("Max", maxAngularVelocity);
        row();
        addRow("Min", minAngularVelocity);
        row();
        addLabel("Spread");
        row();
        addRow("Max", maxSpread);
        row();
        addRow("Min", minSpread);
        row();
        addLabel("Direction");
        row();
        addRow("Max", maxDirection);
        row();
        addRow("Min", minDirection);
        row();
        addLabel("Delay");
        row();
        addRow("Max", maxDelay);
        row();
        addRow("Min", minDelay);
        row();
        addLabel("Continuous");
        addValueCentered(continuous);
        pack();
    }

    /**
     * Reconfigures the emitter from the widgets. The emitter is stopped first, then given an
     * animation built from the selected regions at 0.1 seconds per frame, the amount, the rate and
     * each range. populateWithParticles runs only after all of these are set, so new particles are
     * built from the new values.
     */
    public void applyTo(AnimatedParticleEmitter particleEmitter) {
        particleEmitter.stop();
        particleEmitter.setAnimation(new Animation<>(0.1f, textureRegion.getSelected().getPayload()));
        particleEmitter.setEmissionRate(emissionRate.getValue());
        // The slider value is cast to int, which truncates; a value of 12.0 becomes 12.
        particleEmitter.setParticleAmount((int) particleAmount.getValue());

        // Every range receives the max slider value as its first argument and the min as its
        // second.
        particleEmitter.getLife().set(maxLife.getValue(), minLife.getValue());
        particleEmitter.getVelocity().set(maxVelocity.getValue(), minVelocity.getValue());
        particleEmitter.getDirection().set(maxDirection.getValue(), minDirection.getValue());
        particleEmitter.getSpread().set(maxSpread.getValue(), minSpread.getValue());
        particleEmitter.getAngularVelocity().set(maxAngularVelocity.getValue(), minAngularVelocity.getValue());
        particleEmitter.getDelay().set(maxDelay.getValue(), minDelay.getValue());
        particleEmitter.setContinuous(continuous.isChecked());
        particleEmitter.populateWithParticles();
    }

    /**
     * Reads the emitter's settings and ranges into the widgets without changing the emitter, the
     * inverse of applyTo.
     */
    public void loadInto(AnimatedParticleEmitter particleEmitter) {
        String textureRegionName = particleEmitter.getSettings().regionName;

        SelectBoxWrapper<Array<TextureAtlas.AtlasRegion>> selectedWrapper = null;
        // The texture item is found by comparing each item's toString with the stored region name.
        // If several items match, the last one wins; if none match, null is passed to setSelected.
        for (SelectBoxWrapper<Array<TextureAtlas.AtlasRegion>> item : textureRegion.getItems()) {
            if (Objects.equals(item.toString(), textureRegionName)) {
                selectedWrapper = item;
            }
        }
        textureRegion.setSelected(selectedWrapper);

        // The emission rate slider shows the emitter's maximum emission rate, the same value
        // applyTo later passes to setEmissionRate.
        emissionRate.setValue(particleEmitter.getMaxEmissionRate());
        particleAmount.setValue(particleEmitter.getParticleAmount());

        maxLife.setValue(particleEmitter.getLife().getMax());
        minLife.setValue(particleEmitter.getLife().getMin());

        maxVelocity.setValue(particleEmitter.getVelocity().getMax());
        minVelocity.setValue(particleEmitter.getVelocity().getMin());

        minDirection.setValue(particleEmitter.getDirection().getMin());
        maxDirection.setValue(particleEmitter.getDirection().getMax());

        minSpread.setValue(particleEmitter.getSpread().getMin());
        maxSpread.setValue(particleEmitter.getSpread().getMax());

        minAngularVelocity.setValue(particleEmitter.getAngularVelocity().getMin());
        maxAngularVelocity.setValue(particleEmitter.getAngularVelocity().getMax());

        minDelay.setValue(particleEmitter.getDelay().getMin());
        maxDelay.setValue(particleEmitter.getDelay().getMax());

        continuous.setChecked(particleEmitter.isContinuous());
    }

    @Override
    public ValidationResult validateForm(ValidationResult validationResult) {
        return null;
    }

    @Override
    public void resetForm() {

    }

    @Override
    public void resetValues() {

    }

    /**
     * Callback for texture selection; it receives the selected item's regions, the same payload
     * that applyTo turns into an animation.
     */
    public interface ParticleFormListener {
        void onTextureChanged(Array<TextureAtlas.AtlasRegion> textureAtlas);
    }
}
