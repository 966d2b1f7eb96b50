/*
 * Shows one icon-and-count badge per message type in a row, with a hover tooltip. The constructor
 * builds all five badges but adds none of them to the row. update counts the given messages by
 * type, writes each count into its badge, keeps only badges with a nonzero count in the group, and
 * then repacks. The type-to-badge map is the state that both steps share.
 */
package com.ixvibex.astrax.ui.editor.header;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Tooltip;
import com.ixvibex.astrax.app.Message;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.widgets.TooltipContent;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CheckListStatus extends HorizontalGroup {
    public static final String TOOLTIP = "Displays what errors, alerts, warnings that could be identified.";

    private TooltipContent tooltipContent;
    /**
     * Keyed by message type. update looks up a badge here for every MessageType value, so each
     * value needs an entry.
     */
    private Map<Message.MessageType, IconLabel> iconLabels =  new LinkedHashMap<>();
    /**
     * Counts from the last update call; null until update first runs.
     */
    private Map<Message.MessageType, Integer> messagesPerType = null;
    private ComponentFactory componentFactory;

    public CheckListStatus(ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
        this.tooltipContent = new TooltipContent(TOOLTIP, componentFactory.getSkin());

        this.space(5.0f);

        IconLabel info = new IconLabel(componentFactory,  "info-compact");
        info.setText("0");

        IconLabel success = new IconLabel(componentFactory, "success-compact");
        success.setText("0");

        IconLabel warnings = new IconLabel(componentFactory, "warning-compact");
        warnings.setText("0");

        IconLabel alert = new IconLabel(componentFactory, "error-compact");
        alert.setText("0");

        // Exceptions reuse the error icon, so alert and exception badges look alike and differ
        // only in their counts.
        IconLabel exception = new IconLabel(componentFactory, "error-compact");
        exception.setText("0");

        addListener(new Tooltip<>(tooltipContent));

        iconLabels.put(Message.MessageType.SUCCESS, success);
        iconLabels.put(Message.MessageType.INFO, info);
        iconLabels.put(Message.MessageType.WARNING, warnings);
        iconLabels.put(Message.MessageType.ALERT, alert);
        iconLabels.put(Message.MessageType.EXCEPTION, exception);

        pack();
    }

    public void update(List<Message> messages) {
        messagesPerType = countTypes(messages);

        // Iterates in enum order, not map order. addActor moves a badge that is already present to
        // the end, so after each update the visible badges follow MessageType declaration order.
        for(Message.MessageType messageType : Message.MessageType.values()) {
            IconLabel iconLabel = iconLabels.get(messageType);
            iconLabel.setText(StandardFormats.INTEGER.format(messagesPerType.get(messageType)));

            if(messagesPerType.get(messageType) == 0) {
                removeActor(iconLabel);
            } else {
                addActor(iconLabel);
            }
        }

        pack();
    }

    private Map<Message.MessageType, Integer> countTypes(List<Message> messages) {
        Map<Message.MessageType, Integer> countedTypes = new LinkedHashMap<>();

        // Every type starts at zero, so the increment below and the lookups in update never hit a
        // missing key. Example: [WARNING, WARNING, INFO] gives WARNING 2, INFO 1 and 0 for the
        // rest. An empty list leaves every type at 0, and update hides every badge.
        for(Message.MessageType messageType : Message.MessageType.values()) {
            countedTypes.put(messageType, 0);
        }

        for(Message message : messages) {
            countedTypes.put(message.getType(), countedTypes.get(message.getType()) + 1);
        }

        return countedTypes;
    }
}
