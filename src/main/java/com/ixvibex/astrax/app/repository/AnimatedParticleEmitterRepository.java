/*
 * Repository of animated particle emitter settings, tagged with the JSON converter class that
 * fills it from data.
 */
package com.ixvibex.astrax.app.repository;

import com.ixvibex.astrax.gfx.AnimatedParticleEmitterSettings;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToAnimatedParticleEmitterRepository;

@JSONDataSource(JSONToAnimatedParticleEmitterRepository.class)
public class AnimatedParticleEmitterRepository extends GenericRepository<AnimatedParticleEmitterSettings> {
}
