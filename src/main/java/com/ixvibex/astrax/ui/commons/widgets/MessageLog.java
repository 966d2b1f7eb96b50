package com.ixvibex.astrax.ui.commons.widgets;

import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.util.DateFormats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * A paged list of messages, one row each, with the icon style of the message type. The page is
 * kept by its own paginator (getPaginator), which a PaginatorComponent can drive; update() shows
 * the paginator's current page.
 */
public class MessageLog extends AstraXComponent {

    /**
     * A message with the time it was added to the log.
     */
    private static class Entry {
        Message message;
        Date added;

        Entry(Message message) {
            this.message = message;
            this.added = new Date();
        }
    }

    /** Most severe first; the order of adding is kept within a type. */
    private static final Comparator<Entry> BY_SEVERITY = new Comparator<Entry>() {
        @Override
        public int compare(Entry e1, Entry e2) {
            // Higher ordinals come first. Collections.sort is stable, which keeps the order of
            // adding within a type. Ordinals are small, so the subtraction cannot overflow.
            return e2.message.getType().ordinal() - e1.message.getType().ordinal();
        }
    };

    private int rows;
    private boolean showTimestamps = false;

    private List<Entry> entries = new ArrayList<>();
    private List<IconLabel> rowLabels = new ArrayList<>();
    private DefaultPaginator paginator = new DefaultPaginator();

    /**
     * @param backgroundStyle name of the background style; null for none
     * @param rows            messages per page
     */
    public MessageLog(ComponentFactory componentFactory, String backgroundStyle, int rows) {
        super(componentFactory, backgroundStyle);
        // At least one row, so every page holds at least one message.
        this.rows = Math.max(1, rows);

        for (int i = 0; i < this.rows; i++) {
            // The rows are made once and reused. They are hidden until update fills them, and
            // update sets their real style.
            IconLabel rowLabel = new IconLabel(componentFactory, Message.MessageType.INFO.toIconLabelStyle() + "-compact");
            rowLabel.setVisible(false);
            rowLabels.add(rowLabel);
        }
    }

    /**
     * Lays out the rows; they keep their place when fewer messages are shown.
     */
    @Override
    public void construct() {
        // Clears first, so constructing again does not add the rows twice.
        clear();
        super.construct();

        for (IconLabel rowLabel : rowLabels) {
            add(rowLabel).left().fillX().expandX().padBottom(2);
            row();
        }
        update();
    }

    public void addMessage(Message message) {
        entries.add(new Entry(message));
        // Keeps the page count up to date with the entries.
        paginator.configure(entries.size(), rows);
    }

    public void addMessages(List<Message> messages) {
        for (Message message : messages) {
            entries.add(new Entry(message));
        }
        paginator.configure(entries.size(), rows);
    }

    public void clearMessages() {
        entries.clear();
        paginator.configure(0, rows);
    }

    /**
     * Puts the most severe messages first.
     */
    public void sortMessages() {
        // Neither reconfigures the paginator nor redraws; call update to show the new order.
        Collections.sort(entries, BY_SEVERITY);
    }

    /**
     * Shows the "HH:mm" time a message was added in front of its text.
     */
    public void setShowTimestamps(boolean showTimestamps) {
        this.showTimestamps = showTimestamps;
    }

    public Paginator getPaginator() {
        return paginator;
    }

    /**
     * Fills the rows with the messages of the paginator's current page.
     */
    public void update() {
        // Configures again before reading the page, since entries may have changed since the last
        // call.
        paginator.configure(entries.size(), rows);
        // Page 2 with 5 rows starts at entry 5.
        int offset = (paginator.getCurrentPage() - 1) * rows;

        for (int i = 0; i < rowLabels.size(); i++) {
            IconLabel rowLabel = rowLabels.get(i);
            int index = offset + i;
            if (index < entries.size()) {
                Entry entry = entries.get(index);
                String text = entry.message.getMessage();
                if (showTimestamps) {
                    // The time of adding to the log.
                    text = DateFormats.HOUR_MINUTE.format(entry.added) + " " + text;
                }
                rowLabel.setStyle(componentFactory.getSkin().get(entry.message.getType().toIconLabelStyle() + "-compact", IconLabel.IconLabelStyle.class));
                rowLabel.setText(text);
                rowLabel.setVisible(true);
            } else {
                // Hidden rows also lose their text.
                rowLabel.setText("");
                rowLabel.setVisible(false);
            }
        }
    }
}
