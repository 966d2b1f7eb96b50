/*
 * Generic repository that also indexes each stored entry in a TagManager, so entries can be looked
 * up by tags.
 */
package com.ixvibex.astrax.app.repository;

import com.ixvibex.astrax.app.TagManager;

import java.util.List;

/**
 * A repository where all objects are tagged and can be retrieved by their tag(s)
 */
public class TaggedRepository<DATA extends Tagged> extends GenericRepository<DATA> {

    private TagManager tagManager;

    public TaggedRepository() {
        tagManager = new TagManager();
    }

    @Override
    public void add(String id, DATA data) {
        super.add(id, data);
        // Indexing happens after storing, so the tag index only gains entries that were added to
        // the base store.
        tagManager.addTag(data);
    }

    @Override
    public void remove(String id) {
        // The entry is fetched before removal because the TagManager needs the object itself to
        // drop its tags.
        DATA data = find(id);
        super.remove(id);
        tagManager.removeTag(data);
    }

    public List<DATA> findByTags(List<String> tags, boolean strict) {
        return (List<DATA>) (List) tagManager.getAllByTag(tags);
    }

    public List<DATA> findByTags(List<String> requirements, List<String> blacklist) {
        // The TagManager's results are cast back to DATA through a raw List.
        return (List<DATA>) (List) tagManager.getByTag(requirements, blacklist);
    }

}
