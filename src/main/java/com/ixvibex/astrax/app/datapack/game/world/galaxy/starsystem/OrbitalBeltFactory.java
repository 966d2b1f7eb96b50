/*
 * Builds asteroid belts and the bodies inside them. createTarget turns belt settings into a
 * BeltTarget made of a bare OrbitalBelt model, its graphics and a fresh ID. populateBelt writes
 * the radius bounds into the settings and creates member targets, with their count derived from
 * density and radii. It places each member at a random point between the bounds on a static orbit,
 * then attaches each member's graphics and model to the belt. Random choices draw on the inherited
 * number generator.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.badlogic.gdx.math.Vector2;
import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.datapack.game.world.AstraXTargetFactory;
import com.ixvibex.astrax.app.datapack.game.world.BeltTarget;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.Generator;
import com.ixvibex.astrax.app.generator.NameSpace;
import com.ixvibex.astrax.app.generator.TargetFactory;
import com.ixvibex.astrax.app.repository.ResourceRepository;
import com.ixvibex.astrax.gfx.OrbitalBeltGraphics;
import com.ixvibex.astrax.gfx.factories.OrbitalBeltGraphicsFactory;
import com.ixvibex.astrax.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class OrbitalBeltFactory extends AbstractFactory implements TargetFactory<BeltTarget, OrbitalBeltSettings>, Generator<OrbitalBelt, OrbitalBeltSettings> {

    private AstraXTargetFactory targetFactory;
    private OrbitalBeltGraphicsFactory orbitalBeltGraphicsFactory;
    private ResourceRepository resourceRepository;

    //TODO Private modifier here!
    public OrbitalBeltFactory() {
        // Resolves only the target factory, taken from the global app instance; the repository and
        // graphics factory fields stay null with this constructor.
        targetFactory = AstraXApp.astraX.getFactoryByClass( AstraXTargetFactory.class );
    }

    public OrbitalBeltFactory( DataContext dataContext ) {
        super( dataContext );
        targetFactory = dataContext.getFactory( AstraXTargetFactory.class );
        resourceRepository = dataContext.getRepository( ResourceRepository.class );
        orbitalBeltGraphicsFactory = dataContext.getFactory( OrbitalBeltGraphicsFactory.class );
    }

    @Override
    public BeltTarget createTarget( OrbitalBeltSettings settings ) {
        logger.fine( "Creating target with current seed " + numberGenerator.getSeed() );
        OrbitalBelt belt = generate( settings );
        OrbitalBeltGraphics beltGraphics = orbitalBeltGraphicsFactory.create( settings );
        // The ID is drawn from the number generator with the string belt, and every belt gets the
        // same fixed namespace.
        return new BeltTarget( entityIDFactory.createID( numberGenerator, "belt" ), new NameSpace( "belt:solid:asteroid" ), belt, beltGraphics );
    }

    @Override
    public OrbitalBelt generate( OrbitalBeltSettings orbitalBeltSettings ) {
        OrbitalBelt belt = new OrbitalBelt();
        belt.setSettings( orbitalBeltSettings );
        return belt;
    }

    public List<Targetable> generateBeltTargets( OrbitalBeltSettings beltSettings ) {
        List<Targetable> beltTargets = new ArrayList<>();
        // The count comes from density and the radius bounds and is truncated by the int cast, so
        // 12.9 gives 12 bodies. The bounds must already be set, which populateBelt does first.
        int count = (int) MathUtil.getAsteroidCountByDensity( beltSettings.getDensity(), beltSettings.getOrbitMaxRadius(), beltSettings.getOrbitMinRadius() );
        logger.fine( "Creating belt with " + count + " unique celestial bodies..." );
        for( int i = 0; i < count; i++ ) {
            // Each body picks an ID from allowedSubtypes and resolves that ID's settings object
            // through the data context. The target factory then chooses a matching factory and
            // builds the target.
            String asteroidID = setGenerator.generate( numberGenerator, beltSettings.allowedSubtypes );
            Object settingsObject = dataContext.findDataByID( asteroidID );
            TargetFactory factory = targetFactory.getFactoryForObject( settingsObject );
            Targetable beltTarget = targetFactory.wrapAndCreateTarget( settingsObject, factory );
            beltTargets.add( beltTarget );
        }
        return beltTargets;
    }


    public List<Targetable> populateBelt( BeltTarget target, OrbitalBeltSettings orbitalBeltSettings, int orbitMinRadius, int orbitMaxRadius ) { //Random location generator? O_O
        logger.info( "Populating (Asteroid) Belt..." );
        List<Targetable> beltTargets;

        // The bounds are written into the passed settings object itself, before generation,
        // because the body count depends on them; the caller's settings keep these values
        // afterwards.
        orbitalBeltSettings.setOrbitMinRadius( orbitMinRadius );
        orbitalBeltSettings.setOrbitMaxRadius( orbitMaxRadius );
        beltTargets = generateBeltTargets( orbitalBeltSettings );

        for( Targetable beltTarget : beltTargets ) {
            Vector2 randomPosition = getRandomPointInDisc( orbitMaxRadius, orbitMinRadius ); //TODO this is in case when density is final. but if we use variable density, radius needs to be recalculated?
            // Each body gets its own random point, held by a StaticOrbit built from that point.
            beltTarget.setPositionController( new StaticOrbit( randomPosition.x, randomPosition.y ) );

            // Both the graphics and the model are attached, so the body is drawn inside the belt's
            // actor and is listed as a belt member.
            target.getGraphics().addActor( beltTarget.getGraphics() );
            target.getModel().addBeltMember( beltTarget ); //TODO Beware that belt does not have seperate model for each isntance.
        }
        return beltTargets;
    }

    private Vector2 getRandomPointInDisc( float maxradius, float minradius ) { //TODO Move to Random class
        float randomWidth = numberGenerator.getRandomFloat( maxradius, minradius );
        float randomTime = numberGenerator.getRandomFloat( 360, 0 );

        // The point lies at distance randomWidth from the origin, in the direction of randomTime
        // used as the trig argument; for example, width 150 and angle 0 give (150, 0).
        float x = (float) ( randomWidth * Math.cos( randomTime ) );
        float y = (float) ( randomWidth * Math.sin( randomTime ) );

        return new Vector2( x, y );
    }

    /**
     * Always returns null, so callers get no target from this path.
     */
    @Override
    public BeltTarget createShuffledTarget(NameSpace nameSpace) {
        //TODO OrbitalBelts should not be shuffled since they are only generated as supplement to procedural solar systems?
        return null;
    }
}
