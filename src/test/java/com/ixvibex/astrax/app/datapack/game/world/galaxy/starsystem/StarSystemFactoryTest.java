/*
 * Generates every star system setting in the repository with a fixed seed. For each one it checks
 * that the member collection holds one entry per node of the structure tree, so no two targets
 * ended up under the same ID.
 */
package com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem;

import com.ixvibex.astrax.AstraXApp;
import com.ixvibex.astrax.app.datapack.game.world.Targetable;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.CoreDataPackFixture;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystem;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemSettings;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.StarSystemSettingsRepository;
import com.ixvibex.astrax.gfx.bg.StarSystemBackgroundSettings;
import com.ixvibex.astrax.util.Tree;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class StarSystemFactoryTest {

    /**
     * Members are kept by ID, so targets made by different factories must not share one.
     */
    @Test
    public void everyBuiltTargetStaysAMember() throws Exception {
        CoreDataPackFixture.load();
        AstraXApp app = CoreDataPackFixture.app();
        StarSystemFactory factory = app.getFactoryByClass(StarSystemFactory.class);

        for (StarSystemSettings settings : app.getRepository(StarSystemSettingsRepository.class).all()) {
            // The seed is reset before each system, so each generation is repeatable whatever the
            // order of the settings.
            factory.setSeed(99L);
            StarSystem starSystem = factory.generateStarSystem(settings, new StarSystemBackgroundSettings());
            // The settings ID is the failure message, naming the system that lost members.
            assertEquals(countNodes(starSystem.getSystemStructure().getRoot()), starSystem.getSystemMembers().size(), settings.getId());
        }
    }

    /**
     * Counts a node plus all its descendants recursively: a leaf gives 1, and a root with two leaf
     * children gives 3.
     */
    private int countNodes(Tree.Node<Targetable> node) {
        int count = 1;
        for (int i = 0; i < node.size(); i++) {
            count += countNodes(node.getChild(i));
        }
        return count;
    }
}
