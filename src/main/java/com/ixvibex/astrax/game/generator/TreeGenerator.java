/*
 * Picks a random subset of a tech tree's entries layer by layer, starting at depth zero. An entry
 * can appear only if every one of its parents was already picked. One seeded random source makes
 * the result repeatable for the same seed and tree, and setSeed restarts that sequence.
 */
package com.ixvibex.astrax.game.generator;

import com.ixvibex.astrax.util.Tech;
import com.ixvibex.astrax.util.TechTree;
import com.ixvibex.astrax.util.collections.MultiLinkedList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TreeGenerator {

    private long seed = 0;

    private Random random;

    public TreeGenerator(long seed) {
        this.seed = seed;
        random = new Random(seed);
    }

    public void setSeed(long seed) {
        this.seed = seed;
        random = new Random(seed);
    }

    /**
     * Layers are visited until the first empty one. Each node rolls 0 to 99 and is kept when the
     * roll is at most its probability, so a probability of 30 passes on 31 of 100 rolls.
     */
    public List<String> generate(TechTree<String> tree) {
        List<String> store = new ArrayList<>();
        boolean layerHasChildren = true;
        int currentDepth = 0;
        do {
            List<MultiLinkedList.Node<Tech<String>>> childrenOfDepth = tree.getChildrenOfDepth(currentDepth);
            layerHasChildren = childrenOfDepth.size() > 0;
            int childrenCreated = 0;
            for (MultiLinkedList.Node<Tech<String>> techNode : childrenOfDepth) {
                int randomChance = random.nextInt(100);
                boolean parents = true;
                // A node with no parents counts as having them all and has no child limit.
                // Otherwise the smallest parent limit applies, and it is compared with the picks
                // made in the whole layer, not per parent.
                int maxChildren = Integer.MAX_VALUE;
                for (int p = 0; p < techNode.getParentCount(); p++) {
                    Tech parentTech = techNode.getParentAt(p).getValue();
                    parents = parents && store.contains(parentTech.getUserObject());
                    maxChildren = Math.min(maxChildren, parentTech.getMaxChildren());
                }
                if (parents && randomChance <= techNode.getValue().getProbability() && childrenCreated < maxChildren) {
                    store.add(techNode.getValue().getUserObject());
                    childrenCreated++;
                }
            }
            currentDepth++;
        }
        while (layerHasChildren);
        return store;
    }

    @Override
    public String toString() {
        return "TreeGenerator{" +
                "seed=" + seed +
                '}';
    }

}
