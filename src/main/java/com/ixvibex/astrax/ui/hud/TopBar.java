/*
 * Lays out a top HUD panel holding two percentage bars, one for discovery and one for cargo
 * encumbrance, followed by a resource display for chip coins and discovery points, each with a
 * translated tooltip. Every widget is built and placed once in the constructor. The three update
 * methods then only push new values into the widgets they name.
 */
package com.ixvibex.astrax.ui.hud;

import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.IconLabel;
import com.ixvibex.astrax.ui.commons.buttons.StaticIcon;
import com.ixvibex.astrax.ui.commons.panels.SimplePanel;
import com.ixvibex.astrax.ui.commons.text.TextProgressbar;
import com.ixvibex.astrax.util.StandardFormats;

public class TopBar extends SimplePanel
{
    private ResourceDisplay resources;
    private TextProgressbar discovery;
    private TextProgressbar encumbrance;

    public TopBar( ComponentFactory componentFactory )
    {
        super( componentFactory, "default", "panel-tech-deco" );

        discovery = new TextProgressbar( componentFactory );
        // With a base value of 1 and percent display, updateDiscovery is expected to pass values
        // on that same scale of 1.
        discovery.setBaseValue( 1 );
        discovery.setUsePercent( true );
        discovery.setFormat( StandardFormats.PERCENT );
        discovery.setSize( 300, 32 );
        discovery.addListener( componentFactory.getToolTip( componentFactory.translate( "game_hud_tooltip_discovered" ) ) );

        encumbrance = new TextProgressbar( componentFactory );
        // Same scale as discovery, set through updateEncumbrance.
        encumbrance.setBaseValue( 1 );
        encumbrance.setUsePercent( true );
        encumbrance.setFormat( StandardFormats.PERCENT );
        encumbrance.setSize( 300, 32 );
        encumbrance.addListener( componentFactory.getToolTip( componentFactory.translate( "game_hud_tooltip_cargoCapacity" ) ) );

        resources = new ResourceDisplay( componentFactory );
        // The keys "chips" and "discovery" are the ones that update later writes to. The returned
        // labels receive their tooltips after construct.
        IconLabel chipsIconLabel = resources.addDisplayedResource( "chips", "icon_resource_chipcoin" );
        IconLabel discoveryIconLabel = resources.addDisplayedResource( "discovery", "icon_research" );

        resources.construct();

        chipsIconLabel.addListener( componentFactory.getToolTip( componentFactory.translate( "game_hud_tooltip_chipCoin" ) ) );
        discoveryIconLabel.addListener( componentFactory.getToolTip( componentFactory.translate( "game_hud_tooltip_discoveryPoints" ) ) );

        StaticIcon discoveryIcon = new StaticIcon( componentFactory.getSkin(), "secondary-32x32" );
        discoveryIcon.setInlineIcon( "icon_inline_discover" );

        StaticIcon encumbranceIcon = new StaticIcon( componentFactory.getSkin(), "secondary-32x32" );
        encumbranceIcon.setInlineIcon( "icon_inline_weight" );

        // Laid out in one row: discovery icon and bar, encumbrance icon and bar, then the resource
        // display.
        add( discoveryIcon ).center().padRight( 5 );
        addValue( discovery );
        add( encumbranceIcon ).center().padRight( 5 );
        addValue( encumbrance );

        addValue( resources );

        pack();
    }

    /**
     * Writes both counters by the keys registered in the constructor.
     */
    public void update( int chips, int discoveryPoints )
    {
        resources.setDisplayedResource( "chips", chips );
        resources.setDisplayedResource( "discovery", discoveryPoints );
    }

    public void updateEncumbrance( float encumbrance )
    {
        this.encumbrance.setValue( encumbrance );
    }

    public void updateDiscovery( float discovery )
    {
        this.discovery.setValue( discovery );
    }
}
