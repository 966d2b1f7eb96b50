/*
 * Picks a random subset of a tech tree's user objects, layer by layer from depth 0. Each node gets
 * a probability roll and is kept only if every parent is already picked. The number of picks in a
 * layer is capped by the smallest maxChildren among a node's parents.
 */
package com.ixvibex.astrax.app.generator;

import com.ixvibex.astrax.util.Tech;
import com.ixvibex.astrax.util.TechTree;
import com.ixvibex.astrax.util.collections.MultiLinkedList;
import com.ixvibex.astrax.util.sequences.NumberGenerator;
import com.ixvibex.astrax.util.sequences.SequenceGenerator;

import java.util.ArrayList;
import java.util.List;

public class TreeGenerator implements SequenceGenerator {

    /**
     * Walks the tree layer by layer and picks a node when all its parents were picked
     * and its probability roll succeeds.
     */
    public List<String> generate(NumberGenerator numberGenerator, TechTree<String> tree) {
        List<String> store = new ArrayList<>();
        boolean layerHasChildren = true;
        int currentDepth = 0;
        do {
            List<MultiLinkedList.Node<Tech<String>>> childrenOfDepth = tree.getChildrenOfDepth(currentDepth);
            // The loop ends after the first depth with no nodes, so deeper layers are never
            // visited.
            layerHasChildren = childrenOfDepth.size()>0;
            int childrenCreated = 0;
            for (MultiLinkedList.Node<Tech<String>> techNode : childrenOfDepth) {
                // One roll is drawn per node before its parents are checked, so the number of
                // draws depends only on the tree's shape.
                int randomChance = numberGenerator.getRandomInteger(100, 0);
                boolean parents = true;
                // Nodes with no parents skip the loop below, so they count as having all parents
                // and no cap.
                int maxChildren = Integer.MAX_VALUE;
                for (int p = 0; p < techNode.getParentCount(); p++) {
                    Tech parentTech = techNode.getParentAt(p).getValue();
                    // Parents are matched by equality of their user object against the picks so
                    // far.
                    parents = parents && store.contains(parentTech.getUserObject());
                    maxChildren = Math.min(maxChildren, parentTech.getMaxChildren());
                }
                // childrenCreated counts picks across the whole layer, not per parent. With a cap
                // of 2 and three passing nodes, the third is rejected. A roll equal to the
                // probability passes, e.g. 30 against 30.
                if (parents && randomChance<=techNode.getValue().getProbability() && childrenCreated<maxChildren) {
                    store.add(techNode.getValue().getUserObject());
                    childrenCreated += 1;
                }
            }
            currentDepth++;
        } while(layerHasChildren);
        return store;
    }
}
