/*
 * Indexes Tagged entities for lookup by tag. addTag records each entity in a flat list and, under
 * each of its tags, in a grouped map; removeTag undoes both. Single-tag lookup reads one group
 * directly. The multi-tag lookups scan the whole list and keep entities that have every requested
 * tag, and getByTag also drops any entity that has an excluded tag.
 */
package com.ixvibex.astrax.app;

import com.ixvibex.astrax.app.repository.Tagged;
import com.ixvibex.astrax.util.collections.GroupedMap;

import java.util.ArrayList;
import java.util.List;

public class TagManager
{

    private GroupedMap<String, Tagged> tags = new GroupedMap<String, Tagged>();

    private List<Tagged> allTags = new ArrayList<Tagged>();


    public List<Tagged> getAllByTag(String tag)
    {
        return tags.getElements(tag);
    }

    public List<Tagged> getAllByTag(String... tags)
    {
        List<Tagged> result = new ArrayList<Tagged>();
        // The flag resets for each entity. An empty tag list never clears it, so then every entity
        // is returned. Example: tags [a, b] and an entity with only a clears the flag, so that
        // entity is skipped.
        boolean includeTemp = true;

        for (Tagged set : allTags)
        {
            for (String tag : tags)
            {
                if (!set.hasTag(tag))
                {
                    includeTemp = false;
                }
            }

            if (includeTemp)
                result.add(set);

            includeTemp = true;
        }

        return result;
    }

    public List<Tagged> getAllByTag(List<String> tags)
    {
        List<Tagged> result = new ArrayList<Tagged>();
        // Same all-tags test as the varargs overload, over a list of tags.
        boolean includeTemp = true;

        for (Tagged set : allTags)
        {
            for (String tag : tags)
            {
                if (!set.hasTag(tag))
                {
                    includeTemp = false;
                }
            }

            if (includeTemp)
                result.add(set);

            includeTemp = true;
        }

        return result;
    }

    public List<Tagged> getByTag(List<String> tags, List<String> exclude)
    {
        // Example: tags [ore] and exclude [rare]. An entity tagged ore and rare passes
        // getAllByTag, then the exclude loop marks it and it is removed.
        List<Tagged> result = getAllByTag(tags);

        boolean remove = false;

        for (Tagged temp : allTags)
        {
            for (String tag : tags)
            {
                if (!temp.hasTag(tag))
                {
                    remove = true;
                    break;
                }
            }

            for (String tag : exclude)
            {
                if (temp.hasTag(tag))
                {
                    remove = true;
                    break;
                }
            }

            if (remove)
            {
                // List.remove drops the first equal occurrence, and does nothing for entities that
                // were never in the result.
                result.remove(temp);
            }

            remove = false;
        }

        return result;
    }

    public void addTag(Tagged set)
    {
        // Nothing checks for duplicates: adding an entity twice lists it twice and raises
        // getTaggedCount by two.
        allTags.add(set);

        for (String tag : set.getTags())
        {
            tags.addToGroup(tag, set);
        }
    }

    public void removeTag(Tagged set)
    {
        // List.remove drops only the first occurrence of the entity.
        allTags.remove(set);

        for (String tag : set.getTags())
        {
            tags.remove(tag, set);
        }
    }

    public int getTagCount(String tag)
    {
        return tags.sizeOfGroup(tag);
    }

    public int getTaggedCount()
    {
        return allTags.size();
    }

    @Override
    public String toString()
    {
        return "TagManager{" +
                "size=" + this.getTaggedCount() +
                '}';
    }
}
