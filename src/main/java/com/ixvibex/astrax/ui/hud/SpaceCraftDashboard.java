/*
 * Builds a HUD panel of two dial gauges over a bordered background, one for oxygen and one for
 * rocket fuel, and keeps them in step with a Satellite. The constructor lays out the gauges and
 * needles with fixed starting base values. The first call to updateGauges runs initialize, which
 * rescales the needles to that satellite's maxima and, when it has a MonitoringSystem, adds
 * threshold markers and the blink level. Every call then writes the current oxygen and fuel
 * factors and the absolute fuel consumption into the needles. The init flag is what ties this
 * one-time setup to the first update.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.Satellite;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.MonitoringSystem;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.Background;

public class SpaceCraftDashboard extends Group
{
    private Background background;
    private Gauge oxygen;
    private Gauge fuel;
    private Gauge radiation2;

    public SpaceCraftDashboard( ComponentFactory componentFactory )
    {
        //Background.
        background = new Background( componentFactory.getSkin(), "border" );
        addActor( background );

        //Oxygen Gauge.
        this.oxygen = new Gauge( componentFactory, "icon_resource_oxygen", 60 );
        oxygen.setColor( componentFactory.getSkin().getColor( "secondary-bright" ) );
        oxygen.addNeedle( "stored", 16, 60, componentFactory.getSkin().getColor( "info-bright" ),
            componentFactory.getSkin().getColor( "tertiary" ) );
        oxygen.setDisplayedNeedle( "stored" );
        // The stored oxygen needle is given the alert2 sound and a 1.5f blink interval; when it
        // blinks is set later by setupAlert through setBlinkBelow.
        oxygen.getNeedle( "stored" ).setBlinkSound( "alert2" );
        oxygen.getNeedle( "stored" ).setBlinkInterval( 1.5f );
        // Both gauges take oxygen.radius as their y position, so they share one baseline even
        // though the fuel gauge was built with 40 rather than 60.
        oxygen.setPosition( 90, oxygen.radius );
        oxygen.setShapeDrawer( componentFactory.getHudRenderContext().getShapeDrawer() );

        //Fuel Gauge.
        this.fuel = new Gauge( componentFactory, "icon_resource_rocketFuel", 40 );
        fuel.renderDialText = false;
        fuel.setColor( componentFactory.getSkin().getColor( "secondary-bright" ) );
        fuel.addNeedle( "stored", 16, 38, componentFactory.getSkin().getColor( "warning-bright" ),
            componentFactory.getSkin().getColor( "tertiary" ) );
        fuel.getNeedle( "stored" ).setBlinkSound( "alert1" );
        fuel.getNeedle( "stored" ).setBlinkInterval( 1.5f );

        // The consumption needle has no second colour, never blinks and draws no value. Its base
        // value of 1 holds only until initialize replaces it with the compartment's maximum
        // consumption.
        fuel.addNeedle( "consumption", 16, 30, componentFactory.getSkin().getColor( "warning" ), null );
        fuel.getNeedle( "consumption" ).setBlinkingEnabled( false );
        fuel.getNeedle( "consumption" ).setBaseValue( 1 );
        fuel.getNeedle( "consumption" ).setDrawValue( false );
        // Of the two fuel needles, stored is the one chosen for display.
        fuel.setDisplayedNeedle( "stored" );
        fuel.setPosition( 240, oxygen.radius );
        fuel.setShapeDrawer( componentFactory.getHudRenderContext().getShapeDrawer() );

        addActor( oxygen );
        addActor( fuel );

        // Fixed panel size; drawChildren stretches the background to whatever size the group has.
        setSize( 330, 140 );
    }

    /**
     * Runs once, from the first updateGauges, so the maxima read here are the ones the gauges keep
     * for as long as this dashboard lives.
     */
    private void initialize( Satellite satellite )
    {
        oxygen.getNeedle( "stored" ).setBaseValue( satellite.getOxygenMax() );
        fuel.getNeedle( "stored" ).setBaseValue( satellite.getFuelMax() );
        // Gives the consumption needle the rocket fuel compartment's maximum consumption as its
        // base value, against which updateGauges sets the absolute current rate.
        float max = satellite.getTankSystem().getTankManager().getCompartment( "resource_rocketFuel" ).getMaxConsumption();
        fuel.getNeedle( "consumption" ).setBaseValue( max );

        //Adding custom labels.
        oxygen.customizeMarkers( "", "", satellite.getOxygenMax() + "" );
        fuel.customizeMarkers( "", "", satellite.getFuelMax() + "" );

        // Alert Setup
        if( satellite.hasSystem( MonitoringSystem.class ) )
        {
            MonitoringSystem monitoringSystem = satellite.getSystem( MonitoringSystem.class );
            MonitoringSystem.Alert oxygenAlert = monitoringSystem.getAlertFor( "resource_oxygen" );
            MonitoringSystem.Alert rocketFuelAlert = monitoringSystem.getAlertFor( "resource_rocketFuel" );
            setupAlert( oxygen, oxygenAlert, satellite.getOxygenMax() );
            setupAlert( fuel, rocketFuelAlert, satellite.getFuelMax() );
        }

        // Set last, so updateGauges calls initialize only until this point has been reached once.
        init = true;
    }

    /**
     * Turns each alert threshold into a fraction of max and draws a short tick from the rim to 80%
     * of the radius at 225 degrees times one minus that fraction. A full tank, fraction 1, sits at
     * 0 radians, and an empty one sits at 225 degrees. For example, max 100 with critical 20 gives
     * 0.2, so 3.927 * 0.8 = 3.14 radians, which is 180 degrees. The critical fraction also becomes
     * the level below which the stored needle blinks.
     */
    private void setupAlert( Gauge gauge, MonitoringSystem.Alert alert, float max )
    {
        float critical = alert.getMetric().getCriticalThreshold() / max;
        float warning = alert.getMetric().getWarningThreshold() / max;
        float info = alert.getMetric().getInfoThreshold() / max;
        gauge.addMarker( "",
            ( ( float ) Math.toRadians( 225 ) ) * ( 1f - critical ), gauge.radius, gauge.radius * 0.8f, Color.RED );
        gauge.addMarker( "",
            ( ( float ) Math.toRadians( 225 ) ) * ( 1f - warning ), gauge.radius, gauge.radius * 0.8f, Color.ORANGE );
        gauge.addMarker( "",
            ( ( float ) Math.toRadians( 225 ) ) * ( 1f - info ), gauge.radius, gauge.radius * 0.8f, Color.YELLOW );
        gauge.getNeedle( "stored" ).setBlinkBelow( critical );
    }

    private boolean init = false;

    public void updateGauges( Satellite spaceShip )
    {
        if( !init )
        {
            initialize( spaceShip );
        }
        oxygen.setNeedleValue( "stored", spaceShip.getOxygenCurrentFactor() );
        fuel.setNeedleValue( "stored", spaceShip.getFuelCurrentFactor() );

        //Consumption needle
        float netRate = spaceShip.getTankSystem().getCompartments().get( "resource_rocketFuel" ).getConsumption();
        fuel.setNeedleValue( "consumption", Math.abs( netRate ) );
    }

    @Override
    protected void drawChildren( Batch batch, float parentAlpha )
    {
        // Resizing here, just before the children draw, keeps the background matched to the group
        // after any later setSize.
        background.setSize( getWidth(), getHeight() );
        super.drawChildren( batch, parentAlpha );
    }
}
