package com.ixvibex.astrax.game.repository;

import com.ixvibex.astrax.game.settings.AnimatedParticleEmitterSettings;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToAnimatedParticleEmitterRepository;

/**
 * Contains an index with all particle emitters.
 */
@JSONDataSource(JSONToAnimatedParticleEmitterRepository.class)
public class AnimatedParticleEmitterRepository extends GenericRepository<AnimatedParticleEmitterSettings> {
}
