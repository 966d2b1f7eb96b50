package com.ixvibex.astrax.io.sql;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.GalaxyRegion;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

/**
 * GalaxyRegionDAO provides methods to use and manipulate the table GalaxyRegions in the sql database.
 *
 */
public class GalaxyRegionDAO implements MapDAO<GalaxyRegion> {
    /**
     * Class instance logger.
     */
    private Logger logger = Logger.getLogger(getClass().getSimpleName());

    /**
     * SQL command to select all columns of a Galaxy Region from the table GalaxyRegions.
     */
    private static String loadSQL = "select regionId, settingsId, name, regionColor from GalaxyRegions where regionId = ?;";

    /**
     * SQL command to select the Galaxy Region of the star system at the given location in the galaxy map.
     */
    private static String loadByLocationSQL2 = "select distinct GalaxyRegions.regionId, GalaxyRegions.settingsId, " +
            "GalaxyRegions.name,GalaxyRegions.regionColor " +
            "from StarSystems inner join GalaxyRegions on " +
            "StarSystems.regionId = GalaxyRegions.regionId and StarSystems.x = ? and StarSystems.y = ? " +
            "and (StarSystems.regionId > -1 or StarSystems.regionId not null);";

    /**
     * SQL command to update the columns of a Galaxy Region in the table GalaxyRegions.
     */
    private static String updateSQL = "update GalaxyRegions set " +
            "settingsId = ?, " +
            "name = ?, " +
            "regionColor = ?" +
            "where regionId = ?;";

    /**
     * SQL command to insert a new Galaxy Region in the table GalaxyRegions.
     */
    private static String insertSQL = "insert into GalaxyRegions (regionId, settingsId, name, regionColor) values(?, ?, ?, ?);";

    /**
     * SQL command to delete a Galaxy Region from the table GalaxyRegions.
     */
    private static String removeSQL = "delete from GalaxyRegions where regionId == ?;";


    /**
     * SQL command to check if a given Galaxy Region exists in the table GalaxyRegions.
     */
    private static String existsSQL = "select true from GalaxyRegions where regionId = ?";

    /**
     * Instance of the GameDatabase class.
     */
    private GameDatabase gameDatabase;

    /**
     * Initializes this Galaxy Region DAO.
     *
     * @param gameDatabase instance of the game database.
     */
    public GalaxyRegionDAO(GameDatabase gameDatabase) {
        // All statements run on the connection returned by this database at call time.
        this.gameDatabase = gameDatabase;
    }

    /**
     * Checks if a Galaxy region exists in the sql database (GalaxyRegions table)
     * based on its ID.
     *
     * @param objectId Galaxy region id that should be checked in the database (GalaxyRegions table).
     * @return true if the Galaxy region exists in the database and false if it does not exist.
     * @throws SQLException when something goes wrong while checking the Galaxy region on the sql
     * database (GalaxyRegions table).
     */
    @Override
    public boolean exists(int objectId) throws SQLException {
        PreparedStatement preparedStatement = null;
        boolean result;

        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(existsSQL);

            preparedStatement.setInt(1, objectId);

            ResultSet resultSet = preparedStatement.executeQuery();

            // Only the first row is read, before any next() call, and an empty result counts as
            // not existing. On an SQL error the method returns false.
            if(!resultSet.isBeforeFirst()) result = false;
            else result = resultSet.getBoolean(1);
        } catch(SQLException sqlException) {
            sqlException.printStackTrace();

            result = false;
        } finally {
            preparedStatement.close();
        }

        return result;
    }

    /**
     * Loads a Galaxy Region with the given ID
     * from the sql database (GalaxyRegions table).
     *
     * @param objectId Galaxy Region id that should be loaded from the database.
     * @return the Galaxy Region with the given ID.
     * @throws SQLException when something goes wrong while loading data from the sql database (GalaxyRegions table).
     */
    @Override
    public GalaxyRegion get(int objectId) throws SQLException {
        logger.finest("Loading Galaxy Region of ID " + objectId);

        PreparedStatement preparedStatement = null;
        GalaxyRegion galaxyRegion = null;

        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(loadSQL);

            preparedStatement.setInt(1, objectId);

            ResultSet resultSet = preparedStatement.executeQuery();

            // This while loop runs at most once because of the break, and it only maps the row on
            // which the cursor sits without next() having been called.
            while(resultSet.isBeforeFirst()) {
                galaxyRegion = new GalaxyRegion();

                galaxyRegion.setId(resultSet.getInt(1));
                galaxyRegion.setSettingsId(resultSet.getString(2));
                galaxyRegion.setRegionName(resultSet.getString(3));
                // The color is stored as an int packed with Color.rgba8888 in insert and update,
                // and it is rebuilt here through the Color int constructor. Both sides must use
                // the same packing.
                galaxyRegion.setRegionColor(new Color(resultSet.getInt(4)));

                break;
            }
        } catch(SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            preparedStatement.close();
        }

        return galaxyRegion;
    }

    /**
     * Finds the region of the star system at grid cell (x, y), and returns null when there is
     * none. The distinct keyword keeps several systems of the same region at that cell from
     * producing duplicates, and only the first row is used.
     */
    @Override
    public GalaxyRegion getByLocation(int x, int y) throws SQLException {
        logger.finest("Loading Galaxy Region @ location " + x + " " + y);

        PreparedStatement preparedStatement = null;
        GalaxyRegion galaxyRegion = null;

        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(loadByLocationSQL2);

            // Coordinates are narrowed to short, so values outside -32768..32767 wrap around, for
            // example 40000 becomes -25536.
            preparedStatement.setShort(1, (short) x);
            preparedStatement.setShort(2, (short) y);

            ResultSet resultSet = preparedStatement.executeQuery();

            while(resultSet.isBeforeFirst()) {
                galaxyRegion = new GalaxyRegion();

                galaxyRegion.setId(resultSet.getInt(1));
                galaxyRegion.setSettingsId(resultSet.getString(2));
                galaxyRegion.setRegionName(resultSet.getString(3));
                galaxyRegion.setRegionColor(new Color(resultSet.getInt(4)));

                break;
            }
        } catch(SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            preparedStatement.close();
        }

        return galaxyRegion;
    }

    /**
     * Removes a Galaxy Region with the given ID
     * from the sql database (GalaxyRegions table).
     *
     * @param objectId Galaxy Region id that should be removed from the sql database (GalaxyRegions table).
     * @throws SQLException when something goes wrong while removing Galaxy Region on the sql
     * database (GalaxyRegions table).
     */
    @Override
    public void remove(int objectId) throws SQLException {
        logger.finest("Removing Galaxy Region of ID " + objectId);

        PreparedStatement preparedStatement = null;

        try {
            // removeSQL uses "==", which the backing SQL dialect must accept as equality.
            preparedStatement = gameDatabase.getConnection().prepareStatement(removeSQL);

            preparedStatement.setInt(1, objectId);

            preparedStatement.execute();
        } catch(SQLException sqlException) {
            sqlException.printStackTrace();
            throw sqlException;
        } finally {
            preparedStatement.close();
        }
    }

    /**
     * Inserts the given Galaxy Region to the sql database (GalaxyRegions table).
     *
     * @param object Galaxy Region object that should be inserted in the sql database (GalaxyRegions table).
     * @throws SQLException when something goes wrong while inserting the new Galaxy Region
     * in the sql database (GalaxyRegions table).
     */
    @Override
    public void insert(GalaxyRegion object) throws SQLException {
        PreparedStatement preparedStatement = null;

        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(insertSQL);

            // The caller chooses the id, and insertSQL gives no fallback if that id is already
            // taken.
            preparedStatement.setInt(1, object.getId());
            preparedStatement.setString(2, object.getSettingsId());
            preparedStatement.setString(3, object.getRegionName());
            preparedStatement.setInt(4, Color.rgba8888(object.getRegionColor()));

            preparedStatement.execute();

            logger.finest("New Galaxy Region inserted with id " + object.getId());
        } catch(SQLException sqlException) {
            sqlException.printStackTrace();
            throw sqlException;
        } finally {
            preparedStatement.close();
        }
    }

    /**
     * Updates the given Galaxy Region in the sql database (GalaxyRegions table).
     *
     * @param object Galaxy Region object that should be updated in the sql database (GalaxyRegions table).
     * @throws SQLException when something goes wrong while updating the Galaxy Region
     * in the sql database (GalaxyRegions table).
     */
    @Override
    public void update(GalaxyRegion object) throws SQLException {

        PreparedStatement preparedStatement = null;

        try {
            // The update text has no space between "regionColor = ?" and "where", so the statement
            // relies on the parser accepting "?where".
            preparedStatement = gameDatabase.getConnection().prepareStatement(updateSQL);

            preparedStatement.setString(1, object.getSettingsId());
            preparedStatement.setString(2, object.getRegionName());
            preparedStatement.setInt(3, Color.rgba8888(object.getRegionColor()));
            preparedStatement.setInt(4, object.getId());

            int affectedRows = preparedStatement.executeUpdate();

            // Zero affected rows means no region has this id, and that case is only logged, not
            // thrown.
            if(affectedRows == 0)
                logger.warning("No rows affected, galaxy region was not updated!");
        } catch(SQLException sqlException) {
            sqlException.printStackTrace();
            throw sqlException;
        } finally {
            preparedStatement.close();
        }

    }

}
