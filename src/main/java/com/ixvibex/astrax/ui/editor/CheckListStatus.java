/*
 * Shows one compact icon label per message type with the number of messages of that type, and
 * hides the types that have none. The labels are created once in the constructor but only enter
 * the group in update, which recounts a message list and adds or removes each label by its count.
 * A tooltip on the whole group explains what the counts mean.
 */
package com.ixvibex.astrax.ui.editor;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Tooltip;
import com.ixvibex.astrax.game.Message;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.widgets.TooltipContent;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CheckListStatus extends HorizontalGroup {

    public final static String TOOLTIP = "Displays what errors, alerts, warnings that could be identified.";

    private ComponentFactory componentFactory;

    /**
     * Holds one label per message type; ALERT and EXCEPTION use the same error style.
     */
    private Map<Message.MessageType, IconLabel> iconLabels = new LinkedHashMap<>();

    /**
     * Stays null until the first update, which replaces it with that call's counts.
     */
    private Map<Message.MessageType, Integer> messagesPerType = null;

    private TooltipContent tooltipContent;

    public CheckListStatus(ComponentFactory componentFactory) {

        this.componentFactory = componentFactory;

        tooltipContent = new TooltipContent(TOOLTIP, componentFactory.getSkin());

        IconLabel infoLabel;
        IconLabel successLabel;
        IconLabel warningsLabel;
        IconLabel alertLabel;
        IconLabel exceptionLabel;

        infoLabel = new IconLabel(componentFactory.getSkin(), "info-compact");
        infoLabel.setText("0");

        successLabel = new IconLabel(componentFactory.getSkin(), "success-compact");
        successLabel.setText("0");

        warningsLabel = new IconLabel(componentFactory.getSkin(), "warning-compact");
        warningsLabel.setText("0");

        alertLabel = new IconLabel(componentFactory.getSkin(), "error-compact");
        alertLabel.setText("0");

        exceptionLabel = new IconLabel(componentFactory.getSkin(), "error-compact");
        exceptionLabel.setText("0");

        // No label is added to the group here, so the group stays empty until update is called.
        addListener(new Tooltip<>(tooltipContent));
        iconLabels.put(Message.MessageType.SUCCESS, successLabel);
        iconLabels.put(Message.MessageType.INFO, infoLabel);
        iconLabels.put(Message.MessageType.WARNING, warningsLabel);
        iconLabels.put(Message.MessageType.ALERT, alertLabel);
        iconLabels.put(Message.MessageType.EXCEPTION, exceptionLabel);

        pack();

    }

    public void update(List<Message> messages) {

        messagesPerType = countTypes(messages);
        // For messages WARNING, WARNING, INFO the INFO label reads 1 and the WARNING label reads
        // 2, and every other label is removed from the group.
        for (final Message.MessageType type : Message.MessageType.values()) {

            IconLabel label = iconLabels.get(type);
            label.setText(StandardFormats.INTEGER.format(messagesPerType.get(type)));
            if (messagesPerType.get(type) == 0) {
                removeActor(label);
            } else {
                addActor(label);
            }
        }
        pack();
    }

    private Map<Message.MessageType, Integer> countTypes(List<Message> messages) {
        // Seeds every type with zero so the lookups in update never return null; for an empty list
        // all counts stay zero and all labels are removed.
        Map<Message.MessageType, Integer> result = new LinkedHashMap<>();

        for (Message.MessageType type : Message.MessageType.values()) {
            result.put(type, 0);
        }

        for (Message message : messages) {
            result.put(message.getType(), result.get(message.getType())+1);
        }
        return result;
    }
}
