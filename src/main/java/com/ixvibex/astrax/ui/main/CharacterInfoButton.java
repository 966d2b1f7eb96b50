/*
 * A button that shows one UserProfile through an embedded CharacterInfo. AvatarFactory turns the
 * profile's texture and colour indices into layered images, which are collected in one reused,
 * scaled Group. That Group is handed to CharacterInfo only while it has no parent. A null profile
 * shows the placeholder avatar with text rows of spaces.
 */
package com.ixvibex.astrax.ui.main;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixvibex.astrax.app.UserProfile;
import com.ixvibex.astrax.gfx.factories.AvatarFactory;
import com.ixvibex.astrax.ui.AstraXSkin;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.CompositeButton;

import java.util.List;

public class CharacterInfoButton extends CompositeButton {
    private CharacterInfo characterInfo;
    private AvatarFactory avatarFactory = new AvatarFactory();
    private Group avatarGroup;

    public CharacterInfoButton(ComponentFactory componentFactory) {
        super(componentFactory);
        // The factory needs the skin, cast to AstraXSkin, before it can create any avatar layers.
        avatarFactory.setSkin((AstraXSkin) this.componentFactory.getSkin());
        this.avatarGroup = new Group();
        // The avatar parts are drawn at 3.67 times size through the group's scale, not by resizing
        // each image.
        this.avatarGroup.setScale(3.67f);
        // Scaled, its hit area would reach over the cards above, so the button takes the clicks.
        this.avatarGroup.setTouchable(Touchable.disabled);
        
        // Set up layout
        this.characterInfo = new CharacterInfo(componentFactory);
        this.add(this.characterInfo);
        centerBackground();
    }

    public void update(UserProfile userProfile) {
        if(userProfile == null) {
            this.characterInfo.updateAvatar(null);
            // Every row gets a run of spaces rather than profile data.
            this.characterInfo.update("               ", "               ", "               ");
        } else {
            List<Image> parts = avatarFactory.create(userProfile.avatarTextureIndices, userProfile.avatarColorIndices, "avatar_human");
            // The previous parts are cleared first, so repeated updates do not stack old layers
            // under the new ones.
            avatarGroup.clear();
            
            for(Image image: parts) {
                avatarGroup.addActor(image);
            }
            
            // The same Group is reused on every update. Once it is in the avatar it already has a
            // parent, so later calls only refill its children in place.
            if(!avatarGroup.hasParent()) this.characterInfo.updateAvatar(avatarGroup);
            // The rank row is left empty for profiles. The row at the top shows the profile id.
            this.characterInfo.update(userProfile.playerName, "", userProfile.id);
        }
        centerBackground();
    }
}
