/*
 * Static converters between loosely typed values parsed from JSON, such as Object, Map, JSONObject
 * and List, and typed values like numbers, enums, colors and color palettes, with a few
 * conversions back to org.json types. Most readers check the runtime type first and throw
 * AstraXException with code E0004 on a mismatch. Colors are written as hex RGBA strings through
 * AstraXUtil and read back with Color.valueOf.
 */
package com.ixvibex.astrax.util;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.AstraXException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * Returns null when o is not a String, null included; a String naming no constant makes
     * Enum.valueOf throw IllegalArgumentException, and matching is by exact, case-sensitive
     * constant name.
     */
    public static <T extends Enum> T toEnum(Class<T> enumType, Object o) {
        Enum enumValue = null;

        if (o instanceof String) {
            enumValue = Enum.valueOf(enumType, (String) o);
        }
        return (T) enumValue;
    }

    /**
     * Copies element by element, so null entries stay null and an empty list gives an empty array.
     */
    public static Integer[] toIntegerArray(List<Integer> list) {
        Integer[] integers = new Integer[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Integer value = list.get(i);
            integers[i] = value;
        }
        return integers;
    }

    /**
     * Each value becomes a hex RGBA string via AstraXUtil, the form toColorPalette parses back
     * with Color.valueOf.
     */
    public static JSONObject toJSONObject(Map<String, Color> colorPalette) {
        JSONObject colorJson = new JSONObject();
        for (Map.Entry<String, Color> colorEntry : colorPalette.entrySet()) {
            colorJson.put(colorEntry.getKey(), AstraXUtil.colorToHexRGBAString(colorEntry.getValue()));
        }
        return colorJson;
    }

    /**
     * Accepts a JSONObject or a plain Map from name to color string; the LinkedHashMap keeps the
     * order in which keys were iterated, and a value that is not a String throws
     * ClassCastException.
     */
    public static Map<String, Color> toColorPalette(Object o) {
        if (o instanceof JSONObject) {
            Map<String, Color> palette = new LinkedHashMap<>();
            JSONObject colors = (JSONObject) o;
            for (Object name : colors.keySet()) {
                palette.put(name.toString(), Color.valueOf((String) colors.get((String) name)));
            }
            return palette;
        } else if (o instanceof Map) {
            Map<String, Color> palette = new LinkedHashMap<>();
            Map colors = (Map) o;
            for (Object name : colors.keySet()) {
                palette.put(name.toString(), Color.valueOf((String) colors.get(name)));
            }
            return palette;
        } else {
            throw new AstraXException(AstraXException.ErrorCode.E0004, "Object must be an instance of JSONObject! Did you get the right JSON value?");
        }
    }

    public static JSONArray toJSONArray(Integer[] integers) {
        JSONArray jsonArray = new JSONArray();
        for (Integer i : integers) {
            jsonArray.put(i);
        }
        return jsonArray;
    }

    /**
     * Any Number subclass is accepted, so a JSON integer 3 becomes 3.0f; null or non-numeric input
     * throws.
     */
    public static float toFloat(Object o) {
        if (o instanceof Number) {
            return ((Number) o).floatValue();
        } else {
            throw new AstraXException(AstraXException.ErrorCode.E0004, "Object must be an instance of Number! Did you get the right JSON value?");
        }
    }

    /**
     * intValue drops the fraction, so 2.9 becomes 2; null or non-numeric input throws.
     */
    public static int toInteger(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        } else {
            throw new AstraXException(AstraXException.ErrorCode.E0004, "Object must be an instance of Number! Did you get the right JSON value?");
        }
    }

    public static long toLong(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        } else {
            throw new AstraXException(AstraXException.ErrorCode.E0004, "Object must be an instance of Number! Did you get the right JSON value?");
        }
    }

    /**
     * A map with a hex key is parsed by Color.valueOf and any r, g, b, a entries are then ignored;
     * otherwise all four must be numbers, since a missing one reaches toFloat as null and throws,
     * e.g. r 1, g 0, b 0, a 1 gives opaque red.
     */
    public static Color toColor(Object o) {
        Color color;
        if (o instanceof Map) {
            Map colorMap = (Map) o;
            if (colorMap.containsKey("hex")) {
                String string = (String) colorMap.get("hex");
                color = Color.valueOf(string);
            } else {
                float r = JSONUtils.toFloat(colorMap.get("r"));
                float g = JSONUtils.toFloat(colorMap.get("g"));
                float b = JSONUtils.toFloat(colorMap.get("b"));
                float a = JSONUtils.toFloat(colorMap.get("a"));
                color = new Color(r, g, b, a);
            }

        } else {
            throw new AstraXException(AstraXException.ErrorCode.E0004, "Object must be an instance of Number! Did you get the right JSON value?");
        }
        return color;
    }

    /**
     * Returns the same list without copying or checking element types, so a non-String item
     * surfaces only when it is read as a String.
     */
    public static List<String> toStringList(Object o) {
        if (o instanceof List) {
            return (List) o;
        } else {
            throw new AstraXException(AstraXException.ErrorCode.E0004, "Object must be a list of Strings! Did you get the right JSON value?");
        }
    }
}
