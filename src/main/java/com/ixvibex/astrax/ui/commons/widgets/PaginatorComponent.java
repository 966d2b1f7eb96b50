/*
 * Turns the page of a Paginator forward or back on click and keeps the label and button states in
 * step with it. Both click listeners take one path: they check that a paginator is set and the
 * button is enabled, move the page, then call pageChanged(), which refreshes the view and notifies
 * listeners. The paginator field is the only shared state. Until setPaginator gives one, the label
 * shows "-" and both buttons stay disabled.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;

/**
 * Previous / next buttons around a "page / pages" label for a Paginator. A page turn fires a
 * ChangeEvent from this component, so the owner can redraw its content. Call update() when the
 * paginator changed from elsewhere.
 */
public class PaginatorComponent extends Table {

    private Paginator paginator;

    private AstraXButton previousButton;
    private AstraXButton nextButton;
    private Label pageLabel;

    public PaginatorComponent(ComponentFactory componentFactory) {
        super(componentFactory.getSkin());

        previousButton = new AstraXButton(componentFactory, "icon_inline_arrow_left", "primary-no-check");
        previousButton.setCanCheck(false);
        previousButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The isDisabled check keeps a click on a button that update() disabled from
                // moving the page. For example, on page 1 of 3 a click on previous does nothing.
                if (paginator != null && !previousButton.isDisabled()) {
                    paginator.previousPage();
                    pageChanged();
                }
            }
        });

        nextButton = new AstraXButton(componentFactory, "icon_inline_arrow_right", "primary-no-check");
        nextButton.setCanCheck(false);
        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (paginator != null && !nextButton.isDisabled()) {
                    paginator.nextPage();
                    pageChanged();
                }
            }
        });

        pageLabel = new Label("", componentFactory.getSkin(), "default-no-bg");
        pageLabel.setAlignment(Align.center);

        add(previousButton);
        add(pageLabel).minWidth(60).padLeft(10).padRight(10);
        add(nextButton);

        // No paginator is set yet, so this takes update()'s null branch and starts the widget
        // disabled.
        update();
    }

    public void setPaginator(Paginator paginator) {
        this.paginator = paginator;
        update();
    }

    /**
     * Shows the paginator's page and disables the buttons that lead nowhere.
     */
    public void update() {
        if (paginator == null) {
            pageLabel.setText("-");
            previousButton.setDisabled(true);
            nextButton.setDisabled(true);
            return;
        }
        int page = paginator.getCurrentPage();
        int pages = paginator.getMaxPages();
        pageLabel.setText(page + " / " + pages);
        // Pages count from 1. On page 1 of 3, previous is disabled and next is enabled. On page 3
        // of 3, next is disabled. With 0 pages, both are disabled.
        previousButton.setDisabled(page <= 1);
        nextButton.setDisabled(page >= pages);
    }

    private void pageChanged() {
        // update() runs before the event, so listeners see the label and buttons already showing
        // the new page.
        update();
        // The event comes from the libGDX pool and is freed right after fire(), so handlers must
        // not keep a reference to it.
        ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
        fire(changeEvent);
        Pools.free(changeEvent);
    }
}
