/*
 * Builds five buttons through one helper, each bound by a method reference to one method of
 * UserPlayerListener. The listener field is the only state they share. It can be set or replaced
 * at any time after construction, and clicks made while it is null are ignored.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXButton;

import java.util.function.Consumer;

/**
 * Media player buttons in a row: previous, play, pause, stop and next. Each click is passed to
 * the UserPlayerListener; the widget itself plays nothing.
 */
public class PlayerControlWidget extends Table {

    public interface UserPlayerListener {
        void onPlay();

        void onPause();

        void onStop();

        void onNext();

        void onPrevious();
    }

    /**
     * The listener is read at click time, not captured when the buttons are made, so setListener
     * takes effect on the next click.
     */
    private UserPlayerListener listener;

    public PlayerControlWidget(ComponentFactory componentFactory) {
        super(componentFactory.getSkin());

        // Each method reference is a Consumer. For example, a click on the previous button ends in
        // listener.onPrevious().
        AstraXButton previousButton = createButton(componentFactory, "icon_inline_previous", UserPlayerListener::onPrevious);
        AstraXButton playButton = createButton(componentFactory, "icon_inline_play", UserPlayerListener::onPlay);
        AstraXButton pauseButton = createButton(componentFactory, "icon_inline_pause", UserPlayerListener::onPause);
        AstraXButton stopButton = createButton(componentFactory, "icon_inline_stop", UserPlayerListener::onStop);
        AstraXButton nextButton = createButton(componentFactory, "icon_inline_next", UserPlayerListener::onNext);

        add(previousButton).padRight(4);
        add(playButton).padRight(4);
        add(pauseButton).padRight(4);
        add(stopButton).padRight(4);
        // The last button gets no padRight, so the row has no gap at its end.
        add(nextButton);
    }

    /**
     * A click passes the call on to the listener set at that time.
     */
    private AstraXButton createButton(ComponentFactory componentFactory, String icon, Consumer<UserPlayerListener> call) {
        AstraXButton button = new AstraXButton(componentFactory, icon, "primary-no-check");
        button.setCanCheck(false);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (listener != null) {
                    // This uses the listener held now, which may differ from the one that was set
                    // when the button was built.
                    call.accept(listener);
                }
            }
        });
        return button;
    }

    public void setListener(UserPlayerListener listener) {
        this.listener = listener;
    }
}
