/*
 * A clickable license-style card: a header with a 32x32 symbol and two fixed labels, above a
 * CharacterInfo that shows the chosen profile. update builds the avatar from the profile's texture
 * and colour indices into one reused, scaled Group, or shows the placeholder and prompt text when
 * the profile is null.
 */
package com.ixvibex.astrax.ui.main;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.gfx.factories.AvatarFactory;
import com.ixvibex.astrax.ui.AstraXSkin;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.CompositeButton;
import com.ixvibex.astrax.ui.commons.text.AstraXLabel;

import java.util.List;

public class UserProfilePanel extends CompositeButton {
    private CharacterInfo playerInfo;
    private AvatarFactory avatarFactory;
    private Image symbol;
    private Group avatarGroup;

    public UserProfilePanel(ComponentFactory componentFactory) {
        super(componentFactory);
        setSquishable(false);
        this.avatarFactory = new AvatarFactory();
        avatarFactory.setSkin((AstraXSkin) this.componentFactory.getSkin());
        this.avatarGroup = new Group();
        // The avatar layers are drawn at 3.67 times size through the group's scale.
        this.avatarGroup.setScale(3.67f);
        
        this.symbol = new Image(componentFactory.getSkin().getDrawable("symbol_1"));
        this.playerInfo = new CharacterInfo(componentFactory);

        AstraXLabel unitedPlanetsLabel = new AstraXLabel(componentFactory, "United Planets", "default", null);
        AstraXLabel licenseLabel = new AstraXLabel(componentFactory, "Spaceflight License", "small", null);
        licenseLabel.setAlignment(Align.center, Align.center);
        
        Table headerText = new Table();
        headerText.left();
        headerText.add(unitedPlanetsLabel);
        // The padding is set on the new row's cell defaults, so it applies to the license label
        // placed below the title.
        headerText.row().padBottom(this.panelStyle.rowPadding);
        headerText.add(licenseLabel);
        headerText.pack();

        Table headerGroup = new Table();
        headerGroup.left();
        headerGroup.add(this.symbol).size(32, 32).left();
        // The header text sits right of the symbol, with a 10 pixel gap, and fills its cell.
        headerGroup.add(headerText).padLeft(10).fill();
        headerGroup.pack();

        // Layout
        padLeft(15).padTop(7).padBottom(10);
        // The header spans two columns and stays left-aligned above the character info.
        addValue(headerGroup, 2).left();
        row().padBottom(this.panelStyle.rowPadding);
        addValue(this.playerInfo);
        pack();
    }

    public void update(UserProfile userProfile) {
        if(userProfile == null) {
            // The placeholder image is built here and passed in, rather than passing null to
            // updateAvatar.
            Image placeholderImage = new Image(this.componentFactory.getSkin().getDrawable("avatar_placeholder"));
            this.playerInfo.updateAvatar(placeholderImage);
            // With the rows shown as ID, name, rank, the card reads "None selected!" on top, then
            // "Please click to pick", then "a user!".
            this.playerInfo.update("Please click to pick", "a user!", "None selected!");
        } else {
            
            List<Image> parts = avatarFactory.create(userProfile.avatarTextureIndices, userProfile.avatarColorIndices, "avatar_human");
            // Clearing first keeps earlier avatar layers from piling up when profiles are
            // switched.
            avatarGroup.clear();

            for(Image image: parts) {
                avatarGroup.addActor(image);
            }

            // The Group is handed over only while it has no parent. Once it is in the avatar,
            // later updates just refill its children.
            if(!avatarGroup.hasParent()) this.playerInfo.updateAvatar(avatarGroup);
            // Every profile gets the fixed rank text "First Officer". The profile id fills the top
            // row.
            this.playerInfo.update(userProfile.playerName, "First Officer", userProfile.id);
        }

        centerBackground();
    }
}
