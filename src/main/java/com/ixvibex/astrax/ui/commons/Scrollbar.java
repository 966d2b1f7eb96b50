/*
 * A compact scrollbar widget that tracks an integer position from 0 to max and shows it as a thumb
 * image inside a group placed between a previous and a next button. Button clicks, drags over the
 * widget and mouse-wheel scrolling each step the position by one. After each step,
 * applyActionsToScrollbar animates the thumb, and a pooled ChangeEvent tells outside listeners.
 * setDirection rebuilds the table as a row or a column. sizeChanged and updateScrollbarSize then
 * fit the scroll area and the thumb to the new bounds, so the thumb position depends on the
 * orientation and on max being set.
 */
package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.ReactiveColor;
import com.ixvibex.astrax.util.Vector2i;

import java.util.Objects;

public class Scrollbar extends Table {

    ComponentFactory factory;

    // Orientation information
    // Two options possible, vertical orientation (0, value) or horizontal orientation (value, 0)
    Vector2i direction = new Vector2i(0, 1);

    // Offset value for the scrollbar
    int offset = 0;
    /**
     * Highest reachable offset, so the bar has max + 1 positions; while it is 0,
     * applyActionsToScrollbar leaves the thumb where it is.
     */
    int max = 0;

    AstraXButton nextButton;
    AstraXButton prevButton;
    /**
     * Holds the thumb as a child, so the thumb moves in the scroll area's own coordinates; it is
     * placed as a table cell between the two buttons.
     */
    Group scrollArea;
    Image scrollbar;
    /**
     * Not added as a child; sizeChanged sizes it and drawChildren positions and draws it by hand.
     */
    Image background;

    Scrollbar.ScrollbarStyle style;


    /**
     * Skin-loaded style; the ReactiveColor fields are read through their UP, CHECKED and
     * CHECKED_OVER states to tint the thumb and the background.
     */
    public static class ScrollbarStyle {
        AstraXButton.AstraXButtonStyle nextButtonStyle;
        Drawable nextInlineIcon;

        AstraXButton.AstraXButtonStyle previousButtonStyle;
        Drawable previousInlineIcon;
        Drawable scrollbar;
        ReactiveColor scrollBarColor;
        Drawable background;
        ReactiveColor backgroundColor;
        ReactiveColor backgroundfocusColor;
    }

    public Scrollbar(ComponentFactory componentFactory, String style)
    {
        super(componentFactory.getSkin());
        this.factory = componentFactory;

        // Drag and wheel input both adjust the offset, animate the thumb, play the click sound and
        // fire a ChangeEvent, in that order.
        this.addListener(new DragListener() {

            // Carries the unused part of the drag delta across drag events; each event takes at
            // most one step, so a single delta of 10 gives one step and leaves 6 for the next
            // event.
            float dragAccumulated = 0;

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                super.drag(event, x, y, pointer);

                if(isDragging()) {
                    if (direction.y == 1) {

                        // The drag step fires each time the accumulated delta reaches 4, so
                        // fractional deltas add up to a step; dragging up moves
                        // to the previous offset.
                        dragAccumulated += getDeltaY();
                        if (dragAccumulated >= 4) {
                            dragAccumulated -= 4;
                            previous();
                            applyActionsToScrollbar();
                            factory.playUISound("button_click2");

                            ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
                            Scrollbar.this.fire(changeEvent);
                            Pools.free(changeEvent);
                        } else if (dragAccumulated <= -4) {
                            dragAccumulated += 4;
                            next();
                            applyActionsToScrollbar();
                            factory.playUISound("button_click2");

                            ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
                            Scrollbar.this.fire(changeEvent);
                            Pools.free(changeEvent);
                        }
                    } else if (direction.x == 1) {
                        // Horizontal drags run the other way from vertical ones: a positive delta
                        // (moving right) goes to next.
                        dragAccumulated += getDeltaX();
                        if (dragAccumulated >= 4) {
                            dragAccumulated -= 4;
                            next();
                            applyActionsToScrollbar();
                            factory.playUISound("button_click2");

                            // The pooled event is freed right after fire returns, so listeners
                            // must not keep a reference to it.
                            ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
                            Scrollbar.this.fire(changeEvent);
                            Pools.free(changeEvent);
                        } else if (dragAccumulated <= -4) {
                            dragAccumulated += 4;
                            previous();
                            applyActionsToScrollbar();
                            factory.playUISound("button_click2");

                            ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
                            Scrollbar.this.fire(changeEvent);
                            Pools.free(changeEvent);
                        }
                    }
                }
            }

            @Override
            public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
                // A positive amountY steps back and a negative one steps forward; returning true
                // marks the wheel event as handled only when a step was attempted.
                if (amountY > 0) {
                    previous();
                    applyActionsToScrollbar();
                    factory.playUISound("button_click2");

                    ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
                    Scrollbar.this.fire(changeEvent);
                    Pools.free(changeEvent);

                    return true;
                }
                else if (amountY < 0) {
                    next();
                    applyActionsToScrollbar();
                    factory.playUISound("button_click2");

                    ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
                    Scrollbar.this.fire(changeEvent);
                    Pools.free(changeEvent);

                    return true;
                }
                return false;
            }
        });

        // A click on the widget toggles stage scroll focus. Wheel events are delivered to the
        // scroll-focus actor, and draw uses the focus state to choose colours.
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                obtainScrollFocus();
            }
        });

        scrollArea = new Group();

        nextButton = new AstraXButton(componentFactory, "primary");
        nextButton.setCanCheck(false);
        nextButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                next();
                applyActionsToScrollbar();

                ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
                Scrollbar.this.fire(changeEvent);
                Pools.free(changeEvent);
            }
        });

        prevButton = new AstraXButton(componentFactory, "primary");
        prevButton.setCanCheck(false);
        prevButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Acts only when the listener's actor is prevButton itself.
                if(Objects.equals(event.getListenerActor(), prevButton))
                {
                    previous();
                    applyActionsToScrollbar();

                    ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
                    Scrollbar.this.fire(changeEvent);
                    Pools.free(changeEvent);
                }
            }
        });

        scrollbar = new Image(componentFactory.getSkin().getPatch("background_rect"));
        scrollbar.setColor(Color.GOLD);

        background = new Image(componentFactory.getSkin().getPatch("background_rect_outline_icon"));
        background.setColor(Color.BLUE);

        // Replaces the scrollbar and background images created above with ones built from the
        // style. This must run before the thumb is added to scrollArea, otherwise the earlier
        // thumb would be the one shown.
        setStyle(componentFactory.getSkin().get(style, Scrollbar.ScrollbarStyle.class));

        scrollArea.addActor(scrollbar);

        // With max still 0 this adds no action; setDirection then lays out the default horizontal
        // row.
        applyActionsToScrollbar();
        setDirection(1, 0);
    }

    public ScrollbarStyle getStyle() {
        return style;
    }

    /**
     * Swaps in new Image objects instead of restyling the old ones, so calling this after
     * construction leaves the thumb already in scrollArea in place. The arrow icons set here are
     * overwritten by the next setDirection call.
     */
    public void setStyle(Scrollbar.ScrollbarStyle style) {
        this.style = style;
        this.nextButton.setStyle(style.nextButtonStyle);
        this.prevButton.setStyle(style.nextButtonStyle);

        scrollbar = new Image(style.scrollbar);
        scrollbar.setColor(style.scrollBarColor.getColor(ReactiveColor.ReactiveState.UP));
        background = new Image(style.background);
        background.setColor(style.backgroundColor.getColor(ReactiveColor.ReactiveState.UP));

        nextButton.setInlineIcon(factory.getSkin().getDrawable("icon_inline_arrow_up"));
        prevButton.setInlineIcon(factory.getSkin().getDrawable("icon_inline_arrow_down"));
    }

    /**
     * Clears every cell and re-adds the buttons and the scroll area. For example, (1, 0) gives the
     * row prev, area, next, with the area growing in width, and (0, 1) gives a column with the
     * area growing in height.
     */
    public void setDirection(int x, int y)
    {
        // Prohibit diagonal scroll
        if(x == 1 && y == 1)
            return;

        this.clear();

        if(x > 0) {
            direction.set(1, 0);
            nextButton.setInlineIcon(factory.getSkin().getDrawable("icon_inline_arrow_right"));
            prevButton.setInlineIcon(factory.getSkin().getDrawable("icon_inline_arrow_left"));
            this.add(prevButton);
            this.add(scrollArea).growX();
            this.add(nextButton);
            this.pack();
        }

        if(y > 0)
        {
            direction.set(0, 1);
            nextButton.setInlineIcon(factory.getSkin().getDrawable("icon_inline_arrow_down"));
            prevButton.setInlineIcon(factory.getSkin().getDrawable("icon_inline_arrow_up"));
            this.add(prevButton);
            this.row();
            this.add(scrollArea).growY();
            this.row();
            this.add(nextButton);
            this.pack();
        }
    }

    @Override
    protected void sizeChanged()
    {
        super.sizeChanged();

        float width = this.getWidth();
        float height = this.getHeight();
        background.setSize(width, height);

        // Leaves room for two button widths along the scroll axis only. For a horizontal bar 300
        // wide with 30-wide buttons, the area may grow to at most 240 wide, while its height limit
        // stays the full height.
        float scrollWidth  = width  - (prevButton.getWidth() * 2 * direction.x);
        float scrollHeight = height - (prevButton.getHeight() * 2 * direction.y);

        this.getCell(scrollArea).maxSize(scrollWidth, scrollHeight).minSize(prevButton.getWidth(), prevButton.getHeight());
        updateScrollbarSize();
    }

    /**
     * Sizes the thumb to the area's preferred length divided by max + 1, clamped between 28 and
     * the full length. For example, a length of 200 with max 4 gives 40, and with max 19 it gives
     * 10, which is raised to 28.
     */
    private void updateScrollbarSize()
    {
        if(direction.x > 0 && max > 0)
        {
            float scrollBarWidth = MathUtils.clamp(this.getCell(scrollArea).getPrefWidth() / (max + 1), 28,this.getCell(scrollArea).getPrefWidth());
            if(max > 1) {
                scrollbar.setSize(scrollBarWidth, prevButton.getHeight());
                scrollbar.setAlign(Align.center);
                scrollbar.setOrigin(this.getCell(scrollArea).getPrefWidth() / 2f, this.getCell(scrollArea).getPrefHeight() / 2f);
            }
            else
            {
                scrollbar.setSize(scrollBarWidth, prevButton.getHeight());
            }
        }
        else if(direction.y > 0)
        {
            float scrollBarHeight = MathUtils.clamp(this.getCell(scrollArea).getPrefHeight() / (max + 1), 28,this.getCell(scrollArea).getPrefHeight());
            if(max > 0) {
                scrollbar.setSize(prevButton.getWidth(), scrollBarHeight);
                scrollbar.setAlign(Align.center);
                scrollbar.setOrigin(this.getCell(scrollArea).getPrefWidth() / 2f, this.getCell(scrollArea).getPrefHeight() / 2f);
            }
            else
            {
                scrollbar.setSize(prevButton.getWidth(), scrollBarHeight);
            }
        }
    }

    /**
     * Clamps the current offset into the new range, so lowering max from 10 to 3 moves an offset
     * of 7 to 3. Then it resizes and re-animates the thumb without firing a ChangeEvent.
     */
    public void setMax(int max)
    {
        this.max = max;
        this.offset = MathUtils.clamp(offset,0, this.max);
        updateScrollbarSize();
        applyActionsToScrollbar();
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Stores the value as given and animates the thumb; no ChangeEvent is fired, so only user
     * input notifies listeners.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        applyActionsToScrollbar();
    }

    /**
     * Only changes the number; callers animate the thumb and fire the event themselves.
     */
    public void next()
    {
        offset = MathUtils.clamp(offset + 1,0, max);
    }

    public void previous()
    {
        offset = MathUtils.clamp(offset - 1,0, max);
    }


    private void obtainScrollFocus()
    {
        if(!this.hasScrollFocus()) {
            getStage().setScrollFocus(this);
        } else {
            getStage().setScrollFocus(null);
        }
    }

    /**
     * Queues a 0.2-second pow2 move toward the position offset / (max + 1) along the area. For
     * example, offset 2, max 4 and width 200 give x = 80. Vertically the position is measured down
     * from the top edge and then lowered by the thumb's height, so offset 0 puts the thumb flush
     * with the top.
     */
    public void applyActionsToScrollbar()
    {
        if(direction.x > 0 && max > 0) {
            scrollbar.addAction(Actions.moveTo((offset / (float) (max + 1)) * scrollArea.getWidth(), 0, 0.2f, Interpolation.pow2));
        }
        else if(direction.y > 0 && max > 0)
        {
            scrollbar.addAction(Actions.moveTo(0, (scrollArea.getHeight() - (offset / (float) (max + 1)) * scrollArea.getHeight()) - scrollbar.getHeight(), 0.2f, Interpolation.pow2));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Colours are set after drawing, so a change of scroll focus shows from the following
        // frame.
        super.draw(batch, parentAlpha);

        if(this.hasScrollFocus())
        {
            scrollbar.setColor(style.scrollBarColor.getColor(ReactiveColor.ReactiveState.CHECKED_OVER));
            background.setColor(style.backgroundColor.getColor(ReactiveColor.ReactiveState.CHECKED));
        }
        else
        {
            scrollbar.setColor(style.scrollBarColor.getColor(ReactiveColor.ReactiveState.UP));
            background.setColor(style.backgroundColor.getColor(ReactiveColor.ReactiveState.UP));
        }
    }

    @Override
    protected void drawChildren (Batch batch, float parentAlpha) {
        // Drawn before the children so it sits beneath the buttons and the thumb.
        background.setPosition(this.getX(), this.getY());
        background.draw(batch, parentAlpha);
        super.drawChildren(batch, parentAlpha);
    }
}
