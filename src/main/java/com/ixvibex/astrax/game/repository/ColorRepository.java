/*
 * GenericRepository of libGDX Color values, annotated with JSONToColorRepository as its
 * JSONDataSource.
 */
package com.ixvibex.astrax.game.repository;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToColorRepository;

@JSONDataSource(JSONToColorRepository.class)
public class ColorRepository extends GenericRepository<Color> {
}
