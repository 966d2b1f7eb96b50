/*
 * Shows a MessageLog on the HUD stage for manual testing of UI widgets. create gets the
 * ComponentFactory from the global game instance and builds the log with it, then positions the
 * log and adds it to the stage. Each press of M adds an ALERT message and refreshes the log.
 */
package com.ixvibex.astrax.game.screen.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXGame;
import com.ixvibex.astrax.game.Message;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.StaticIcon;
import com.ixvibex.astrax.ui.commons.widgets.ColorPicker;
import com.ixvibex.astrax.ui.commons.widgets.MessageLog;

public class UIComponentsTest extends DevScreenBase {

    ComponentFactory componentFactory;
    MessageLog messageLog;
    StaticIcon shownIcon;
    StaticIcon staticIcon;
    ColorPicker colorPicker;

    public UIComponentsTest(AstraXGame game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);

        if(Gdx.input.isKeyJustPressed(Input.Keys.M)) {
            messageLog.addMessage(new Message(Message.MessageType.ALERT, "Message!"));
            // update is called right after each addMessage, once per M press, to refresh the log
            // with the new message.
            messageLog.update();
        }
    }

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);
    }

    @Override
    public void create() {
        super.create();
        componentFactory = AstraXGame.astraX.getFactoryByClass(ComponentFactory.class);

        messageLog = new MessageLog(componentFactory, 5);
        // construct runs before the log is positioned and added to the stage.
        messageLog.construct();
        messageLog.setPosition(540, 100);
        hudStage.addActor(messageLog);
    }
}
