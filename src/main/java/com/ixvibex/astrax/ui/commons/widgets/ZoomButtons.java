package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.lang.AstraXAppTranslations;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;

import java.util.function.Consumer;

/**
 * Zoom in, zoom out and reset buttons for a Zoomable. The zoomable can be set before or after
 * construct(); clicks without one do nothing.
 */
public class ZoomButtons extends Table {

    /** Zoom change per click. */
    private static final float ZOOM_STEP = 0.5f;

    private ComponentFactory componentFactory;
    /**
     * Read at click time. Null until setZoomable is called.
     */
    private Zoomable zoomable;

    private AstraXButton zoomInButton;
    private AstraXButton zoomOutButton;
    private AstraXButton resetButton;

    public ZoomButtons(ComponentFactory componentFactory) {
        super(componentFactory.getSkin());
        this.componentFactory = componentFactory;

        // Each click moves the zoom by ZOOM_STEP. On a Zoomer at 1, zoom in aims at 1.5.
        zoomInButton = createButton("icon_inline_zoom_in", AstraXAppTranslations.TOOLTIP_ZOOM_IN, target -> target.zoomIn(ZOOM_STEP));
        zoomOutButton = createButton("icon_inline_zoom_out", AstraXAppTranslations.TOOLTIP_ZOOM_OUT, target -> target.zoomOut(ZOOM_STEP));
        resetButton = createButton("icon_inline_center", AstraXAppTranslations.TOOLTIP_ZOOM_RESET, Zoomable::resetZoom);
    }

    /**
     * A click applies the zoom to the zoomable set at that time.
     */
    private AstraXButton createButton(String icon, String tooltipKey, Consumer<Zoomable> zoom) {
        AstraXButton button = new AstraXButton(componentFactory, icon, "primary-no-check");
        button.setCanCheck(false);
        button.addListener(componentFactory.getToolTip(componentFactory.translate(tooltipKey)));
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (zoomable != null) {
                    zoom.accept(zoomable);
                }
            }
        });
        return button;
    }

    public void setZoomable(Zoomable zoomable) {
        this.zoomable = zoomable;
    }

    /**
     * Lays out the three buttons in a row.
     */
    public void construct() {
        // Removes the earlier cells, so calling construct() again does not add the buttons twice.
        clearChildren();
        add(zoomInButton).padRight(4);
        add(zoomOutButton).padRight(4);
        add(resetButton);
        pack();
    }
}
