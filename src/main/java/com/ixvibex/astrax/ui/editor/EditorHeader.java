/*
 * Builds the editor's top bar in one table row. The row holds a dropdown menu bar, a status group
 * with a ship icon and the checklist status, and a hint label. The File, Edit, View and Satellite
 * menus take their labels from translation keys, and their entries run actions held by the
 * EditorComponent. updateShipStatus forwards messages to the checklist status. setDisplayedHint
 * restyles the label by message type and adds a growl animation.
 */
package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.menu.DropdownMenu;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.SelectBoxWrapper;
import com.ixvibex.astrax.ui.editor.actions.EmptyAction;
import com.ixvibex.astrax.ui.editor.header.CheckListStatus;
import com.ixvibex.astrax.util.animation.Tweening;

import java.util.List;

public class EditorHeader extends SimplePanel {

    private IconLabel messageLabel;
    private DropdownMenu topDropDown;
    private EditorComponent editorComponent;
    private CheckListStatus checkListStatus;

    public EditorHeader(ComponentFactory componentFactory, EditorComponent editor) {
        super(componentFactory, "default", "window-header");
        // Table padding order is top, left, bottom, right: 5 above and below, 2 at the sides.
        pad(5, 2, 5, 2);

        this.editorComponent = editor;
        // Shows the placeholder text until setDisplayedHint replaces it.
        messageLabel = new IconLabel(componentFactory, "empty");
        messageLabel.pack();

        topDropDown = new DropdownMenu(componentFactory);

        // Apart from New, the entries take the component's action objects as they stand during
        // this constructor, so those fields must be set before the header is built.
        topDropDown.addDropDown(getTranslation("spacecraft_editor_file"),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_file_new"), new Runnable() {
                    @Override
                    public void run() {
                        // The qualified this reads the header's field from inside the anonymous
                        // Runnable when the entry runs.
                        EditorHeader.this.editorComponent.showNewCraftDialog();
                    }
                }),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_file_save"), editorComponent.saveAction),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_file_save_as"), editorComponent.saveToFileAction),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_file_load"), editorComponent.loadFromFileAction),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_file_quit"), editorComponent.quitEditorAction));

        // Every Edit entry is an EmptyAction bound to the component.
        topDropDown.addDropDown(getTranslation("spacecraft_editor_edit"),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_edit_undo"), new EmptyAction(editorComponent)),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_edit_redo"), new EmptyAction(editorComponent)),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_edit_cut"), new EmptyAction(editorComponent)),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_edit_copy"), new EmptyAction(editorComponent)),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_edit_paste"), new EmptyAction(editorComponent))
        );

        topDropDown.addDropDown(getTranslation("spacecraft_editor_view"),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_view_grid"), editorComponent.showViewSettingsAction),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_view_log"), editorComponent.showLogModalAction));

        topDropDown.addDropDown(getTranslation("spacecraft_editor_satellite"),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_satellite_checklist"), editorComponent.showCheckListModalAction),
                new SelectBoxWrapper(getTranslation("spacecraft_editor_satellite_statistics"), editorComponent.showSatelliteModalAction));

        // Sizing to the button row gives the table the menu bar's real extent. The position puts
        // its bottom edge one bar height below the top of the screen.
        topDropDown.setSize(topDropDown.getButtons().getWidth(), topDropDown.getButtons().getHeight());
        topDropDown.setPosition(0, Gdx.graphics.getHeight() - topDropDown.getButtons().getHeight());

        // No row() calls follow, so the menu, the status group and the label sit side by side in a
        // single row.
        add(topDropDown).pad(0).fill();

        checkListStatus = new CheckListStatus(componentFactory);

        HorizontalGroup statusGroup = new HorizontalGroup();
        statusGroup.pad(0, 5, 0, 5);
        statusGroup.space(5);

        Image shipIcon = new Image(componentFactory.getSkin(), "icon_inline_ship");
        shipIcon.setSize(24, 24);
        statusGroup.addActor(shipIcon);
        statusGroup.addActor(checkListStatus);

        add(statusGroup).center().padLeft(10).padRight(10);

        add(messageLabel).top().center();
        // Runs after all three cells are added, so the panel takes the preferred size of the whole
        // row.
        pack();
    }

    public void updateShipStatus(List<Message> messages) {
        checkListStatus.update(messages);
    }

    public void setDisplayedHint(Message message) {
        // The message type names the IconLabelStyle to look up in the skin, so each type needs a
        // matching style registered there.
        messageLabel.setStyle(getSkin().get(message.getType().toIconLabelStyle(), IconLabel.IconLabelStyle.class));
        messageLabel.setText(message.getMessage());
        // A new action is added for every hint, and earlier ones are not removed.
        messageLabel.addAction(Tweening.getGrowlAnimation(7f));
    }

    public DropdownMenu getTopDropDown() {
        return topDropDown;
    }
}
