/*
 * Maps AsteroidData records to rows of an Asteroids table through JDBC prepared statements on the
 * connection that GameDatabase supplies. Rows are found by their string entity ID or grouped by
 * sector ID. The int-id methods required by GeneralDAO throw UnsupportedOperationException, so
 * callers must use the entity-ID overloads. Each method prepares its own statement, binds
 * parameters by position, runs it and closes it in a finally block.
 */
package com.ixvibex.astrax.io.sql;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.asteroid.AsteroidData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

public class AsteroidDAO implements GeneralDAO<AsteroidData> {

    /**
     * Loads, removals, inserts and update counts are logged at finest level, and updates that
     * match no row are logged as warnings.
     */
    private Logger logger = Logger.getLogger(getClass().getSimpleName());

    /**
     * The id column is the only key, and entityId carries no unique constraint, so the update,
     * remove and exists statements act on every row that shares an entity ID.
     */
    public static final String createTableSQL = "create table Asteroids (\n" +
            "     [id] integer primary key,\n" +
            "     [sectorId] integer,\n" +
            "     [entityId] varchar(30),\n" +
            "     [remainingDeposit] integer);";

    public static final String updateSQL = "update Asteroids " +
            "    set remainingDeposit = ? " +
            "     where entityId = ?;";

    /**
     * The id column is left out, so the database assigns it; parameters go in the order sectorId,
     * entityId, remainingDeposit, matching the setters in insert and insertAll.
     */
    public static final String insertSQL = "insert into Asteroids (sectorId,entityId, remainingDeposit)" +
            "  values(?, ?, ?);";

    public static final String selectSQL = "select remainingDeposit from Asteroids where entityId = ?;";

    public static final String selectSQLBySector = "select entityId, remainingDeposit from Asteroids where sectorId = ?;";

    /**
     * Returns one row holding true for each matching entity, or no rows at all.
     */
    public static final String existsSQL = "select true from Asteroids where entityId = ?;";

    public static final String removeSQL = "delete from Asteroids where entityId = ?;";

    private GameDatabase gameDatabase;

    /**
     * The connection is requested from gameDatabase on every call rather than kept in this object.
     */
    public AsteroidDAO(GameDatabase gameDatabase) {
        this.gameDatabase = gameDatabase;
    }

    @Override
    public boolean exists(int id) throws SQLException {
        throw new UnsupportedOperationException("Not supported! Please check exists by EntityID instead");
    }

    /**
     * Only the first result row is read: no match makes next() false and returns false, while one
     * or more matches return true.
     */
    public boolean exists(String entityId) throws SQLException {
        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(existsSQL);

            preparedStatement.setString(1, entityId);

            ResultSet resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {
                return false;
            }
            return resultSet.getBoolean(1);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            preparedStatement.close();
        }

        // Reached only when the query threw an SQLException, which is printed here and not passed
        // on to the caller.
        return false;
    }

    @Override
    public AsteroidData get(int id) throws SQLException {
        throw new UnsupportedOperationException("Not supported! Please get by EntityID instead");
    }

    /**
     * Builds one AsteroidData per row of the sector, filling only entityID and remainingDeposit
     * and leaving sectorId unset. A sector with no rows yields an empty list, and a failing query
     * is printed and returns the rows read before the failure.
     */
    public List<AsteroidData> getAll(int sectorId) throws SQLException {
        logger.finest("Loading Asteroids of sector ID " + sectorId);
        List<AsteroidData> asteroidData = new ArrayList<>();
        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(selectSQLBySector);

            preparedStatement.setInt(1, sectorId);

            ResultSet resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                AsteroidData asteroid = new AsteroidData();
                asteroid.entityID = resultSet.getString(1);
                asteroid.remainingDeposit = resultSet.getInt(2);
                asteroidData.add(asteroid);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            preparedStatement.close();
        }

        return asteroidData;
    }

    /**
     * Only remainingDeposit is filled on the returned object; entityID is not copied from the
     * argument.
     */
    public AsteroidData getByEntityID(String entityId) throws SQLException {
        logger.finest("Loading Asteroid of entity ID " + entityId);
        PreparedStatement preparedStatement = null;
        AsteroidData asteroidData = null;
        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(selectSQL);

            preparedStatement.setString(1, entityId);

            ResultSet resultSet = preparedStatement.executeQuery();

            asteroidData = new AsteroidData();
            resultSet.next();
            asteroidData.remainingDeposit = resultSet.getInt(1);

            return asteroidData;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            preparedStatement.close();
        }

        return asteroidData;
    }

    @Override
    public void remove(int id) throws SQLException {
        throw new UnsupportedOperationException("Not supported! Please remove by EntityID instead");
    }

    /**
     * Deletes every row with this entity ID; if no row matches, nothing changes and no error is
     * raised.
     */
    public void remove(String entityID) throws SQLException {
        logger.finest("Removing Asteroid of ID " + entityID);
        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(removeSQL);

            preparedStatement.setString(1, entityID);

            preparedStatement.execute();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            preparedStatement.close();
        }
    }

    /**
     * Reuses one prepared statement, rebinding all three parameters and executing one insert per
     * element, so an empty collection logs "0 Asteroids inserted". SQLExceptions are not caught
     * here, so a failure partway through reaches the caller after the earlier inserts have already
     * run.
     */
    public void insertAll(Collection<AsteroidData> asteroids) throws SQLException {
        PreparedStatement preparedStatement = null;
        try {
            int count = 0;
            preparedStatement = gameDatabase.getConnection().prepareStatement(insertSQL);
            for (AsteroidData asteroidData : asteroids) {
                preparedStatement.setInt(1, asteroidData.sectorId);
                preparedStatement.setString(2, asteroidData.entityID);
                preparedStatement.setFloat(3, asteroidData.remainingDeposit);

                preparedStatement.execute();
                count++;
            }

            logger.finest(count + " Asteroids inserted");
        } finally {
            preparedStatement.close();
        }
    }

    @Override
    public void insert(AsteroidData object) throws SQLException {
        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(insertSQL);

            preparedStatement.setInt(1, object.sectorId);
            preparedStatement.setString(2, object.entityID);
            preparedStatement.setFloat(3, object.remainingDeposit);

            preparedStatement.execute();

            logger.finest("New Asteroid inserted for entity " + object.entityID);
        } finally {
            preparedStatement.close();
        }
    }

    @Override
    public void update(AsteroidData object) throws SQLException {
        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(updateSQL);

            preparedStatement.setFloat(1, object.remainingDeposit);
            preparedStatement.setString(2, object.entityID);

            int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                logger.warning("No rows affected, Asteroid was not updated!");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            preparedStatement.close();
        }
    }

    /**
     * The count includes only asteroids whose update matched at least one row; for example, three
     * asteroids with one unknown ID log one warning and "2 Asteroids updated". An SQLException
     * stops the loop, and updates already executed stay in place.
     */
    public void updateAll(List<AsteroidData> asteroids) throws SQLException {
        PreparedStatement preparedStatement = null;
        try {
            int count = 0;
            preparedStatement = gameDatabase.getConnection().prepareStatement(updateSQL);

            for (AsteroidData asteroidData : asteroids) {
                preparedStatement.setFloat(1, asteroidData.remainingDeposit);
                preparedStatement.setString(2, asteroidData.entityID);

                int affectedRows = preparedStatement.executeUpdate();

                if (affectedRows == 0) {
                    logger.warning("No rows affected, Asteroid was not updated!");
                } else {
                    count++;
                }
            }

            logger.finest(count + " Asteroids updated");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            preparedStatement.close();
        }
    }

}
