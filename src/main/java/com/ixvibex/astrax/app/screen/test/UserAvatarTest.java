/*
 * A developer screen that puts an avatar dress-up panel and a user edit form on the HUD stage at
 * fixed positions, (100, 100) and (600, 100). create() fetches the component factory, builds both
 * widgets from it and adds them to the stage. The update and render overrides only defer to the
 * base class.
 */
package com.ixvibex.astrax.app.screen.test;

import com.badlogic.gdx.InputProcessor;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.widgets.DressupAvatarPanel;
import com.ixvibex.astrax.ui.main.user.EditUserForm;

public class UserAvatarTest extends DevScreenBase {

    ComponentFactory componentFactory;

    // player form
    DressupAvatarPanel dressupAvatarForm;

    EditUserForm editUserForm;

    public UserAvatarTest(AstraXApp game) {
        super(game);
    }

    @Override
    public InputProcessor getActiveInputProcessor() {
        return hudStage;
    }

    @Override
    public void updateOverride(float delta) {
        super.updateOverride(delta);
    }

    @Override
    public void renderOverride(float delta) {
        super.renderOverride(delta);
    }

    @Override
    public void create() {
        super.create();

        this.componentFactory = AstraXApp.astraX.getAppFactoryByClass(ComponentFactory.class);

        // create dressup form
        this.dressupAvatarForm = new DressupAvatarPanel(componentFactory);
        // Called straight after construction, before the panel is placed and added to the stage.
        this.dressupAvatarForm.updateAvatar();
        this.dressupAvatarForm.setPosition(100, 100);

        // edit user form
        this.editUserForm = new EditUserForm(componentFactory);
        this.editUserForm.setPosition(600, 100);

        // add to stage
        this.hudStage.addActor(this.dressupAvatarForm);
        this.hudStage.addActor(this.editUserForm);
    }
}
