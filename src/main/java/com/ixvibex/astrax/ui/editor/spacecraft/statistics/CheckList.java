/*
 * Shows the result of a satellite validation: a summary line whose icon style follows the
 * validation state, a log of the individual messages, and a pager beneath the log. The pager and
 * the log share one paginator, so turning a page only needs the log to redraw.
 */
package com.ixvibex.astrax.ui.editor.spacecraft.statistics;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.editor.checklist.SatelliteValidator;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.widgets.MessageLog;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;

public class CheckList extends SimplePanel {
    private IconLabel summaryLabel;
    private MessageLog messageLog;
    private PaginatorComponent paginatorComponent;

    public CheckList(ComponentFactory componentFactory) {
        super(componentFactory, "default", "window-body");

        summaryLabel = new IconLabel(componentFactory, "success");
        summaryLabel.setText("");

        messageLog = new MessageLog(componentFactory, "tab-inner", 8);
        messageLog.construct();

        paginatorComponent = new PaginatorComponent(componentFactory);
        // The component drives the log's own paginator rather than a separate one, which is why
        // the listener below only re-renders the log.
        paginatorComponent.setPaginator(messageLog.getPaginator());
        paginatorComponent.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                messageLog.update();
            }
        });
        paginatorComponent.pack();

        this.addValue(summaryLabel).fill().spaceBottom(10);
        this.row();
        this.addValue(messageLog).fill().spaceBottom(10);
        this.row();
        this.addValue(paginatorComponent);
    }

    public void update(SatelliteValidator satelliteValidator) {
        // The style is looked up in the skin by the name the validation state yields, which swaps
        // the summary icon without rebuilding the label.
        summaryLabel.setStyle(getSkin().get(satelliteValidator.getValidationState().toIconLabelStyle(), IconLabel.IconLabelStyle.class));
        summaryLabel.setText(satelliteValidator.getSummary().getMessage());

        // Messages are replaced, not appended, and are sorted before the log redraws so the shown
        // page is in sorted order; the pager updates after that.
        messageLog.clearMessages();
        messageLog.addMessages(satelliteValidator.getMessages());
        messageLog.sortMessages();

        messageLog.update();
        paginatorComponent.update();

        pack();
    }
}
