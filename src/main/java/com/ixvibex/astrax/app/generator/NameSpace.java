/*
 * Holds an object:archetype:subtype triple, either from three parts or parsed from one
 * colon-separated string. toString joins the three parts back with colons.
 */
package com.ixvibex.astrax.app.generator;

import com.ixvibex.astrax.AstraXException;

import java.util.regex.Pattern;

/**
 * TODO Check Namespaces against objects
 */
public class NameSpace {

    private String datapack;
    private String object;
    private String archetype;
    private String subtype;

    public NameSpace(String object, String archetype, String subtype) {
        this.object = object;
        this.archetype = archetype;
        this.subtype = subtype;
    }

    public NameSpace(String fullNamespace) {
        // Pattern.quote makes the colon a literal. Trailing empty parts are dropped, so "::"
        // splits into zero parts.
        String[] split = fullNamespace.split(Pattern.quote(":"));
        if (split.length>=1) {
            this.object = split[0];
        }
        if (split.length>=2) {
            this.archetype = split[1];
        }
        // Extra parts past the third are ignored. With fewer parts the missing fields stay null,
        // e.g. "ship:fighter" gives subtype null and toString "ship:fighter:null".
        if (split.length>=3) {
            this.subtype = split[2];
        } else if (split.length>3 || split.length<=0) {
            throw new AstraXException(AstraXException.ErrorCode.E0004, "Could not parse namespace: " + fullNamespace);
        }
    }

    public String getObject() {
        return object;
    }

    public String getArchetype() {
        return archetype;
    }

    public String getSubtype() {
        return subtype;
    }

    @Override
    public String toString() {
        return object + ":" + archetype + ":" + subtype;
    }
}
