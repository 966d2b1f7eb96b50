/*
 * Checks that AsteroidDAO passes a failed insert on as an SQLException. An in-memory SQLite
 * database gets the asteroid table and a unique index on entityId, so inserting the same asteroid
 * again fails, whether alone or in a list.
 */
package com.ixvibex.astrax.io.sql;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidData;
import org.junit.jupiter.api.Test;

import java.sql.SQLException;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertThrows;

class AsteroidDAOTest {

    @Test
    void aFailedInsertIsReportedToTheCaller() throws Exception {
        GameDatabase database = new GameDatabase("jdbc:sqlite::memory:");
        database.openConnection();
        database.getConnection().createStatement().execute(AsteroidDAO.createTableSQL);
        // The unique index makes entityId a key, so a second row for asteroid_1 is refused.
        database.getConnection().createStatement().execute("create unique index asteroidEntity on Asteroids (entityId);");
        AsteroidDAO asteroids = new AsteroidDAO(database);
        AsteroidData asteroid = new AsteroidData();
        asteroid.entityID = "asteroid_1";
        // This first insert succeeds and takes asteroid_1.
        asteroids.insert(asteroid);

        assertThrows(SQLException.class, () -> asteroids.insert(asteroid));
        assertThrows(SQLException.class, () -> asteroids.insertAll(Collections.singletonList(asteroid)));
        database.closeConnection();
    }
}
