package com.ixvibex.astrax.ui.commons.text;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.action.CustomAction;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.ui.commons.buttons.ButtonGroup;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;

/**
 * Help pages: an index of entry titles on the left (one button per entry, preferredRows buttons
 * per column) and the chosen entry's title and text on the right, split into pages that fit the
 * text area. The first entry is shown after construct().
 */
public class Wiki extends SimplePanel {

    /**
     * One help page.
     */
    public static class WikiEntry {
        public final String title;
        public final String text;

        public WikiEntry(String title, String text) {
            this.title = title;
            this.text = text;
        }
    }

    /**
     * An empty array by default, so construct() before setEntries builds an empty index.
     */
    private WikiEntry[] entries = new WikiEntry[0];
    private int preferredRows = 10;

    private int textHeight = 400;
    private int indexWidth = 200;
    private int textWidth = 400;
    private int indexHeight = 400;

    private ButtonGroup<AstraXTextButton> indexButtons = new ButtonGroup<>();
    private AstraXLabel titleLabel;
    private AstraXLabel textLabel;
    private PaginatorComponent paginatorComponent;
    private TextPaginator textPaginator;

    public Wiki(ComponentFactory componentFactory) {
        super(componentFactory, "default", "tab-inner");

        indexButtons.setMinCheckCount(1);
        indexButtons.setMaxCheckCount(1);
        indexButtons.setUncheckLast(true);

        titleLabel = getHeader("");
        textLabel = new AstraXLabel(componentFactory, "");
        textLabel.setWrap(true);
        textLabel.setAlignment(Align.topLeft);

        paginatorComponent = new PaginatorComponent(componentFactory);
        textPaginator = new TextPaginator(textLabel, paginatorComponent);
        // Each page turn re-splits the text and then shows the current page.
        paginatorComponent.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                textPaginator.update();
            }
        });
    }

    public void setEntries(WikiEntry[] entries) {
        // The array is used as given; it takes effect at the next construct().
        this.entries = entries;
    }

    /**
     * How many entry buttons the index shows in one column before it starts the next.
     */
    public void setPreferredRows(int preferredRows) {
        // At least 1, which keeps the column check in construct() from dividing by zero.
        this.preferredRows = Math.max(1, preferredRows);
    }

    /**
     * Sizes of the two areas: the text area is textWidth x textHeight, the index column is
     * indexWidth wide and at least indexHeight high.
     */
    public void setDisplayHeight(int textHeight, int indexWidth, int textWidth, int indexHeight) {
        this.textHeight = textHeight;
        this.indexWidth = indexWidth;
        this.textWidth = textWidth;
        this.indexHeight = indexHeight;
    }

    @Override
    public void construct() {
        // clearChildren removes only the actors and cells, keeping the table's own settings.
        clearChildren();
        super.construct();
        // Drops the buttons of the previous construct(), so the group holds only the new ones.
        indexButtons.clear();

        Table index = new Table();
        index.top().left();
        Table column = null;
        for (int i = 0; i < entries.length; i++) {
            // A new column starts every preferredRows entries: 25 entries with 10 rows give
            // columns of 10, 10 and 5. Since 0 % n is 0, the first entry always creates a column,
            // so column is never null below.
            if (i % preferredRows == 0) {
                column = new Table();
                column.top();
                index.add(column).top().padRight(panelStyle.columnPadding);
            }
            final WikiEntry entry = entries[i];
            AstraXTextButton button = new AstraXTextButton(componentFactory, entry.title, "secondary");
            button.setButtonAction(CustomAction.get(new Runnable() {
                @Override
                public void run() {
                    showEntry(entry);
                }
            }));
            indexButtons.add(button);
            // row() ends each button's row, so the buttons stack downwards within the column.
            column.add(button).width(indexWidth).fillX().padBottom(panelStyle.rowPadding).row();
        }

        Table page = new Table();
        page.top().left();
        page.add(titleLabel).left().padBottom(panelStyle.rowPadding).row();
        // The label gets a fixed size, so the pages match the text area.
        page.add(textLabel).size(textWidth, textHeight).top().left().row();
        page.add(paginatorComponent).center();

        add(index).top().left().minHeight(indexHeight).padRight(panelStyle.columnPadding);
        add(page).top().left();
        pack();

        // With no entries nothing is shown, and the title and text keep whatever they showed
        // before.
        if (entries.length > 0) showEntry(entries[0]);
    }

    private void showEntry(WikiEntry entry) {
        titleLabel.setText(entry.title);
        // The label gets its size before it is laid out, so the text is split for the final size.
        textLabel.setSize(textWidth, textHeight);
        // setText goes back to page 1, so every entry opens on its first page.
        textPaginator.setText(entry.text);
        textPaginator.update();
    }
}
