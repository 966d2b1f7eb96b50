package com.ixvibex.astrax.ui.commons.menu;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.util.animation.Tweening;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu bar: a row of title buttons, each opening a list of entries below it (on top of the
 * stage). Picking an entry closes the list and runs the entry's Runnable; opening one list closes
 * the others.
 */
public class DropdownMenu extends AstraXComponent {

    private Table buttons;
    private List<SimplePanel> dropDowns = new ArrayList<>();

    public DropdownMenu(ComponentFactory componentFactory) {
        super(componentFactory);
        buttons = new Table();
        add(buttons).left().top();
    }

    /**
     * Adds a title button and its list; each entry shows its label and runs its payload.
     */
    @SafeVarargs
    public final void addDropDown(String title, SelectBoxWrapper<? extends Runnable>... entries) {
        final AstraXTextButton titleButton = new AstraXTextButton(componentFactory, title, "dropDown");
        titleButton.setCanCheck(false);

        final SimplePanel dropDown = new SimplePanel(componentFactory, "list", "selectbox-body");
        for (SelectBoxWrapper<? extends Runnable> entry : entries) {
            // The payload is read once here, when the list is built.
            final Runnable runnable = entry.getPayload();
            AstraXTextButton entryButton = new AstraXTextButton(componentFactory, entry.toString(), "selectbox");
            entryButton.setCanCheck(false);
            entryButton.setSquishable(false);
            entryButton.setButtonAction(CustomAction.get(new Runnable() {
                @Override
                public void run() {
                    // The list starts closing before the entry's action runs.
                    hide(dropDown);
                    runnable.run();
                }
            }));
            dropDown.addValue(entryButton).fillX();
            dropDown.row();
        }
        dropDown.pack();
        dropDown.setVisible(false);
        // The list starts hidden and ignores touches.
        dropDown.setTouchable(Touchable.disabled);
        dropDowns.add(dropDown);
        // The list starts as a child of the menu. The first show with a stage moves it to the
        // stage, because Group.addActor takes it from its old parent.
        addActor(dropDown);

        titleButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The super call keeps ClickListener's press and over state correct.
                super.clicked(event, x, y);
                if (dropDown.isVisible()) {
                    hide(dropDown);
                } else {
                    show(dropDown, titleButton);
                }
            }
        });

        buttons.add(titleButton);
        buttons.pack();
        pack();
    }

    /**
     * The row of title buttons.
     */
    public Table getButtons() {
        return buttons;
    }

    private void show(SimplePanel dropDown, Actor titleButton) {
        // Only one list is open at a time.
        for (SimplePanel other : dropDowns) {
            if (other != dropDown && other.isVisible()) hide(other);
        }
        // The list goes on top of the whole stage, right below the title button, so actors laid
        // out after the menu neither cover it nor take its clicks.
        Stage stage = getStage();
        if (stage != null) {
            // The title button's bottom-left corner in stage coordinates. For example, a button at
            // y 500 and a list 120 high put the list at y 380, with its top on the button's
            // bottom.
            Vector2 position = titleButton.localToStageCoordinates(new Vector2(0, 0));
            stage.addActor(dropDown);
            dropDown.setPosition(position.x, position.y - dropDown.getHeight());
        } else {
            // Without a stage, the list is placed in the menu's own coordinates, below the title
            // button.
            dropDown.setPosition(buttons.getX() + titleButton.getX(), buttons.getY() + titleButton.getY() - dropDown.getHeight());
        }
        dropDown.toFront();
        dropDown.addAction(Tweening.getDropDownFadeIn(0.1f));
    }

    private void hide(SimplePanel dropDown) {
        // This stops a running fade-in, so the fade-out does not mix with it.
        dropDown.clearActions();
        dropDown.addAction(Tweening.getDropDownFadeOut(0.2f));
    }
}
