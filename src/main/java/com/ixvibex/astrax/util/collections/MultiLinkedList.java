package com.ixvibex.astrax.util.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A rooted graph of nodes where a node may have several parents as well as several children.
 * The graph is expected to be free of cycles.
 *
 * @param <T> type of the node values
 */
public class MultiLinkedList<T> {

    /**
     * A node linked to any number of parents and children, both kept in the order they were
     * added.
     */
    public static class Node<T> {
        private T value;
        private List<Node<T>> parents = new ArrayList<>();
        private List<Node<T>> children = new ArrayList<>();

        public Node(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        /**
         * Links both ways: the child also gets this node as one more parent.
         */
        public void addChild(Node<T> child) {
            children.add(child);
            child.parents.add(this);
        }

        /**
         * Returned with raw node elements, so trees of differently typed techs can walk the same
         * lists.
         */
        @SuppressWarnings({"rawtypes", "unchecked"})
        public List<Node> getChildren() {
            return (List) children;
        }

        public Node<T> getChildAt(int index) {
            return children.get(index);
        }

        public int getChildrenCount() {
            return children.size();
        }

        public Node<T> getParentAt(int index) {
            return parents.get(index);
        }

        public int getParentCount() {
            return parents.size();
        }
    }

    public static <T> Node<T> getNode(T value) {
        return new Node<>(value);
    }

    private Node<T> root;

    public void setRoot(Node<T> root) {
        this.root = root;
    }

    /**
     * @return the root's value
     */
    public T getValue() {
        return root.getValue();
    }

    /**
     * @return the root's children
     */
    @SuppressWarnings("rawtypes")
    public List<Node> getChildren() {
        return root.getChildren();
    }

    /**
     * Nodes reachable from the root whose longest path from the root has the given length; depth
     * 0 is the root alone. Using the longest path puts every node one layer below its deepest
     * parent, so all parents of a node come in earlier layers. Example: with root A, A -> B,
     * A -> C and B -> C, depth 1 is [B] and depth 2 is [C]. Empty past the last layer, and
     * empty when no root is set.
     */
    public List<Node<T>> getChildrenOfDepth(int depth) {
        Map<Node<T>, Integer> depths = new LinkedHashMap<>();
        if (root != null)
            assignDepth(root, 0, depths);

        List<Node<T>> result = new ArrayList<>();
        for (Map.Entry<Node<T>, Integer> entry : depths.entrySet()) {
            if (entry.getValue() == depth)
                result.add(entry.getKey());
        }
        return result;
    }

    private void assignDepth(Node<T> node, int depth, Map<Node<T>, Integer> depths) {
        Integer known = depths.get(node);
        // A node already placed at this depth or deeper needs no second walk of its subtree.
        if (known != null && known >= depth)
            return;
        depths.put(node, depth);
        for (Node<T> child : node.children) {
            assignDepth(child, depth + 1, depths);
        }
    }
}
