/*
 * Checks that a DialogBox reports every proceed and cancel to listeners added with addListener.
 * The callback set with setCallback hears only the one answer that follows it. Setup runs a
 * headless application with a GL stub and loads the default skin and translations before the
 * dialog is constructed. Each Recorder writes "name:answer" into one shared list, so the order of
 * calls across both receivers can be asserted.
 */
package com.ixvibex.astrax.ui.commons.widgets.dialog;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.ixvibex.astrax.app.SkinSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static com.ixvibex.astrax.GameTestSupport.glThatDoesNothing;

class DialogBoxTest {

    private static ComponentFactory componentFactory;

    @BeforeAll
    static void loadSkin() {
        new HeadlessApplication(new ApplicationAdapter() {
        }, new HeadlessApplicationConfiguration());
        Gdx.gl = Gdx.gl20 = glThatDoesNothing();
        componentFactory = new ComponentFactory(null);
        componentFactory.loadSkin(SkinSettings.getDefaultSkinSettings());
        componentFactory.loadTranslations(SkinSettings.getDefaultSkinSettings());
    }

    private static class Recorder implements DialogBox.DialogBoxListener {
        private final String name;
        private final List<String> calls;

        Recorder(String name, List<String> calls) {
            this.name = name;
            this.calls = calls;
        }

        @Override
        public void onProceed() {
            calls.add(name + ":proceed");
        }

        @Override
        public void onCancel() {
            calls.add(name + ":cancel");
        }
    }

    @Test
    void listenersHearEveryAnswerTheCallbackOnlyTheNext() {
        List<String> calls = new ArrayList<>();
        DialogBox dialogBox = new DialogBox(componentFactory);
        dialogBox.construct();
        dialogBox.addListener(new Recorder("modal", calls));

        dialogBox.setCallback(new Recorder("delete", calls));
        dialogBox.proceed();
        dialogBox.cancel();

        // Trace: proceed reaches the listener first, then the callback. Cancel reaches only the
        // listener, because the callback has already had its one answer.
        assertEquals(List.of("modal:proceed", "delete:proceed", "modal:cancel"), calls);
    }
}
