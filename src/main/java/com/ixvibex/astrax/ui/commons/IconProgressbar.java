/*
 * Pairs a skin icon with a scene2d ProgressBar in one table row, and keeps an IconProgressbarModel
 * holding the icon name and bar value. The constructor creates both actors and their tooltips but
 * does not add them to the table; construct lays them out and packs. Values reach the bar through
 * setValue, or through setModel and updateFromModel. updateFromModel also applies a new range and
 * step after setProgressbarModel.
 */
package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextTooltip;

/**
 * Displays a progress bar with an icon next to it.
 */
public class IconProgressbar extends Table {
    private Image icon;
    private ProgressBar progressBar;

    /**
     * The constructor's argument is not stored here, so this stays null until setProgressbarModel,
     * and only then does updateFromModel read it.
     */
    private ProgressbarModel progressbarModel;

    private IconProgressbarModel model;

    /**
     * Set by setProgressbarModel to tell updateFromModel to reapply min, max and step.
     */
    private boolean progressBarModelChanged = false;

    public static class ProgressbarModel {
        public float min = 0, max = 1, step = 0.01f;
        public boolean vertical = true;

        public ProgressbarModel() {
        }

        public ProgressbarModel(float barMin, float barMax, float barStep, boolean vertical) {
            min = barMin;
            max = barMax;
            step = barStep;
            this.vertical = vertical;
        }
    }

    public static class IconProgressbarModel {
        public String iconDrawable;
        public float barValue;
    }

    public IconProgressbar(Skin skin, ProgressbarModel progressbarModel, String iconDrawable, String progressbarStyle) {
        super(skin);

        model = new IconProgressbarModel();
        model.barValue = 0;
        model.iconDrawable = iconDrawable;

        icon = new Image(skin.getDrawable(iconDrawable));
        progressBar = new ProgressBar(progressbarModel.min, progressbarModel.max, progressbarModel.step, progressbarModel.vertical, skin, progressbarStyle);

        // Tooltip text comes from the icon name: the table shows it plain, while the icon appends
        // -i and the bar appends -pb.
        this.addListener(new TextTooltip(iconDrawable, skin));
        icon.addListener(new TextTooltip(iconDrawable + "-i", skin));
        progressBar.addListener(new TextTooltip(iconDrawable + "-pb", skin));
    }

    public ProgressbarModel getProgressbarModel() {
        return progressbarModel;
    }

    public void setProgressbarModel(ProgressbarModel progressbarModel) {
        this.progressbarModel = progressbarModel;
        // Nothing changes on screen until updateFromModel runs.
        progressBarModelChanged = true;
    }

    public IconProgressbarModel getModel() {
        return model;
    }

    public void setModel(IconProgressbarModel model) {
        this.model = model;
        updateFromModel();
    }

    public void setValue(float value) {
        model.barValue = value;
        this.progressBar.setValue(model.barValue);
    }

    public void setProgressBarSize(float width, float height) {
        // This needs construct to have run first, because before that getCell finds no cell for
        // the bar.
        this.getCell(progressBar).prefSize(width, height);
    }

    public void construct() {
        // Removing both actors first lets construct run again without adding them twice.
        this.removeActor(icon);
        this.removeActor(progressBar);

        add(icon).pad(5).minSize(24, 24);
        // The bar takes the remaining space, while the icon keeps at least 24 by 24.
        add(progressBar).padLeft(5).expand();

        this.pack();
    }

    public void updateFromModel() {
        if (progressBarModelChanged) {
            progressBar.setRange(progressbarModel.min, progressbarModel.max);
            progressBar.setStepSize(progressbarModel.step);
        }

        // The existing Image takes the new drawable, so the shown icon changes in place
        // and keeps its place in the table.
        icon.setDrawable(getSkin().getDrawable(model.iconDrawable));
        progressBar.setValue(model.barValue);
    }

}
