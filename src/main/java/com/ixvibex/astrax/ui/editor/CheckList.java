/*
 * Shows the result of a satellite validation as a panel: a summary line with a state icon, a
 * separator, a paged message log and a paginator below it. The log and the paginator widget share
 * one paginator object, so turning a page only needs the log to redraw, while update rebuilds
 * everything from a validator.
 */
package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.editor.checklist.SatelliteValidator;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.Separator;
import com.ixvibex.astrax.ui.commons.widgets.MessageLog;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;

public class CheckList extends Table {


    private IconLabel summaryLabel;
    private MessageLog messageLog;
    private PaginatorComponent paginatorComponent;

    public CheckList(ComponentFactory componentFactory) {
        super(componentFactory.getSkin());

        setBackground("panel_inset_darkblue");

        summaryLabel = new IconLabel(componentFactory.getSkin(), "success");
        summaryLabel.setText("");

        messageLog = new MessageLog(componentFactory, 8);
        messageLog.construct();

        paginatorComponent = new PaginatorComponent(componentFactory);
        paginatorComponent.setPaginator(messageLog.getPaginator());
        // The paginator object is shared with the log, so on a page change the log only has to
        // redraw for the page it now points at.
        paginatorComponent.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                CheckList.this.messageLog.update();
            }
        });
        paginatorComponent.pack();

        add(summaryLabel).fill().spaceBottom(5);
        row();
        add(new Separator(componentFactory.getSkin(), "pb_default_cyan_h_kn")).minSize(250,8).spaceBottom(10).spaceTop(10);
        row();
        add(messageLog).fill();
        row();
        add(paginatorComponent);
    }

    public void update(SatelliteValidator validator) {

        // The icon style is looked up in the skin by the name the validation state supplies, so
        // the summary icon follows the state.
        summaryLabel.setStyle(getSkin().get(validator.getValidationState().toIconLabelStyle(), IconLabel.IconLabelStyle.class));
        summaryLabel.setText(validator.getSummary().getMessage());

        // Clearing first keeps messages from an earlier validation out of the log, and sorting
        // comes before update so the shown page uses the sorted order.
        messageLog.clearMessages();
        messageLog.addMessages(validator.getMessages());
        messageLog.sortMessages();
        messageLog.update();

        // Runs after the log is refilled so the paginator reflects the new message count; pack
        // then resizes the table to fit.
        paginatorComponent.update();
        pack();
    }

}
