/*
 * Converts VideoSettings to and from a map with the keys "fullscreen", "width" and "height";
 * convertToJSON writes exactly the three keys that convert reads.
 */
package com.ixvibex.astrax.io.json.config.app;

import com.ixvibex.astrax.app.VideoSettings;
import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;
import com.ixvibex.astrax.util.JSONUtils;

import java.util.Map;

import org.json.JSONObject;

public class JSONToVideoSettings extends JSONConverterBase<VideoSettings, Map> {
    protected JSONToVideoSettings(DataManager loader) {
        super(loader);
    }

    @Override
    public JSONObject convertToJSON(VideoSettings object) {
        JSONObject videoJSON = new JSONObject();
        videoJSON.put("fullscreen", object.fullscreen);
        videoJSON.put("width", object.width);
        videoJSON.put("height", object.height);
        return videoJSON;
    }

    @Override
    public VideoSettings convert(Map input) {
        VideoSettings videoSettings = new VideoSettings();
        // "fullscreen" is a plain Boolean cast, while width and height go through
        // JSONUtils.toInteger instead of a cast.
        videoSettings.fullscreen = (Boolean)input.get("fullscreen");
        videoSettings.width = JSONUtils.toInteger(input.get("width"));
        videoSettings.height = JSONUtils.toInteger(input.get("height"));
        return videoSettings;
    }
}
