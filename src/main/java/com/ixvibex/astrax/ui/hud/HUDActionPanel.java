/*
 * Builds a row of three icon buttons for camera reset, bookmark and undock inside a SimplePanel,
 * and forwards each click to one registered listener. Every button starts disabled and
 * non-checkable, so the owner enables them through the getters when the action applies. A click
 * before setListener is called does nothing.
 */
package com.ixvibex.astrax.ui.hud;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;

public class HUDActionPanel extends SimplePanel  {

    /**
     * Callbacks for the three buttons; the panel holds one listener, and each method runs when its
     * own button is clicked.
     */
    public interface HUDActionPanelListener {
        public void onCameraResetButtonClicked();
        public void onUndockButtonClicked();
        public void onBookmarkButtonClicked();
    }

    protected AstraXButton resetCameraButton;
    protected AstraXButton undockButton;
    protected AstraXButton bookmarkButton;

    private HUDActionPanelListener listener;

    public HUDActionPanel(ComponentFactory factory) {
        super(factory, "buttons", null);

        resetCameraButton = new AstraXButton(factory, "icon_inline_camera", "primary");
        resetCameraButton.setCanCheck(false);
        // Starts disabled and nothing here enables it, so the owner must do that through
        // getResetCameraButton.
        resetCameraButton.setDisabled(true);
        resetCameraButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                // The listener is read at click time rather than captured at construction, so a
                // later setListener reaches existing buttons, and a null listener makes the click
                // a no-op.
                if(listener != null) {
                    listener.onCameraResetButtonClicked();
                }
            }
        }));

        undockButton = new AstraXButton(factory, "icon_inline_undock", "primary");
        undockButton.setCanCheck(false);
        undockButton.setDisabled(true);
        undockButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onUndockButtonClicked();
                }
            }
        }));

        bookmarkButton = new AstraXButton(factory, "icon_inline_bookmark", "primary");
        bookmarkButton.setCanCheck(false);
        bookmarkButton.setDisabled(true);
        bookmarkButton.setButtonAction(CustomAction.get(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onBookmarkButtonClicked();
                }
            }
        }));

        // The row order is reset camera, bookmark, undock, which differs from the order the
        // buttons are created in; pack then sizes the panel to these three cells.
        addValue(resetCameraButton).center();
        addValue(bookmarkButton).center();
        addValue(undockButton).center();
        pack();
    }

    public AstraXButton getResetCameraButton() {
        return resetCameraButton;
    }

    public AstraXButton getUndockButton() {
        return undockButton;
    }

    public AstraXButton getBookmarkButton() {
        return bookmarkButton;
    }

    public void setListener(HUDActionPanelListener listener) {
        this.listener = listener;
    }
}
