package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.io.json.game.generator.JSONToTargetSettings;
import com.ixvibex.astrax.util.TargetSettings;
import com.ixvibex.astrax.util.Tree;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts nested {"object":..., "children":[...]} maps into a Tree of TargetSettings.
 */
public class JSONToTree extends GameDataJSONConverter<Tree<TargetSettings>, Map> {

    protected JSONToTree(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Recursively converts the given {@code Map} into the given
     * {@code Node<TargetSettings>} and its children.
     *
     * @param root Node to fill with the converted data.
     * @param map Map to convert to {@code Node<TargetSettings>}
     * @return the given root, filled with the data of the given map.
     */
    private Tree.Node<TargetSettings> convertNodeRecursively(Tree.Node<TargetSettings> root, Map map) {
        // The converter is looked up on every recursive call.
        JSONToTargetSettings converter = getLoader().getConverter(JSONToTargetSettings.class);

        // The node's own settings are stored under "object"
        Map probabilityData = (HashMap) map.get("object");
        TargetSettings convertedSettings = converter.convert(probabilityData);
        root.setObject(convertedSettings);

        List children = (List) map.get("children");
        // A missing "children" list marks a leaf.
        if (children == null) {
            return root;
        }

        for (Object child : children) {
            // Each child gets a fresh node before being filled, so depth is bounded only by the
            // call stack.
            root.addChild(convertNodeRecursively(new Tree.Node<>(null), (Map) child));
        }

        return root;
    }

    @Override
    public Tree<TargetSettings> convert(Map input) {
        Tree<TargetSettings> tree = new Tree<>();
        // The tree's existing root is filled in place instead of being replaced.
        convertNodeRecursively(tree.getRoot(), input);
        return tree;
    }

}
