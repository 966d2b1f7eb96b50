package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.util.animation.Tweening;

/**
 * Short popup label whose look is chosen by named styles that must exist in the skin.
 */
public class Growl extends IconLabel {

    /**
     * Style names matching those looked up by the setAs methods; "empty" has no setter here.
     */
    public static final String growlStyleNeutral = "empty";
    public static final String growlStyleSuccess = "success";
    public static final String growlStyleInfo = "info";
    public static final String growlStyleWarning = "warning";
    public static final String growlStyleError = "error";
    
    
    public Growl(Skin skin) {
        super(skin);
    }
    
    /**
     * Plays the growl animation on this actor.
     */
    public void show() {
        // Adds a new animation on every call, so calling again while one runs stacks the
        // animations.
        addAction(Tweening.getGrowlAnimation());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
    
    
    /**
     * Use this method to set the {@linkplain Growl} as a "warning". The specified
     * style needs to be available in the default Skin.
     */
    public void setAsWarning(String warning) {
        label.setText(warning);
        // Skin.get throws if the skin has no style of this name and type.
        setStyle(getSkin().get("warning", IconLabel.IconLabelStyle.class));        
    }

    /**
     * Use this method to set the {@linkplain Growl} as "information". The specified
     * style needs to be available in the default Skin.
     */
    public void setAsInfo(String info) {
        label.setText(info);
        setStyle(getSkin().get("info", IconLabel.IconLabelStyle.class));       
    }
    
    /**
     * Use this method to set the {@linkplain Growl} as "positive feedback". The specified
     * style needs to be available in the default Skin.
     */
    public void setAsSuccessful(String info) {
        label.setText(info);
        setStyle(getSkin().get("success", IconLabel.IconLabelStyle.class));        
    }
    
    /**
     * Use this method to set the {@linkplain Growl} as an error message. The specified
     * style needs to be available in the default Skin.
     */
    public void setAsError(String info) {
        label.setText(info);
        setStyle(getSkin().get("error", IconLabel.IconLabelStyle.class));                
    }



    /**
     * Instantiates a growl using resources from the given skin and applies
     * the given font scale to its label.
     * 
     * @param skin
     * @param fontname unused
     * @param fontscale the scale to be applied to the font
     */
    @Deprecated // use no-fontscale version and specify visual properties by using the styles
    public Growl(Skin skin, String fontname, float fontscale) {
        super(skin);
        
        // Scale is applied once here; a later setStyle may override label appearance.
        label.setFontScale(fontscale);
    }
    
}
