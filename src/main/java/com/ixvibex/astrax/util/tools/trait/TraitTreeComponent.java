/*
 * Shows a trait tree as a scene2d Tree of buttons labelled with trait names, and converts trees of
 * trait IDs into trees of traits. convertToTraitTree walks a TechTree of string IDs depth-first,
 * looks each ID up in the given repository and copies the child limit and probability into a
 * parallel TechTree of Trait objects. update rebuilds the display from a trait tree in the same
 * depth-first order. Both recursions follow getChildren lists in stored order, so sibling order is
 * kept.
 */
package com.ixvibex.astrax.util.tools.trait;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Tree;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.app.datapack.game.mechanics.discovery.Trait;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetTraitRepository;
import com.ixvibex.astrax.app.repository.GenericRepository;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.util.Tech;
import com.ixvibex.astrax.util.TechTree;
import com.ixvibex.astrax.util.collections.MultiLinkedList;

import java.util.List;
import java.util.logging.Logger;

public class TraitTreeComponent extends Table
{
    private Logger logger = Logger.getLogger(getClass().getCanonicalName());

    private Tree tree;

    /**
     * The node's actor is a compact button in the primary style and its value is the label text;
     * the button uses the enclosing table's skin, which the constructor sets before any node is
     * made.
     */
    private class Node extends Tree.Node<Node, String, TextButton>
    {
        public Node(String text)
        {
            super(new TextButton(text, getSkin(), "primary-compact"));
            setValue(text);
        }
    }

    public TraitTreeComponent(ComponentFactory factory)
    {
        super(factory.getSkin());

        tree = new Tree(factory.getSkin());
        tree.setPadding(5);

        tree.setIconSpacing(4, 6);
        tree.setYSpacing(5);

        // Clicks are only logged at FINE level with the event target.
        tree.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                logger.fine("Clicked : " + event.getTarget());
            }
        });

        add(tree);
    }

    /**
     * The root Tech comes from traitTree's own value and the children from its child list.
     * Example: a root "ocean" with children "magma" and "clouds" gives a root for the ocean trait
     * with two child nodes in that order. A find result that is not a Trait fails with
     * ClassCastException.
     */
    public <T extends GenericRepository> TechTree<Trait> convertToTraitTree(T traitRepository, TechTree<String> traitTree)
    {
        TechTree<Trait> result = new TechTree<Trait>();

        Tech<Trait> tech = new Tech<Trait>()
                .withChildren(traitTree.getValue().getMaxChildren())
                .withProbability(traitTree.getValue().getProbability())
                .withUserObject((Trait) traitRepository.<Trait>find(traitTree.getValue().getUserObject()));
        MultiLinkedList.Node<Tech<Trait>> rootNode = new MultiLinkedList.Node<Tech<Trait>>(tech);

        result.setRoot(rootNode);

        convertToTraitTreeRecursively(traitRepository, rootNode, traitTree.getChildren());
        return result;
    }

    private <T extends GenericRepository> void convertToTraitTreeRecursively(T traitRepository, MultiLinkedList.Node<Tech<Trait>> currentNode, List<MultiLinkedList.Node> currentChildren)
    {
        // Each child is attached before its own children are converted; an empty child list ends
        // the recursion.
        for (MultiLinkedList.Node<Tech> techNode : currentChildren)
        {
            Tech<Trait> childTech = new Tech<Trait>()
                    .withChildren(techNode.getValue().getMaxChildren())
                    .withProbability(techNode.getValue().getProbability())
                    .withUserObject((Trait) traitRepository.<Trait>find((String) techNode.getValue().getUserObject()));

            MultiLinkedList.Node<Tech<Trait>> childNode = new MultiLinkedList.Node<Tech<Trait>>(childTech);
            currentNode.addChild(childNode);

            convertToTraitTreeRecursively(traitRepository, childNode, techNode.getChildren());
        }
    }

    public TechTree<String> convertToIDTree(TechTree<Trait> traitTree)
    {
        convertToTraitTree(new PlanetTraitRepository(), null);

        return null;
    }

    public <T extends Trait> void update(TechTree<T> traitTree)
    {
        // Old nodes are removed first, so a second update replaces the display instead of
        // appending to it; selection allows one node at a time, without toggle mode.
        tree.clearChildren();
        tree.getSelection().setMultiple(false);
        tree.getSelection().setToggle(false);

        Tech<T> currentTech = traitTree.getValue();
        List<MultiLinkedList.Node> currentChildren = traitTree.getChildren();

        Node rootNode = new Node(currentTech.getUserObject().getName());
        addNodeRecursively(rootNode, currentTech, currentChildren);

        // The root is added after its whole subtree is built, then the tree and this table are
        // packed to fit.
        tree.add(rootNode);
        tree.pack();
        pack();
    }

    private <T extends Trait> void addNodeRecursively(Node currentNode, final Tech<T> currentTech, List<MultiLinkedList.Node> currentChildren)
    {
        for (MultiLinkedList.Node<Tech> techNode : currentChildren)
        {
            // Each label is the name of the node's Trait user object; a user object that is not a
            // Trait throws ClassCastException.
            Node childNode = new Node(((Trait) techNode.getValue().getUserObject()).getName());
            currentNode.add(childNode);

            addNodeRecursively(childNode, techNode.getValue(), techNode.getChildren());
        }
    }
}
