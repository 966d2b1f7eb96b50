package com.ixvibex.astrax.ui.commons.widgets.dialog;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.ixvibex.astrax.app.SkinSettings;
import com.ixvibex.astrax.ui.ComponentFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DialogBoxTest {

    private static ComponentFactory componentFactory;

    @BeforeAll
    static void loadSkin() {
        new HeadlessApplication(new ApplicationAdapter() {
        }, new HeadlessApplicationConfiguration());
        // Textures only need a GL that accepts every call; nothing is drawn.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0
                        : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == float.class ? 0f : null);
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

        assertEquals(List.of("modal:proceed", "delete:proceed", "modal:cancel"), calls);
    }
}
