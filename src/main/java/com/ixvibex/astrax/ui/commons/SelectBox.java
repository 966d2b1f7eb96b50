/*
 * A drop-down button that shows one value picked from a list of wrapped items. Items are gathered
 * with setContents, addToContents or addToContent, but they appear only after updateToContent
 * rebuilds the entry buttons inside a panel child. Clicking the box fades the panel in or out and
 * tracks that in expanded. Clicking an entry copies the text of the ButtonGroup's checked button
 * onto the box and fades the panel out. The entries sit in a ButtonGroup that allows zero or one
 * checked button.
 */
package com.ixvibex.astrax.ui.commons;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.ButtonGroup;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.util.animation.Tweening;

import java.util.ArrayList;
import java.util.List;

public class SelectBox<E> extends AstraXTextButton
{
    private ComponentFactory factory;
    private ButtonGroup<AstraXTextButton> buttonSelection = new ButtonGroup<>();
    private SimplePanel dropDown;

    private List<SelectBoxWrapper<E>> contents = new ArrayList<>();

    private ClickListener hideListener;
    private boolean expanded = false;
    /**
     * Widest entry seen so far; it only ever grows and stays -1 until updateToContent adds an
     * entry.
     */
    private int maxWidth = -1;

    public SelectBox(ComponentFactory componentFactory)
    {
        super(componentFactory, null, "dropDown");
        this.factory = componentFactory;

        setCanCheck(false);

        buttonSelection.setMinCheckCount(0);
        buttonSelection.setMaxCheckCount(1);
        buttonSelection.setUncheckLast(true);

        // Replaces the inherited click listener with one that stops events bubbling past this box.
        this.removeListener(clickListener);

        this.clickListener = new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (SelectBox.this.isDisabled()) return false;
                event.setBubbles(false);
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                event.setBubbles(false);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);
                if (SelectBox.this.isDisabled()) return;
                event.setBubbles(false);
                // Play UI Hover Sound
                if(style.buttonSounds.soundOver != null)
                    if(pointer < 0){
                        factory.playUISound(style.buttonSounds.soundOver);
                    }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {


                if (SelectBox.this.isDisabled()) return;
                if(expanded) {
                    expanded = false;
                    dropDown.addAction(Tweening.getDropDownFadeOut(0.3f));

                } else {
                    expanded = true;
                    dropDown.toFront();
                    // Anchors the panel's top-left corner at the box's own origin, so the list
                    // hangs below the box.
                    dropDown.setPosition(0, 0, Align.topLeft);
                    dropDown.addAction(Tweening.getDropDownFadeIn(0.1f));
                }

                if (!isChecked()) {
                    label.addAction(Tweening.getSquish(1f, null));
                } else {
                    label.addAction(Tweening.getSquish(0.2f));
                }

                // The constructor disables checking, so this normally returns before toggling the
                // checked state.
                if (!canCheck()) return;
                setChecked(!isChecked(), true);
            }
        };
        this.addListener(clickListener);

        // Shared by every entry button; it reads the group's checked button rather than the
        // clicked one, and sets empty text when none is checked.
        hideListener = new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                event.setBubbles(false);

                if(buttonSelection.getChecked() != null)
                {
                    setText(buttonSelection.getChecked().getText());
                }
                else
                {
                    setText("");
                }

                dropDown.addAction(Tweening.getDropDownFadeOut(0.3f));
                event.handle();
            }
        };

        dropDown = new SimplePanel(componentFactory, "list", "selectbox-body");
        dropDown.setTouchable(Touchable.disabled);
        dropDown.setVisible(false);
        addActor(dropDown);
    }

    @Override
    public float getPrefWidth()
    {
        // Used by layout, so the box is sized to the widest entry rather than to its own label.
        return this.maxWidth;
    }

    /**
     * Removes the previous entry buttons from the panel and from the group before creating one
     * button per wrapper, labelled with its toString. Calling this after changing contents is
     * needed for the change to show.
     */
    public void updateToContent()
    {
        for(AstraXTextButton tg : buttonSelection.getButtons())
        {
            tg.remove();
        }
        buttonSelection.clear();

        for(SelectBoxWrapper<E> wrapper : contents)
        {
            AstraXTextButton entry = new AstraXTextButton(factory, wrapper.toString(), null, "selectbox");
            entry.setText(wrapper.toString());
            entry.addListener(hideListener);
            maxWidth = (int) Math.max(maxWidth,entry.getPrefWidth());
            buttonSelection.add(entry);
            dropDown.addValue(entry).center();
            dropDown.row();
        }

        dropDown.pack();
        invalidate();
    }

    /**
     * Replaces the list only; the panel keeps its old entries until updateToContent runs.
     */
    public void setContents(List<SelectBoxWrapper<E>> content)
    {
        this.contents.clear();
        this.contents.addAll(content);
    }

    public void addToContents(List<SelectBoxWrapper<E>> content)
    {
        this.contents.addAll(content);
    }

    public void addToContent(SelectBoxWrapper<E> content)
    {
        this.contents.add(content);
    }
}
