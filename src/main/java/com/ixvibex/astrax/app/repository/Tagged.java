package com.ixvibex.astrax.app.repository;

import java.util.List;

/**
 * Objects which're tagged and should be stored by the tag
 */
public interface Tagged {

    /**
     * Tags under which the object is indexed.
     */
    List<String> getTags();

    boolean hasTag(String tag);

}
