package com.ixvibex.astrax.app;

public class AudioSettings {
	public float musicVolume = 0.4f;	// reserved for in-game sys music
	public float sfxVolume = 0.4f;		// reserved for in-game ambience and sfx noises
	public float uiVolume = 0.7f;		// reserved for ui sfx
	
	/**
	 * Returns an independent copy, so changing the copy's volumes leaves this instance untouched.
	 */
	public AudioSettings copy() {
		AudioSettings copy = new AudioSettings();
		
		copy.musicVolume = musicVolume;
		copy.sfxVolume = sfxVolume;
		copy.uiVolume = uiVolume;
		
		return copy;
	}
}
