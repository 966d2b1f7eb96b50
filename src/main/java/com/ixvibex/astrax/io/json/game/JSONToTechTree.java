/*
 * Converts a tech tree between a flat JSON object keyed by tech name and a TechTree of linked
 * nodes. Each key maps to a value holding probability and maxChildren, plus a children list of
 * keys. Reading runs in three steps: createTechs makes one node per key, buildRelationships
 * collects the child names of each key, and buildTree links the nodes by those names and picks the
 * root. Writing walks the tree depth by depth and stores every node under the text of its user
 * object.
 */
package com.ixvibex.astrax.io.json.game;

import com.ixvibex.astrax.util.Tech;
import com.ixvibex.astrax.util.TechTree;
import com.ixvibex.astrax.util.collections.MultiLinkedList;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONToTechTree extends GameDataJSONConverter<TechTree, Map> {

    protected JSONToTechTree(DataManager loader) {
        super(loader);
    }

    public JSONObject convert(TechTree techTree) {
        boolean layerHasChildren = false;
        // Depth counting starts at 0. The loop stops after the first depth that returns no nodes,
        // so an empty tree yields an empty object.
        int currentDepth = 0;

        JSONObject jsonTechTree = new JSONObject();

        do {
            List<MultiLinkedList.Node<Tech>> childrenOfDepth = techTree.getChildrenOfDepth(currentDepth);

            layerHasChildren = (childrenOfDepth.size() > 0);

            for (MultiLinkedList.Node<Tech> techNode : childrenOfDepth) {
                JSONObject object = convertNode(techNode);
                jsonTechTree.put(techNode.getValue().getUserObject().toString(), object);
            }

            currentDepth++;
        } while (layerHasChildren);

        return jsonTechTree;
    }

    private JSONObject convertNode(MultiLinkedList.Node<Tech> techNode) {
        JSONObject jsonNode = new JSONObject();

        JSONArray childrenArray = new JSONArray();

        for (int i = 0; i < techNode.getChildrenCount(); i++) {
            MultiLinkedList.Node<Tech> childAt = techNode.getChildAt(i);
            // Children are stored by user object, which is the same key text that convert reads
            // back as child references.
            childrenArray.put(i, childAt.getValue().getUserObject());
        }

        JSONObject jsonTech = new JSONObject();
        jsonTech.put("probability", techNode.getValue().getProbability());
        jsonTech.put("maxChildren", techNode.getValue().getMaxChildren());

        jsonNode.put("value", jsonTech);
        jsonNode.put("children", childrenArray);

        return jsonNode;
    }

    @Override
    public TechTree convert(Map objectMap) {
        // createTechs must run before buildTree, because children are resolved by key against the
        // nodes it made.
        TechTree tree = new TechTree<>();

        Map<String, MultiLinkedList.Node<Tech>> techs = createTechs(objectMap);
        Map<String, List<String>> relationships = buildRelationships(objectMap);

        buildTree(tree, techs, relationships);

        return tree;
    }

    private Map<String, MultiLinkedList.Node<Tech>> createTechs(Map<String, Object> objectMap) {
        // Insertion order follows the key order of the input map, and that order decides which
        // parentless node buildTree chooses as root.
        Map<String, MultiLinkedList.Node<Tech>> techs = new LinkedHashMap<>();

        for (Object key : objectMap.keySet()) {
            Map treeNode = (Map) objectMap.get(key);
            Map techMap = (Map) treeNode.get("value");

            Tech tech = new Tech<>();
            // maxChildren is optional; without it the Tech keeps its default.
            if (techMap.containsKey("maxChildren")) {
                tech.withChildren(((Number) techMap.get("maxChildren")).intValue());
            }

            if (techMap.containsKey("probability")) {
                tech.withProbability(((Number) techMap.get("probability")).floatValue());

                tech.withUserObject((String) key);
                techs.put((String) key, MultiLinkedList.getNode(tech));
            } else {
                // A missing probability aborts the whole conversion.
                throw new NullPointerException("Probability must be always defined!");
            }

        }

        return techs;
    }

    private Map<String, List<String>> buildRelationships(Map<String, Object> objectMap) {
        Map<String, List<String>> relationships = new HashMap<>();

        for (Object key : objectMap.keySet()) {
            Map treeNode = (Map) objectMap.get(key);
            // Nodes without a children key get no entry, which buildTree reads as a leaf.
            if (treeNode.containsKey("children")) {
                relationships.put((String) key, (List<String>) treeNode.get("children"));
            }
        }

        return relationships;
    }

    private void buildTree(TechTree dest, Map<String, MultiLinkedList.Node<Tech>> techs, Map<String, List<String>> relationships) {
        for (Object key : techs.keySet()) {
            MultiLinkedList.Node<Tech> node = techs.get(key);

            // The lookup key is the user object set in createTechs, which is the map key of the
            // node.
            List<String> childrenRefs = relationships.get((String) node.getValue().getUserObject());
            if (childrenRefs != null) {
                for (String ref : childrenRefs) {
                    MultiLinkedList.Node<Tech> child = techs.get(ref);
                    if (child != null) {
                        node.addChild(child);
                    } else {
                        // An unknown child name is logged and skipped, so the rest of the tree
                        // still links.
                        logger.warning("Could not find child: " + ref);
                    }
                }
            }
        }

        // The first node without parents becomes the root
        for (Object key : techs.keySet()) {
            MultiLinkedList.Node<Tech> node = techs.get(key);
            // If every node has a parent, as in a cycle, setRoot is never called.
            if (node.getParentCount() == 0) {
                logger.info("Root set as: " + key);
                dest.setRoot(node);
                break;
            }
        }
    }

}
