/*
 * Pairs a title button with a five-row TargetList; clicking the title fades the list out if it is
 * visible and in if it is not. construct must be called after the constructor to place both into
 * the table. updateWith forwards target lists to refresh but skips any call made while a fade is
 * still running.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.TargetSorter;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.AstraXTextButton;
import com.ixvibex.astrax.util.animation.Tweening;

import java.util.List;

public class ToggableTargetList extends Table
{
    private String name;
    private ComponentFactory factory;
    private AstraXTextButton nameButton;
    private TargetList targetList;

    public ToggableTargetList( ComponentFactory factory, String name, boolean useBookmarks )
    {
        super( factory.getSkin() );
        this.name = name;
        this.factory = factory;

        nameButton = new AstraXTextButton( factory, "secondary-compact" );
        nameButton.setText( this.name );
        // The title starts checked, to match the list, which starts out visible.
        nameButton.setChecked( true, false );
        nameButton.setSquishable( false );
        nameButton.addListener( new ClickListener()
        {
            @Override
            public void clicked( InputEvent event, float x, float y )
            {
                super.clicked( event, x, y );
                // targetList is assigned later in the constructor, but this handler runs only on a
                // click, by which time the field is set.
                if( targetList.isVisible() )
                {
                    targetList.addAction( Tweening.getDefaultFadeOut( 0.5f ) );
                }
                else
                {
                    targetList.addAction( Tweening.getDefaultFadeIn( 0.3f ) );
                }
            }
        } );

        targetList = new TargetList( factory, useBookmarks );
        targetList.setShownTargetCount( 5 );
    }

    public void construct()
    {
        add( nameButton ).fill();
        // The empty cell makes a second column so the list below can span both.
        add().fill();
        row();
        add( targetList ).colspan( 2 );

        pack();
    }

    public TargetList getTargetList()
    {
        return targetList;
    }

    public void updateWith( List<TargetSorter.Target> targets )
    {
        // While a fade action is running the rows are not refreshed, so a list fading in keeps its
        // old contents until the fade ends.
        if( targetList.hasActions() )
            return;
        targetList.refresh( targets );
    }
}
