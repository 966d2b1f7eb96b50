/*
 * Shows sorted targets as a vertical column of tracker buttons and keeps one of them checked by
 * entity ID. setShownTargetCount builds a fixed pool of buttons. refresh fills the first rows in
 * order from a TargetSorter list and hides the rows left over. selectTarget and the selected field
 * keep the check on the same entity when refresh moves it to another row. The listener from
 * setListener is handed both to buttons that already exist and to those that setShownTargetCount
 * creates later. The deprecated updateWith grows or shrinks the pool to the size of the list
 * instead.
 */
package com.ixvibex.astrax.ui.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.CelestialTarget;
import com.ixvibex.astrax.app.datapack.game.world.NavTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.sensors.TargetSorter;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.DiscoverySystem;
import com.ixvibex.astrax.ui.ComponentFactory;
import com.ixvibex.astrax.ui.commons.buttons.ButtonGroup;
import com.ixvibex.astrax.ui.game.BookmarkTrackerButton;
import com.ixvibex.astrax.ui.game.TargetTrackerButton;
import com.ixvibex.astrax.ui.game.TrackerButton;
import com.ixvibex.astrax.ui.game.TrackerButtonListener;
import com.ixvibex.astrax.util.StandardFormats;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TargetList extends Table
{
    private boolean useBookmarks;
    private DiscoverySystem discoverySystem;
    private ComponentFactory componentFactory;
    private List<TrackerButton> icons;
    private ButtonGroup buttonGroup;
    private TrackerButtonListener listener;
    private EntityID selected;
    private String buttonBackgroundStyle;

    public TargetList( ComponentFactory componentFactory, boolean useBookmarks )
    {
        super( componentFactory.getSkin() );
        icons = new ArrayList<>();
        this.useBookmarks = useBookmarks;
        // A true useBookmarks gives the "transparent" style, and false gives "bookmark".
        buttonBackgroundStyle = this.useBookmarks ? "transparent" : "bookmark";
        this.componentFactory = componentFactory;
        buttonGroup = new ButtonGroup();
    }

    /**
     * Passes the new listener to every existing button; buttons made later by setShownTargetCount
     * pick up this field.
     */
    public void setListener( TrackerButtonListener listener )
    {
        this.listener = listener;
        for( TrackerButton targetItem : icons )
        {
            targetItem.setTrackerButtonListener( this.listener );
        }
    }

    public void setDiscoverySystem( DiscoverySystem targetComputerr )
    {
        this.discoverySystem = targetComputerr;
    }

    public DiscoverySystem getDiscoverySystem()
    {
        return discoverySystem;
    }

    /**
     * Appends count new buttons on each call and never removes any, so two calls with 5 leave ten
     * rows. A true useBookmarks creates TargetTrackerButton rows, and false creates
     * BookmarkTrackerButton rows.
     */
    public void setShownTargetCount( int count )
    {
        for( int i = 0; i < count; i++ )
        {
            TrackerButton trackerButton = null;
            if( useBookmarks )
            {
                TargetTrackerButton button = new TargetTrackerButton( componentFactory, buttonBackgroundStyle );
                button.construct();
                button.setVisible( true );
                trackerButton = button;
            }
            else
            {
                BookmarkTrackerButton button = new BookmarkTrackerButton( componentFactory, buttonBackgroundStyle );
                button.construct();
                button.setVisible( true );
                trackerButton = button;
            }
            // The listener may still be null here; a later setListener fills it in on these
            // buttons.
            trackerButton.setTrackerButtonListener( listener );
            trackerButton.setPointerRotation( 0f );
            buttonGroup.add( trackerButton );
            icons.add( trackerButton );
            // TrackerButton is used as an Actor here, so every implementation must also be an
            // Actor or this cast throws.
            add( ( Actor ) trackerButton ).pad( 3 ).row();
        }
        pack();
    }

    public EntityID getSelectedTargetID()
    {
        return selected;
    }

    /**
     * A null ID clears both the selected field and every check. Otherwise each shown button is
     * checked only if its target has that ID. The selected field changes only when a matching
     * button is found, so an ID that is not shown unchecks every button but leaves the previous ID
     * in the field.
     */
    public void selectTarget( EntityID ofEntityID )
    {
        //Deselect all.
        if( ofEntityID == null )
        {
            selected = null;
            buttonGroup.uncheckAll();
            return;
        }

        //Select by ID.
        for( TrackerButton target : icons )
        {
            // Buttons that have no discovery target yet are left as they are.
            if( target.getDiscoveryTarget() == null ) { continue; }
            EntityID entityID = target.getDiscoveryTarget().target.getID();
            if( Objects.equals( entityID, ofEntityID ) )
            {
                selected = ofEntityID;
                target.setChecked( true );
            }
            else
            {
                target.setChecked( false );
            }
        }
    }

    /**
     * Updates only the icon, through the one-argument setDisplay, of every button whose target has
     * the given ID.
     */
    public void refreshTargetIcon( EntityID entityID )
    {
        for( TrackerButton targetItem : icons )
        {
            if( targetItem.getDiscoveryTarget() == null ) { continue; }
            if( Objects.equals( entityID, targetItem.getDiscoveryTarget().target.getID() ) )
            {
                targetItem.setDisplay( targetItem.getDiscoveryTarget().getIcon() );
            }
        }
    }

    /**
     * Fills as many rows as both lists allow, in order. With 5 buttons and 3 targets, rows 0 to 2
     * are filled and rows 3 and 4 are hidden; with 7 targets only the first 5 appear. Every check
     * is cleared first, and the row whose entity equals selected is checked again, so the
     * selection follows the entity to its new row.
     */
    public void refresh( List<TargetSorter.Target> targets )
    {
        buttonGroup.uncheckAll();

        // i is declared outside the loop so the hiding loop below carries on from the first
        // unfilled row.
        int i = 0;
        for( ; i < icons.size() && i < targets.size(); i++ )
        {
            TrackerButton targetItem = icons.get( i );
            TargetSorter.Target target = targets.get( i );
            Targetable targetable = target.getTargetable();

            ( ( Actor ) targetItem ).setVisible( true );
            targetItem.setPointerRotation( targets.get( i ).getAngle() );
            targetItem.setDiscoveryTarget( targets.get( i ).getDiscoveryTarget() );

            String displayName = targets.get( i ).getDiscoveryTarget().getName();
            String displayIcon = targets.get( i ).getDiscoveryTarget().getIcon();

            EntityID entityID = target.getTargetable().getID();
            if( Objects.equals( entityID, selected ) )
            {
                targetItem.setChecked( true );
            }
            targetItem.setDisplay( targetable.getID(),
                displayName,
                StandardFormats.DISTANCE.format( targets.get( i ).getDistance() ) + " km",
                displayIcon );

            if( targetItem instanceof TargetTrackerButton )
            {
                TargetTrackerButton targetButton = ( TargetTrackerButton ) targetItem;
                // The bookmark button is disabled when the target has no discovery or already has
                // a bookmark.
                boolean bookmarkDisabled = ( target.getDiscoveryTarget().discovery == null ) || target.getDiscoveryTarget().bookmark != null;
                targetButton.getBookmarkButton().setDisabled( bookmarkDisabled );
            }

            // Navigation targets take the colour of the bookmark they belong to.
            if( targetable instanceof NavTarget )
            {
                NavTarget navTarget = ( NavTarget ) targetable;
                targetItem.setIconColor( navTarget.getParentBookmark().color );
            }
        }
        for( ; i < icons.size(); i++ )
        {
            ( ( Actor ) icons.get( i ) ).setVisible( false );
        }
    }

    /**
     * Resizes the pool to match targets and then updates every row. Rows added here use the
     * default button style and are not added to buttonGroup or given the listener. After the
     * resize the two sizes are equal, so the full update runs.
     */
    @Deprecated
    public void updateWith( List<TargetSorter.Target> targets )
    {
        if( targets.size() > icons.size() ) //Add needed icons.
        {
            for( int i = icons.size(); i < targets.size(); i++ )
            {
                TargetTrackerButton targetTrackerButton = new TargetTrackerButton( componentFactory );
                targetTrackerButton.construct();
                targetTrackerButton.setPointerRotation( targets.get( i ).getAngle() );
                targetTrackerButton.setUserObject( targets.get( i ).getTargetable().getID() );
                icons.add( targetTrackerButton );
                add( targetTrackerButton ).pad( 3 ).row();
            }
        }
        else if( targets.size() < icons.size() ) //Remove unnecessary icons.
        {
            // Removes from the end downward so the indexes still to be visited stay valid. Each
            // removed button is also detached from the table.
            for( int i = icons.size() - 1; i >= targets.size(); i-- )
            {
                TrackerButton removed = icons.remove( i );
                ( ( Actor ) removed ).remove();
            }
        }

        if( icons.size() == targets.size() ) //Update the whole list.
        {
            for( int i = 0; i < icons.size(); i++ )
            {
                TrackerButton targetItem = icons.get( i );

                targetItem.setPointerRotation( targets.get( i ).getAngle() );

                Targetable targetable = targets.get( i ).getTargetable(); //Realtime, continuos update (no refresh).
                // Only CelestialTarget rows get their name, distance, icon and discovery target
                // set; the other rows update only their pointer rotation.
                if( targetable instanceof CelestialTarget )
                {
                    targetItem.setDisplay( targetable.getID(),
                        targets.get( i ).getDiscoveryTarget().getName(),
                        StandardFormats.DISTANCE.format( targets.get( i ).getDistance() ) + " km",
                        targets.get( i ).getDiscoveryTarget().getIcon() );
                    targetItem.setDiscoveryTarget( targets.get( i ).getDiscoveryTarget() );
                }
            }
        }
    }
}
