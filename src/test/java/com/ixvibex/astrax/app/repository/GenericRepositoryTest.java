/*
 * Checks two repository behaviours on small in-memory data: GenericRepository's tracking of which
 * entries were found, and TaggedRepository's tag search with required and excluded tags.
 */
package com.ixvibex.astrax.app.repository;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class GenericRepositoryTest {

    /**
     * A minimal Tagged implementation; the tags are a fixed-size list backed by the varargs array.
     */
    private static class Entry implements Tagged {
        final String name;
        final List<String> tags;

        Entry(String name, String... tags) {
            this.name = name;
            this.tags = Arrays.asList(tags);
        }

        @Override
        public List<String> getTags() {
            return tags;
        }

        @Override
        public boolean hasTag(String tag) {
            return tags.contains(tag);
        }
    }

    @Test
    void onlyFoundEntriesCountAsUsed() {
        GenericRepository<String> repository = new GenericRepository<>();
        repository.add("a", "first");
        repository.add("b", "second");
        repository.add("c", "third");
        repository.add("d", "fourth");

        repository.find("a");
        repository.find("a");
        repository.find("c");
        repository.find("unknown");

        // Two of the four IDs were found ("a" twice counts once, and "unknown" is not stored),
        // giving 2 / 4 = 0.5. The unused IDs come back in insertion order.
        assertEquals(0.5f, repository.getUsage(), 0.0001f);
        assertEquals(Arrays.asList("b", "d"), repository.getUnusedObjectIDs());
    }

    @Test
    void tagSearchNeedsAllTagsAndNoExcludedOne() {
        TaggedRepository<Entry> repository = new TaggedRepository<>();
        Entry rocky = new Entry("rocky", "planet", "solid");
        Entry garden = new Entry("garden", "planet", "solid", "habitable");
        Entry giant = new Entry("giant", "planet", "gaseous");
        repository.add("rocky", rocky);
        repository.add("garden", garden);
        repository.add("giant", giant);

        // Requiring planet and solid keeps rocky and garden, in insertion order.
        assertEquals(Arrays.asList(rocky, garden), repository.findByTags(Arrays.asList("planet", "solid"), false));
        // Excluding habitable also drops garden, leaving only rocky.
        assertEquals(Collections.singletonList(rocky),
                repository.findByTags(Arrays.asList("planet", "solid"), Collections.singletonList("habitable")));
    }
}
