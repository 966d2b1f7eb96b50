/*
 * A paged grid of bookmark buttons plus a modal for editing a bookmark. A Palette holds the
 * bookmark list, and its producer callbacks create, fill and clear the button slots as the content
 * changes. Delete and edit clicks come back from the buttons through BookmarkButtonListener, and
 * selection changes are reported as tracking. Edit loads the form and shows the modal. Submit
 * writes into the same bookmark object and reports it as modified. Each list change calls
 * updateToContent and then pack.
 */
package com.ixvibex.astrax.ui.game.menu.map.bookmarks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationBookmark;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.DefaultFormListener;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.Modal;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;
import com.ixvibex.astrax.ui.editor.Palette;

import java.util.List;
import java.util.Map;

public class ManageBookmarksPanel extends SimplePanel implements BookmarkButton.BookmarkButtonListener {
    private static int DEFAULT_COLUMNS = 2;

    private Palette<BookmarkButton, NavigationBookmark> bookmarks;

    private PaginatorComponent paginatorComponent;

    private EditBookmarkFormContainer editBookmarkFormContainer;
    private Modal<EditBookmarkFormContainer> editBookmarkPanelModal;

    private ManageBookmarksListener listener;
    private NavigationBookmark editingBookmark;


    public ManageBookmarksPanel(ComponentFactory componentFactory) {
        super(componentFactory, "default", null);

        bookmarks = new Palette<>(componentFactory);
        bookmarks.top();
        int bookmarkWidth = 356;
        int bookmarkHeight = 77;
        // The int cast applies to the scaled size before dividing. For a 1920x1080 screen:
        // 356*1.2f gives 427, so 1920/427 = 4 columns; 77*1.2 gives 92, so (1080-300)/92 = 8 rows,
        // and 8*4 = 32 bookmarks per page.
        bookmarks.setColumns(Gdx.graphics.getWidth() / (int) (bookmarkWidth * 1.2f));
        bookmarks
                .setIconCount((Gdx.graphics.getHeight() - 300) / (int) (bookmarkHeight*1.2) * bookmarks.getColumns());

        bookmarks.setButtonProducer(new Palette.ButtonUpdater<BookmarkButton, NavigationBookmark>() {
            @Override
            public BookmarkButton createButton(ComponentFactory componentFactory, String button_style) {
                BookmarkButton bookmarkButton = new BookmarkButton(componentFactory);
                bookmarkButton.setListener(ManageBookmarksPanel.this);
                // New slots start disabled with no user object, so their inner buttons ignore
                // clicks until updateButton fills them.
                bookmarkButton.setDisabled(true);
                return bookmarkButton;
            }
            @Override
            public void updateButton(BookmarkButton item, NavigationBookmark navigationBookmark) {
                item.update(navigationBookmark);
                item.setUserObject(navigationBookmark);
                // The checked state mirrors isTracked, so the tracked bookmark shows as selected.
                item.setChecked(navigationBookmark.isTracked);
                item.setDisabled(false);
            }

            @Override
            public void resetButton(BookmarkButton item) {
                // Empty slots are cleared and disabled rather than removed, which keeps the grid
                // shape the same on every page.
                item.update(null);
                item.setUserObject(null);
                item.setChecked(false);
                item.setDisabled(true);
            }
        });

        bookmarks.setButtonGroup(null);
        bookmarks.fillWithButtons(null);
        bookmarks.setListener(new Palette.PaletteListener<NavigationBookmark>() {
            @Override
            public void onSelectedChanged(NavigationBookmark navigationBookmark) {
                // A selection change in the grid is reported to the outside listener as tracking
                // that bookmark.
                if(getListener() != null){
                    getListener().onBookmarkTracked(navigationBookmark);
                }
            }
        });

        paginatorComponent = new PaginatorComponent(componentFactory);
        paginatorComponent.setPaginator(bookmarks);


        editBookmarkFormContainer = new EditBookmarkFormContainer(componentFactory);
        editBookmarkPanelModal = new Modal<>(componentFactory, editBookmarkFormContainer);
        editBookmarkPanelModal.setHeaderText("Edit Bookmark");
        editBookmarkPanelModal.setHeaderIcon("icon_inline_edit");
        editBookmarkPanelModal.pack();

        editBookmarkFormContainer.getFormController().addListener(new DefaultFormListener() {
            @Override
            public void onFormSubmit(AbstractForm form) {
                super.onFormSubmit(form);
                // storeInto changes the very object shown in the grid, and the listener receives
                // that same instance.
                editBookmarkFormContainer.getEditBookmarkPanel().storeInto(editingBookmark);
                if(listener != null){
                    listener.onBookmarkModified(editingBookmark);
                }
            }

            @Override
            public void onFormReset(AbstractForm form) {
                super.onFormReset(form);
                // This reloads the bookmark last passed to update, which drops any edits not yet
                // applied.
                editBookmarkFormContainer.getEditBookmarkPanel().resetForm();
            }

            @Override
            public void onFormCancel(AbstractForm form) {
                super.onFormCancel(form);
                // The back button hides the modal. Its form keeps whatever values were loaded into
                // it.
                editBookmarkPanelModal.hide();
            }
        });

        Table bookmarkTable = new Table();
        bookmarkTable.add(bookmarks).top();
        bookmarkTable.row();
        bookmarkTable.add(paginatorComponent).padTop(15).top();
        bookmarkTable.pack();

        addValue(bookmarkTable).top();
        pack();
    }

    public ManageBookmarksListener getListener() {
        return listener;
    }

    public void setListener(ManageBookmarksListener listener) {
        this.listener = listener;
    }

    /**
     * Only the map's values are used, so the keys are ignored and the order follows the map's
     * iteration order.
     */
    public void setBookmarks(Map<String, NavigationBookmark> bookmarks) {
        this.bookmarks.setItems(bookmarks.values());
        this.bookmarks.updateToContent();
        pack();
    }

    public void setBookmarks(List<NavigationBookmark> bookmarks) {
        this.bookmarks.setItems(bookmarks);
        this.bookmarks.updateToContent();
        pack();
    }

    public void updateToContent() {
        bookmarks.updateToContent();
        pack();
    }

    public void addBookmark(NavigationBookmark bookmark) {
        bookmarks.addItem(bookmark);
        bookmarks.updateToContent();
        pack();
    }

    /**
     * The parameter shadows the field, so the grid has to be reached through this.bookmarks.
     */
    public void removeBookmark(NavigationBookmark bookmarks) {
        this.bookmarks.removeItem(bookmarks);
        this.bookmarks.updateToContent();
        pack();
    }

    @Override
    public void onDeleteButtonClicked(NavigationBookmark navigationBookmark) {
        // The bookmark is removed from the grid first, and only then is the listener told about
        // it.
        removeBookmark(navigationBookmark);
        if(getListener() != null){
            getListener().onBookmarkRemoved(navigationBookmark);
        }
    }

    @Override
    public void onEditButtonClicked(NavigationBookmark navigationBookmark) {
        // Remembered so that a later form submit knows which bookmark object to write into.
        editingBookmark = navigationBookmark;
        if(editingBookmark != null){
            editBookmarkFormContainer.getEditBookmarkPanel().update(navigationBookmark);
            if(!editBookmarkPanelModal.hasParent()){
                // The modal is added to the stage only once. This panel must already be on a
                // stage, or getStage() is null here.
                getStage().addActor(editBookmarkPanelModal);
            }
            // toFront keeps a modal that was added earlier drawing above anything added to the
            // stage after it.
            editBookmarkPanelModal.toFront();
            editBookmarkPanelModal.show();
        }
    }

    /**
     * onBookmarkModified receives the same instance that storeInto just changed in place.
     */
    public interface ManageBookmarksListener{
        void onBookmarkRemoved(NavigationBookmark bookmark);
        void onBookmarkModified(NavigationBookmark editingBookmark);
        void onBookmarkTracked(NavigationBookmark navigationBookmark);
    }
}
