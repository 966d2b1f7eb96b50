/*
 * Fills the editor's data layer from a satellite grid through an overlay, and builds the oxygen,
 * weight, value and hullpoints overlays. Each factory wraps the grid in an anonymous source that
 * reads per-cell module settings and either grid statistics or the grid's tank map. It then
 * attaches that source to a gradient or icon overlay. createDataLayer sizes the layer to the grid
 * and then writes each occupied cell; a null overlay clears those cells instead.
 */
package com.ixvibex.astrax.editor.overlays;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteGrid;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.editor.DataLayer;

import java.util.Objects;

public class OverlayCreator {

    /**
     * Cells with no grid entry are skipped and left as resize leaves them. With a gradient overlay
     * only the colour is written, so a region set earlier on an occupied cell stays in place.
     */
    public static DataLayer createDataLayer(DataLayer dataLayer, GradientOverlay overlay, SatelliteGrid satelliteGrid) {
        int width = satelliteGrid.getData().getWidth();
        int height = satelliteGrid.getData().getHeight();

        // Resizing before the loops ensures getCell is called on a layer sized to the grid's width
        // and height.
        dataLayer.resize(width, satelliteGrid.getData().getHeight());

        for(int x=0; x<width; x++) {
            for(int y=0; y<height; y++) {
                SatelliteGrid.SatelliteGridSettings myCell = satelliteGrid.getData().get(x, y);
                if(myCell == null) {
                    continue;
                }

                if(overlay == null) {
                    dataLayer.getCell(x, y).color = null;
                    dataLayer.getCell(x, y).region = null;
                } else {
                    dataLayer.getCell(x, y).color = overlay.apply(x, y);
                }
            }
        }

        return dataLayer;
    }

    /**
     * Same walk as the gradient variant, but both the colour and the icon region come from the
     * IconColor result; an occupied cell without an icon gets a null region.
     */
    public static DataLayer createDataLayer(DataLayer dataLayer, IconOverlay overlay, SatelliteGrid satelliteGrid) {
        int width = satelliteGrid.getData().getWidth();
        int height = satelliteGrid.getData().getHeight();

        dataLayer.resize(width, satelliteGrid.getData().getHeight());

        for(int x=0; x<width; x++) {
            for(int y=0; y<height; y++) {
                SatelliteGrid.SatelliteGridSettings myCell = satelliteGrid.getData().get(x, y);
                if(myCell == null) {
                    continue;
                }

                if(overlay == null) {
                    dataLayer.getCell(x, y).color = null;
                    dataLayer.getCell(x, y).region = null;
                } else {
                    IconOverlay.IconColor icolor = overlay.apply(x, y);
                    dataLayer.getCell(x, y).color = icolor.color;
                    dataLayer.getCell(x, y).region = icolor.drawable;
                }
            }
        }

        return dataLayer;
    }

    /**
     * Cells holding an oxygen tank are tinted by their own capacity over the capacity stored under
     * resource_oxygen in the grid's tank map, and they get the inline oxygen icon. Every other
     * cell reads 0 and has no icon.
     */
    public static IconOverlay getOxygenOverlay(SatelliteGrid satelliteGrid) {
        IconOverlay.IconOverlaySource source = new SatelliteIconOverlaySource(satelliteGrid) {
            @Override
            public float getMax() {
                // Returning 1 when the map has no oxygen entry keeps the division defined; every
                // cell then reads 0, giving alpha 0.
                if (!satelliteGrid.tankSettings.containsKey("resource_oxygen")) {
                    return 1;
                }
                return satelliteGrid.tankSettings.get("resource_oxygen").capacity;
            }

            @Override
            public float getCurrent(int x, int y) {
                SatelliteGrid.SatelliteGridSettings myCell = satelliteGrid.getData().get(x, y);
                if(myCell == null) {
                    return 0;
                }
                if(myCell.moduleSettings.tankSettings == null) {
                    return 0;
                }
                // The constant comes first so a null fuelType just fails the match.
                if(Objects.equals("resource_oxygen", myCell.moduleSettings.tankSettings.fuelType)) {
                    return myCell.moduleSettings.tankSettings.capacity;
                }
                return 0;
            }

            @Override
            public String getIcon(int x, int y) {
                SatelliteGrid.SatelliteGridSettings myCell = satelliteGrid.getData().get(x, y);
                if(myCell == null) {
                    return null;
                }
                if(myCell.moduleSettings.tankSettings == null) {
                    return null;
                }
                if(Objects.equals("resource_oxygen", myCell.moduleSettings.tankSettings.fuelType)) {
                    return "icon_inline_oxygen";
                }
                return null;
            }
        };

        // The skin comes from the app's ComponentFactory, and IconOverlay resolves icon names
        // against it.
        ComponentFactory componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);
        IconOverlay overlay = new IconOverlay(componentFactory.getSkin(), Color.WHITE, Color.CYAN);
        overlay.setSource(source);

        return overlay;
    }

    /**
     * Tints each occupied cell by its module weight over the grid's maxWeight statistic; for
     * example, weight 30 with maxWeight 120 gives alpha 0.25.
     */
    public static GradientOverlay getWeightOverlay(SatelliteGrid satelliteGrid) {
        GradientOverlay.GradientOverlaySource source = new SatelliteGradientOverlaySource(satelliteGrid) {
            @Override
            public float getMax() {
                // maxWeight is a boxed Float and is unboxed here, so a null value would throw.
                return satelliteGrid.statistics.maxWeight;
            }

            @Override
            public float getCurrent(int x, int y) {
                SatelliteGrid.SatelliteGridSettings myCell = satelliteGrid.getData().get(x, y);
                if(myCell == null) {
                    return 0;
                }
                return myCell.moduleSettings.weight;
            }
        };

        GradientOverlay overlay = new GradientOverlay(Color.YELLOW, Color.MAGENTA);
        overlay.setSource(source);

        return overlay;
    }

    /**
     * Same scheme as the weight overlay, using module value over the maxValue statistic; for
     * example, value 50 with maxValue 200 gives alpha 0.25.
     */
    public static GradientOverlay getValueOverlay(SatelliteGrid satelliteGrid) {
        GradientOverlay.GradientOverlaySource source = new SatelliteGradientOverlaySource(satelliteGrid) {
            @Override
            public float getMax() {
                return satelliteGrid.statistics.maxValue;
            }

            @Override
            public float getCurrent(int x, int y) {
                SatelliteGrid.SatelliteGridSettings myCell = satelliteGrid.getData().get(x, y);
                if(myCell == null) {
                    return 0;
                }
                return myCell.moduleSettings.value;
            }
        };

        GradientOverlay overlay = new GradientOverlay(Color.CYAN, Color.YELLOW);
        overlay.setSource(source);

        return overlay;
    }

    /**
     * maxHullpoints is an Integer, widened to float on return; for example, 40 hullpoints over a
     * maximum of 200 gives alpha 0.2.
     */
    public static GradientOverlay getHullpointsOverlay(SatelliteGrid satelliteGrid) {
        GradientOverlay.GradientOverlaySource source = new SatelliteGradientOverlaySource(satelliteGrid) {
            @Override
            public float getMax() {
                return satelliteGrid.statistics.maxHullpoints;
            }

            @Override
            public float getCurrent(int x, int y) {
                SatelliteGrid.SatelliteGridSettings myCell = satelliteGrid.getData().get(x, y);
                if(myCell == null) {
                    return 0;
                }
                return myCell.moduleSettings.hullpoints;
            }
        };

        GradientOverlay overlay = new GradientOverlay(new Color(0.5f, 0f, 0f, 1f), Color.PINK);
        overlay.setSource(source);

        return overlay;
    }
}
