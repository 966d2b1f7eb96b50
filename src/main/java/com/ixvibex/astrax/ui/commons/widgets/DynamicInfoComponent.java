/*
 * Keeps one detail table per class in a Stack and shows the table registered for a given class
 * through a StackController. Tables are registered with putDetailComponent. initStackController
 * must then run before showDetailComponentFor, which relies on the controller it creates.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.AstraXComponent;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class DynamicInfoComponent extends AstraXComponent
{
    private Logger logger = Logger.getLogger(getClass().getCanonicalName());
    private Map<Class, Table> detailComponents = new HashMap<>();
    private Stack detailComponentStack = new Stack();
    private StackController detailComponentController;

    public DynamicInfoComponent(ComponentFactory componentFactory)
    {
        super(componentFactory);
    }

    public Stack getDetailComponentStack()
    {
        return detailComponentStack;
    }

    public void putDetailComponent(Table detailComponent, Class forClass)
    {
        if(forClass == null) {
            return;
        }

        // Registering a class again replaces its map entry, but the earlier table stays in the
        // stack.
        detailComponents.put(forClass, detailComponent);
        detailComponentStack.add(detailComponent);
    }

    public void initStackController() {
        detailComponentStack.pack();
        detailComponentController = new StackController(detailComponentStack);
    }

    public Table getDetailComponent(Class clazz)
    {
        return detailComponents.get(clazz);
    }

    public void showDetailComponentFor(Class clazz)
    {
        // A null class hides the shown table; an unregistered class only logs a warning and leaves
        // the display as it is.
        if(clazz == null) {
            detailComponentController.hide();
            return;
        }

        Table detailComponent = detailComponents.get(clazz);

        if(detailComponent != null) {
            detailComponentController.show(detailComponent);
        } else {
            logger.warning("No Detail Component available for class " + clazz);
        }
    }
}
