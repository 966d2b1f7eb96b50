/*
 * Repository whose entries are maps from string keys to libGDX Colors, loaded through its JSON
 * converter.
 */
package com.ixvibex.astrax.app.repository;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.io.json.game.JSONDataSource;
import com.ixvibex.astrax.io.json.game.repository.JSONToColorRepository;

import java.util.Map;

@JSONDataSource(JSONToColorRepository.class)
public class ColorRepository extends GenericRepository<Map<String, Color>> {
}
