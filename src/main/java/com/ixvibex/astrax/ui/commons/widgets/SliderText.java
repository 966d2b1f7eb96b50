/*
 * Pairs a horizontal slider with a label that shows its value through a StandardFormats formatter.
 * A change listener rewrites the label whenever the slider moves. setValue sets both the slider
 * and the label at once.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixvibex.astrax.util.StandardFormats;

public class SliderText extends HorizontalGroup {

	private Slider slider;
	private Label value;
	
	private StandardFormats format = StandardFormats.FLOAT_COUNT;
	
	public SliderText(Skin skin,String sliderStyle,String labelStyle) {
		
		space(5);
		
		// This constructor always uses a 0 to 1 range with a step of 0.1.
		slider = new Slider(0f,1f,0.1f,false,skin);
		value = new Label("",skin,labelStyle);
		
		slider.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				value.setText(format.format(slider.getValue()));
				
			}
			
		});
		
		// Sets the initial label text. Without it the label would stay empty until the slider
		// first changed.
		setValue(0f);
		
		addActor(slider);
		addActor(value);
		
	}
	

	public SliderText(Skin skin,float min,float max,float stepSize) {
		
		space(5);
		
		slider = new Slider(min,max,stepSize,false,skin);
		value = new Label("",skin,"default-no-bg");
		
		slider.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				value.setText(format.format(slider.getValue()));
				
			}
			
		});
		
		setValue(0f);
		
		addActor(slider);
		addActor(value);
		
	}
	
	/**
	 * Writes the label directly from the argument rather than relying on the listener. A libGDX
	 * Slider fires no change event when the value does not change, so the listener alone could
	 * leave the text unset.
	 */
	public void setValue(float value) {
		
		slider.setValue(value);
		this.value.setText(format.format(value));
		
	}
	
	/**
	 * Reads back from the slider, which clamps the value to its range and snaps it to its step.
	 */
	public float getValue() {
		return slider.getValue();
	}
	
}
