/*
 * A list entry for one navigation bookmark that shows its icon and name, with inline remove and
 * edit buttons. The bookmark rides along as the actor's user object: update only refreshes what is
 * shown, so callers also set the user object, and the two click handlers cast it back and pass it
 * to the registered BookmarkButtonListener. setDisabled also disables both inner buttons, and
 * their handlers return early while disabled. When they do act, they stop the click so it does not
 * also reach this enclosing button.
 */
package com.ixvibex.astrax.ui.game.menu.map.bookmarks;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationBookmark;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;
import com.ixvibex.astrax.ui.commons.buttons.CompositeButton;
import com.ixvibex.astrax.ui.commons.buttons.StaticIcon;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;

public class BookmarkButton extends CompositeButton {

    /**
     * Field initializers run after super(factory) returns, so this sees the componentFactory value
     * the super constructor left.
     */
    private AstraXLabel nameValue = new AstraXLabel(componentFactory, "", "header2", null);

    private StaticIcon icon;

    private AstraXButton editButton;
    private AstraXButton removeButton;

    private BookmarkButtonListener bookmarkButtonListener;


    public BookmarkButton(ComponentFactory factory) {
        super(factory);
        // With touch disabled, a hit on the label falls through to the composite button, so
        // clicking the name still presses the button.
        nameValue.setTouchable(Touchable.disabled);
        nameValue.setEllipsis(true);

        icon = new StaticIcon(componentFactory.getSkin(), "secondary-32x32");
        icon.setTouchable(Touchable.disabled);


        editButton = new AstraXButton(componentFactory, "icon_inline_edit", "primary");
        editButton.setCanCheck(false);
        // Returns before stopping the event when disabled, so a click on a disabled edit icon
        // still bubbles up like a click on the button body.
        editButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(editButton.isDisabled()){
                    return;
                }
                // Stopping here keeps the click from also reaching this composite button and
                // changing its checked state.
                event.setBubbles(false);
                event.stop();
                if(getListener() != null){
                    // The user object is null on an empty slot, but such slots are kept disabled,
                    // so the early return above runs first.
                    getListener().onEditButtonClicked((NavigationBookmark) getUserObject());
                }
            }
        });
        removeButton = new AstraXButton(componentFactory, "icon_inline_trash", "control-red");
        removeButton.setCanCheck(false);
        removeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(removeButton.isDisabled()){
                    return;
                }
                event.setBubbles(false);
                event.stop();
                if(getListener() != null){
                    getListener().onDeleteButtonClicked((NavigationBookmark) getUserObject());
                }
            }
        });

        addValue(removeButton).size(32).padRight(5).center();
        addValue(editButton).size(32).padRight(20).center();
        addValue(icon).size(32).center();
        // The name is capped at 150 wide; with ellipsis on, a longer name is cut short instead of
        // widening the entry.
        addValue(nameValue).maxWidth(150).center();

        pack();
        centerBackground();
    }

    public BookmarkButtonListener getListener() {
        return bookmarkButtonListener;
    }

    public void setListener(BookmarkButtonListener bookmarkButtonListener) {
        this.bookmarkButtonListener = bookmarkButtonListener;
    }

    public AstraXButton getEditButton() {
        return editButton;
    }

    public AstraXButton getRemoveButton() {
        return removeButton;
    }

    /**
     * Passing null clears the shown name and icon. This only changes what is drawn and does not
     * touch the user object.
     */
    public void update(NavigationBookmark navigationBookmark){
        if(navigationBookmark != null){
            nameValue.setText(navigationBookmark.name);
            icon.setInlineIcon(navigationBookmark.icon);
        } else {
            nameValue.setText("");
            // The cast selects the Drawable overload of setInlineIcon, since a bare null could
            // match more than one overload.
            icon.setInlineIcon((Drawable) null);
        }
    }

    @Override
    public void setDisabled(boolean disabled) {
        // Inner buttons are disabled along with the entry, so their click handlers ignore clicks
        // while the slot is empty.
        editButton.setDisabled(disabled);
        removeButton.setDisabled(disabled);

        super.setDisabled(disabled);
    }

    /**
     * Each callback receives the bookmark stored as this button's user object.
     */
    public interface BookmarkButtonListener{
        void onDeleteButtonClicked(NavigationBookmark navBookmark);
        void onEditButtonClicked(NavigationBookmark navBookmark);
    }
}
