/*
 * Checks how MultiLinkedList assigns depths when one node has two parents, comparing the values
 * found at each depth, level by level, from the root downward.
 */
package com.ixvibex.astrax.util.collections;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class MultiLinkedListTest {

    /**
     * Maps the nodes at one depth to their values, keeping the order getChildrenOfDepth returns
     * them in.
     */
    private List<String> valuesOfDepth(MultiLinkedList<String> list, int depth) {
        return list.getChildrenOfDepth(depth).stream().map(MultiLinkedList.Node::getValue).collect(Collectors.toList());
    }

    @Test
    public void nodeWithSeveralParentsComesBelowItsDeepestParent() {
        MultiLinkedList.Node<String> a = MultiLinkedList.getNode("a");
        MultiLinkedList.Node<String> b = MultiLinkedList.getNode("b");
        MultiLinkedList.Node<String> c = MultiLinkedList.getNode("c");
        MultiLinkedList.Node<String> d = MultiLinkedList.getNode("d");
        a.addChild(b);
        a.addChild(c);
        a.addChild(d);
        // d is now a child of both a (depth 0) and b (depth 1), so it is expected at depth 2 below
        // b, not at depth 1 beside c.
        b.addChild(d);

        MultiLinkedList<String> list = new MultiLinkedList<>();
        list.setRoot(a);

        assertEquals(Arrays.asList("a"), valuesOfDepth(list, 0));
        assertEquals(Arrays.asList("b", "c"), valuesOfDepth(list, 1));
        assertEquals(Arrays.asList("d"), valuesOfDepth(list, 2));
        assertEquals(0, valuesOfDepth(list, 3).size());
        assertEquals(2, d.getParentCount());
    }
}
