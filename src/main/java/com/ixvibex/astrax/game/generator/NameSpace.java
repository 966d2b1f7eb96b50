/*
 * Holds a three-part, colon-separated identifier made of object, archetype and subtype. It is
 * built either from the parts or by parsing a string, and toString prints it back in the same
 * form.
 */
package com.ixvibex.astrax.game.generator;

import com.ixvibex.astrax.AstraXException;

import java.util.regex.Pattern;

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
        // Fewer than three parts leave the later fields null, so toString prints them as null. The
        // exception is thrown only when split returns no parts, as for a string made only of
        // colons.
        String[] split = fullNamespace.split(Pattern.quote(":"));
        if (split.length >= 1) {
            this.object = split[0];
        }
        if (split.length >= 2) {
            this.archetype = split[1];
        }
        if (split.length >= 3) {
            this.subtype = split[2];
        } else if (split.length > 3 || split.length <= 0){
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
