/*
 * Wraps a trait edit form in a form container with Cancel, Reset and Save buttons and shows it
 * under three tabs. The constructor builds from the inside out: the form is constructed before it
 * goes into the container, the container is constructed before its button texts are set and before
 * it is added to the tabs, and the tabs are constructed before they are placed in this container
 * and packed.
 */
package com.ixvibex.astrax.util.tools.trait;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.forms.AbstractForm;
import com.ixvibex.astrax.ui.commons.forms.DefaultFormListener;
import com.ixvibex.astrax.ui.commons.forms.FormContainer;
import com.ixvibex.astrax.ui.commons.tab.Tab;

public class TraitEditor extends Container<Tab>
{
    protected FormContainer<TraitEditForm> formContainer;
    /**
     * Exposed through getTraitEditForm so callers can load a trait into the form or read its
     * values.
     */
    protected TraitEditForm traitEditForm;

    protected Tab editorTabs;

    public TraitEditor(ComponentFactory factory)
    {
        traitEditForm = new TraitEditForm(factory);
        traitEditForm.construct();

        traitEditForm.setBackground("panel_border_gold");

        formContainer = new FormContainer<TraitEditForm>(factory, traitEditForm);
        formContainer.setResettable(true);
        formContainer.addFormListener(new DefaultFormListener()
        {
            @Override
            public void onFormSubmit(AbstractForm form)
            {

            }

            @Override
            public void onFormCancel(AbstractForm form)
            {

            }

            @Override
            public void onFormReset(AbstractForm form)
            {

            }
        });
        formContainer.construct();
        formContainer.setButtonTexts("Cancel", "Reset", "Save");

        editorTabs = new Tab(factory, "default", "tab");
        // All three tabs receive the same container instance.
        editorTabs.addTab("General", formContainer);
        editorTabs.addTab("Modifiers", formContainer);
        editorTabs.addTab("Textures", formContainer);
        editorTabs.construct();

        editorTabs.setPosition(200, 200);

        setActor(editorTabs);

        pack();
    }

    public TraitEditForm getTraitEditForm()
    {
        return traitEditForm;
    }
}
