/*
 * Repository entity with a list of names and a list of tags; createName draws its random entries
 * from names.
 */
package com.ixvibex.astrax.app.datapack;

import com.ixvibex.astrax.app.repository.RepositoryEntity;
import com.ixvibex.astrax.app.repository.Tagged;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NameSet extends RepositoryEntity implements Tagged {
    public List<String> names = new ArrayList<>();
    public List<String> tags = new ArrayList<>();

    @Override
    public List<String> getTags() {
        // Callers of getTags get a read-only view, but the public field itself can still be
        // changed, and hasTag checks that same list.
        return Collections.unmodifiableList(tags);
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }
}
