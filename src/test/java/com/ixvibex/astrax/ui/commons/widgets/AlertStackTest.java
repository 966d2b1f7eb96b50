/*
 * Checks that AlertStack shows no more than its limit of growls at once and queues the rest. Time
 * is driven by hand through act. A headless application with a GL stub lets the default skin load
 * through ComponentFactory without a window.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.ixvibex.astrax.app.SkinSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;


import static org.junit.jupiter.api.Assertions.assertEquals;
import static com.ixvibex.astrax.GameTestSupport.glThatDoesNothing;

class AlertStackTest {

    private static ComponentFactory componentFactory;

    @BeforeAll
    static void loadSkin() {
        new HeadlessApplication(new ApplicationAdapter() {
        }, new HeadlessApplicationConfiguration());
        // The GL set up by the headless application is replaced with a stub, so loading the skin's
        // textures makes no real GL calls.
        Gdx.gl = Gdx.gl20 = glThatDoesNothing();
        componentFactory = new ComponentFactory(null);
        componentFactory.loadSkin(SkinSettings.getDefaultSkinSettings());
    }

    @Test
    void growlsOverTheLimitWaitForAFreePlace() {
        // The last argument is the limit of 2, so of the three growls below only two become
        // children at first.
        AlertStack alerts = new AlertStack(componentFactory, "application", 2);
        alerts.setShowDuration(1f);

        alerts.showInfoGrowl("one");
        alerts.showErrorGrowl("two");
        alerts.showWarningGrowl("three");
        assertEquals(2, alerts.getChildren().size);

        // The first two expire together; the queued one takes a place and gets its full time.
        alerts.act(1.1f);
        assertEquals(1, alerts.getChildren().size);
        // The queued growl started at 1.1s, so after another 0.5s it has used only half of its 1s
        // and is still shown.
        alerts.act(0.5f);
        assertEquals(1, alerts.getChildren().size);
        // After 0.6s more, it has run 1.1s, which is past its 1s, so it is removed.
        alerts.act(0.6f);
        assertEquals(0, alerts.getChildren().size);
    }
}
