package com.ixvibex.astrax.io.sql;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.EntityID;
import com.ixvibex.astrax.app.datapack.game.world.Discovery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

/**
 * DiscoveryDAO provides methods to use and manipulate the table Discovery and ChildDiscovery in the sql database.
 *
 */
public class DiscoveryDAO implements GeneralDAO<Discovery> {

    /**
     * Class instance logger.
     */
    private Logger logger = Logger.getLogger(getClass().getSimpleName());

    /**
     * SQL command to create a new table Discovery.
     */
    public final static String createTableSQL =
            "create table Discovery (\n" +
                    "     [discoveryId] integer primary key,\n" +
                    "     [sectorId] integer not null,\n" +
                    "     [parentId] integer,\n" +
                    "     [entityId] varchar(30),\n" +
                    "     [rarity] short,\n" +
                    "     [classification] short not null,\n" +
                    "     [icon] varchar(30),\n" +
                    "     [name] varchar(30),\n" +
                    "     [description] varchar(500),\n" +
                    "     [points] integer\n" +
                    ");";
    /**
     * SQL command to create a new table ChildDiscovery.
     */
    public final static String createChildDiscoveryTableSQL =
            "create table ChildDiscovery (\n" +
                    "     [id] integer primary key,\n" +
                    "     [discoveryId] integer,\n" +
                    "     [archetypeId] varchar(30)\n" +
                    ");";

    /**
     * SQL command to create an index in the ChildDiscovery table.
     */
    public final static String createChildDiscoveryIndexSQL = "create index " +
            "ChildDiscovery_Index_DiscoveryId on ChildDiscovery(discoveryId);";

    /**
     * SQL command to insert a new row in ChildDiscovery.
     */
    public final static String insertChildDiscoverySql = "insert into ChildDiscovery (\n" +
            "     discoveryId,\n" +
            "     archetypeId\n" +
            ") values(?, ?);";

    /**
     * SQL command to check if a row exists in ChildDiscovery.
     */
    public final static String existsChildDiscoverySql = "select true from ChildDiscovery " +
            "where discoveryId = ? and archetypeId = ?;";

    /**
     * SQL command to select the archetype ids of all child discoveries of a Discovery.
     */
    public final static String selectChildDiscoverySql = "select archetypeId from ChildDiscovery\n" +
            "     where discoveryId = ?;";

    /**
     * SQL command to update a row in Discovery.
     */
    public final static String updateSQL = "update Discovery " +
            "    set icon = ?, " +
            "     name = ?, " +
            "     description = ? " +
            "    where discoveryId = ?;";

    /**
     * SQL command to insert a new Discovery in the table Discovery.
     */
    public final static String insertSQL = "insert into Discovery (discoveryId, sectorId, parentId, entityId, rarity, classification, " +
            "icon, name, description, points)  " +
            "values( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

    /**
     * Used when a Discovery has no parent, so the parentId column is left out and stays null in
     * the row. Its placeholders are shifted one to the left compared with insertSQL, so every
     * parameter index in the no-parent branch of insert is one lower.
     */
    public final static String insertSQLNoParent = "insert into Discovery (discoveryId, sectorId, entityId, rarity, classification, " +
            "icon, name, description, points)  " +
            "values( ?, ?, ?, ?, ?, ?, ?, ?, ?);";

    /**
     * SQL command to select all columns of a Discovery from the table Discovery.
     */
    public final static String selectSQL = "select discoveryId, sectorId, parentId, entityId, rarity, classification, " +
            "icon, name, description,points from Discovery where discoveryId = ?;";

    /**
     * SQL command to count all Discoveries in the table Discovery for the given StarSystem.
     */
    public final static String countDiscoveriesSQL = "select count(*) from Discovery where sectorId = ?";


    /**
     * SQL command to select all columns of a Discovery from the table Discovery.
     */
    public final static String selectSQLbyEntityId = "select discoveryId, sectorId, parentId, entityId, rarity, " +
            "classification, " +
            "icon, name, description,points from Discovery where entityId = ?;";

    /**
     * Has no trailing semicolon and ends with a space on purpose, because callers append further
     * classification conditions before the statement is prepared.
     */
    public final static String selectSQLbySector = "select discoveryId, sectorId, parentId, entityId, rarity, " +
            "classification, " +
            "icon, name, description,points from Discovery where sectorId = ? ";

    /**
     * SQL command to delete a given Discovery from the table Discovery.
     */
    public final static String removeSQL = "delete from Discovery where discoveryId = ?;";

    /**
     * SQL command to check if a given Discovery exists in the table Discovery.
     */
    public final static String existsSQL = "select true from Discovery where discoveryId = ?;";

    /**
     * Instance of the GameDatabase class.
     */
    private GameDatabase gameDatabase;

    /**
     * Initializes this Discovery DAO.
     *
     * @param gameDatabase instance of the game database.
     */
    public DiscoveryDAO(GameDatabase gameDatabase) {
        this.gameDatabase = gameDatabase;
    }

    /**
     * Checks if a given Discovery exists in the table Discovery.
     *  @param objectId discovery id to be checked.
     *
     */
    @Override
    public boolean exists(int objectId) throws SQLException {
        PreparedStatement preparedStatement = null;

        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(existsSQL);

            preparedStatement.setInt(1, objectId);
            ResultSet resultSet = preparedStatement.executeQuery();

            // Only the first row is read, while the cursor is still before it, and row access
            // without next() at that point relies on the driver. An empty result means the id does
            // not exist.
            if (!resultSet.isBeforeFirst()) return false;
            else return resultSet.getBoolean(1);
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            // If prepareStatement throws, preparedStatement is still null here, and close() then
            // throws a NullPointerException that replaces the caught SQL error.
            preparedStatement.close();
        }

        return false;
    }

    /**
     * Always returns null and ignores the filter, so callers must handle a null map.
     */
    public Map<String, Discovery> get(EntityID... filter) throws SQLException {
       return null;
    }

    /**
     * Loads a list of Discoveries from the table Discovery for the given StarSystem.
     *
     * @param sectorId stay system id from which all Discoveries should be loaded from.
     * @param classification classification of discoveries.
     * @return a list of all Discoveries loaded from the table Discovery for the given StarSystem.
     * @throws SQLException when something goes wrong while loading the data from the table Discovery.
     */
    public List<Discovery> getBySectorId(int sectorId, int classification) throws SQLException {
        logger.finest("Loading Discovery of sector ID " + sectorId);

        List<Discovery> discoveries = new ArrayList<>();

        PreparedStatement preparedStatement = null;

        try {
            // "discoveryId, sectorId, parentId, entityId, rarity, classification, icon, name, description,points"
            preparedStatement = gameDatabase.getConnection().prepareStatement(selectSQLbySector + " and classification = ?;");

            preparedStatement.setInt(1, sectorId);
            preparedStatement.setInt(2,classification);
            ResultSet resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                Discovery discovery = new Discovery();

                discovery.id = resultSet.getInt(1);
                discovery.starSystemId = resultSet.getInt(2);
                // getInt returns 0 for a null parentId, so a row without a parent reads back as
                // parent 0 and never as null.
                discovery.parentId = resultSet.getInt(3);
                discovery.entityId = resultSet.getString(4);
                // Rarity and classification are stored as enum ordinals. Reordering or inserting
                // enum constants changes the meaning of existing rows, and a stored value beyond
                // the enum size throws ArrayIndexOutOfBoundsException.
                discovery.rarity = Discovery.Rarity.values()[resultSet.getShort(5)];
                discovery.classification = Discovery.Classification.values()[resultSet.getShort(6)];
                discovery.icon = resultSet.getString(7);
                discovery.name = resultSet.getString(8);
                discovery.description = resultSet.getString(9);
                discovery.discoveryPoints = resultSet.getInt(10);

                discoveries.add(discovery);
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            preparedStatement.close();
        }

        return discoveries;
    }

    /**
     * Returns the discoveries in row order keyed by entityId. When two rows share an entityId, the
     * later row replaces the earlier one under the same key.
     */
    public Map<String, Discovery> getByFilter(int sectorId, int... filter) throws SQLException {
        logger.finest("Loading Discovery of sector ID " + sectorId);

        Map<String, Discovery> discoveries = new LinkedHashMap<>();
        PreparedStatement preparedStatement = null;

        try {
            StringBuilder statement = new StringBuilder(selectSQLbySector);
            // Placeholder 1 is sectorId and each filter value follows from 2 upward. For example,
            // a filter of {3, 5} appends "and (classification = ?\nor classification = ?);" and
            // binds 3 to placeholder 2 and 5 to placeholder 3. An empty filter appends "and ();",
            // which is not a valid condition.
            appendClassificationWhereStatement(statement, filter.length);
            preparedStatement = gameDatabase.getConnection().prepareStatement(statement.toString());

            preparedStatement.setInt(1, sectorId);

            for (int index = 0; index < filter.length; ++index) {
                preparedStatement.setInt(index + 2, filter[index]);
            }

            ResultSet resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                Discovery discovery = new Discovery();

                discovery.id = resultSet.getInt(1);
                discovery.starSystemId = resultSet.getInt(2);
                discovery.parentId = resultSet.getInt(3);
                discovery.entityId = resultSet.getString(4);
                discovery.rarity = Discovery.Rarity.values()[resultSet.getShort(5)];
                discovery.classification = Discovery.Classification.values()[resultSet.getShort(6)];
                discovery.icon = resultSet.getString(7);
                discovery.name = resultSet.getString(8);
                discovery.description = resultSet.getString(9);
                discovery.discoveryPoints = resultSet.getInt(10);

                discoveries.put(discovery.entityId, discovery);
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            preparedStatement.close();
        }

        return discoveries;
    }

    public boolean childDiscoveryExists(int discoveryId, String archetypeId) throws SQLException {
        PreparedStatement preparedStatement = null;
        boolean exists = false;

        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(existsChildDiscoverySql);

            preparedStatement.setInt(1, discoveryId);
            preparedStatement.setString(2, archetypeId);
            ResultSet resultSet = preparedStatement.executeQuery();

            // An empty result leaves exists false, and only the first row is inspected.
            if (!resultSet.isBeforeFirst()) exists = false;
            else exists = resultSet.getBoolean(1);
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            preparedStatement.close();
        }

        return exists;
    }

    /**
     * Loads all child discoveries for the given discovery ID.
     *
     * @param discoveryId discovery ID to load all child discoveries from.
     * @return  a list of all loaded child discoveries for
     *          the given discovery ID.
     * @throws SQLException when something goes wrong while loading the data from the
     *  ChildDiscovery table.
     */
    public List<String> getChildDiscoveriesFor(int discoveryId) throws SQLException {
        List<String> childDiscoveryIds = new ArrayList<>();

        logger.finest("Loading Child Discoveries for discovery ID " + discoveryId);

        PreparedStatement preparedStatement = null;

        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(selectChildDiscoverySql);

            preparedStatement.setInt(1, discoveryId);

            ResultSet resultSet = preparedStatement.executeQuery();

            // This check returns early when there are no rows. The while loop below would also
            // produce an empty list in that case.
            if (!resultSet.isBeforeFirst())
                return childDiscoveryIds;

            while (resultSet.next()) {
                childDiscoveryIds.add(resultSet.getString(1));
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            preparedStatement.close();
        }

        return childDiscoveryIds;
    }

    /**
     * Duplicate pairs are not rejected here; callers can check childDiscoveryExists before
     * inserting.
     */
    public void addChildDiscoveryTo(int discoveryId, String objectId) throws SQLException {
        logger.finest("Adding Child Discovery to discovery ID " + discoveryId);

        PreparedStatement preparedStatement = null;

        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(insertChildDiscoverySql);

            preparedStatement.setInt(1, discoveryId);
            preparedStatement.setString(2, objectId);

            preparedStatement.execute();
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            preparedStatement.close();
        }

    }

    /**
     * Loads a Discovery with given entity ID from the database.
     *
     * @param entityId the entity id of the Discovery be loaded from the database.
     * @return the loaded Discovery object for the given entity ID.
     * @throws SQLException when something goes wrong while loading the data from the table Discovery.
     */
    public Discovery getByEntityId(String entityId) throws SQLException {
        logger.finest("Loading Discovery of entity ID " + entityId);

        PreparedStatement preparedStatement = null;
        Discovery discovery = null;

        try {
            // Reuses selectSQL by rewriting its where clause, so the exact text "discoveryId = ?"
            // in selectSQL must stay unchanged for this replace to match. If several rows share
            // the entity id, only the first is mapped.
            preparedStatement = gameDatabase.getConnection().prepareStatement(selectSQL.replace("discoveryId = ?","entityId = ?"));
            preparedStatement.setString(1, entityId);

            ResultSet resultSet = preparedStatement.executeQuery();

            if (resultSet.isBeforeFirst()) {
                discovery = new Discovery();

                discovery.id = resultSet.getInt(1);
                discovery.starSystemId = resultSet.getInt(2);
                discovery.parentId = resultSet.getInt(3);
                discovery.entityId = resultSet.getString(4);
                discovery.rarity = Discovery.Rarity.values()[resultSet.getShort(5)];
                discovery.classification = Discovery.Classification.values()[resultSet.getShort(6)];
                discovery.icon = resultSet.getString(7);
                discovery.name = resultSet.getString(8);
                discovery.description = resultSet.getString(9);
                discovery.discoveryPoints = resultSet.getInt(10);
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            preparedStatement.close();
        }

        return discovery;
    }

    /**
     * The statement is never closed, and SQL errors are printed and reported as a count of 0.
     */
    public int getDiscoveryCount(int sectorId) {
        PreparedStatement preparedStatement = null;
        int count = 0;

        try {
            // The semicolon is added here because countDiscoveriesSQL has none, which allows the
            // filtered overload to append conditions to it instead.
            StringBuilder statement = new StringBuilder(countDiscoveriesSQL + ";");
            preparedStatement = gameDatabase.getConnection().prepareStatement(statement.toString());
            preparedStatement.setInt(1, sectorId);

            ResultSet resultSet = preparedStatement.executeQuery();
            // Reads the single count row without calling next(), relying on the driver's cursor
            // starting on that row.
            count = resultSet.getInt(1);
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }

        return count;
    }

    /**
     * Binds sectorId to placeholder 1 and the classifications from placeholder 2 on. With an empty
     * filter the generated "and ();" fails, and the error ends up as a count of 0.
     */
    public int getDiscoveryCount(int sectorId, int... filter) {
        PreparedStatement preparedStatement = null;
        int count = 0;

        try {
            StringBuilder statement = new StringBuilder(countDiscoveriesSQL);
            this.appendClassificationWhereStatement(statement, filter.length);
            preparedStatement = gameDatabase.getConnection().prepareStatement(statement.toString());
            preparedStatement.setInt(1, sectorId);

            int index = 2;
            for (int classification : filter) {
                preparedStatement.setInt(index, classification);
                ++index;
            }

            ResultSet resultSet = preparedStatement.executeQuery();
            count = resultSet.getInt(1);
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }

        return count;
    }

    /**
     * Loads a Discovery with the given ID
     * from the sql database (Discovery table).
     *
     * @param objectId Discovery id that should be loaded from the database.
     * @return the Discovery with the given ID.
     * @throws SQLException when something goes wrong while loading data from the sql database (Discovery table).
     */
    @Override
    public Discovery get(int objectId) throws SQLException {
        logger.finest("Loading Discovery of ID " + objectId);

        PreparedStatement preparedStatement = null;
        Discovery discovery = null;

        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(selectSQL);

            preparedStatement.setInt(1, objectId);

            ResultSet resultSet = preparedStatement.executeQuery();

            // Only the first row is mapped, and getting no row returns null.
            if (resultSet.isBeforeFirst()) {
                discovery = new Discovery();

                discovery.id = resultSet.getInt(1);
                discovery.starSystemId = resultSet.getInt(2);
                discovery.parentId = resultSet.getInt(3);
                discovery.entityId = resultSet.getString(4);
                discovery.rarity = Discovery.Rarity.values()[resultSet.getShort(5)];
                discovery.classification = Discovery.Classification.values()[resultSet.getShort(6)];
                discovery.icon = resultSet.getString(7);
                discovery.name = resultSet.getString(8);
                discovery.description = resultSet.getString(9);
                discovery.discoveryPoints = resultSet.getInt(10);
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            preparedStatement.close();
        }

        return discovery;
    }

    /**
     * Removes a Discovery with the given ID
     * from the sql database (Discovery table).
     *
     * @param objectId discovery id that should be removed from the sql database (Discovery table).
     * @throws SQLException when something goes wrong while removing the Discovery from the sql database (Discovery table).
     */
    @Override
    public void remove(int objectId) throws SQLException {
        logger.finest("Removing Discovery of ID " + objectId);

        PreparedStatement preparedStatement = null;

        try {
            preparedStatement = gameDatabase.getConnection().prepareStatement(removeSQL);

            preparedStatement.setInt(1, objectId);

            preparedStatement.execute();
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }  finally {
            preparedStatement.close();
        }
    }

    /**
     * Inserts the given Discovery to the sql database (Discovery table).
     *
     * @param object Discovery object that should be inserted in the sql database (Discovery table).
     * @throws SQLException when something goes wrong while inserting the new Discovery
     *  in the sql database (Discovery table).
     */
    @Override
    public void insert(Discovery object) throws SQLException {
        PreparedStatement preparedStatement = null;

        // Star, asteroid and belt discoveries must belong to a star system. This check runs before
        // any statement is prepared, so no partial write happens for such a discovery.
        if (object.starSystemId == null &&
                (Objects.equals(object.classification, Discovery.Classification.STAR) ||
                        Objects.equals(object.classification, Discovery.Classification.ASTEROID) ||
                        Objects.equals(object.classification, Discovery.Classification.BELT)))
            throw new AstraXException(AstraXException.ErrorCode.E2001, "StarSystemID expected for this classification: " + object.classification);

        try {
            if (object.parentId == null) {
                preparedStatement = gameDatabase.getConnection().prepareStatement(insertSQLNoParent);

                preparedStatement.setInt(1, object.id);
                // A discovery without a parent and without a star system is stored with sectorId
                // -1 to satisfy the not-null column.
                preparedStatement.setInt(2, object.starSystemId==null?-1:object.starSystemId);
                preparedStatement.setString(3, object.entityId);
                preparedStatement.setShort(4, (short) object.rarity.ordinal());
                preparedStatement.setShort(5, (short) object.classification.ordinal());
                preparedStatement.setString(6, object.icon);
                preparedStatement.setString(7, object.name);
                preparedStatement.setString(8, object.description);
                preparedStatement.setInt(9, object.discoveryPoints);

                preparedStatement.execute();
            } else {
                preparedStatement = gameDatabase.getConnection().prepareStatement(insertSQL);

                preparedStatement.setInt(1, object.id);
                // A missing star system is stored as sectorId -1, as in the no-parent branch.
                preparedStatement.setInt(2, object.starSystemId==null?-1:object.starSystemId);
                preparedStatement.setInt(3, object.parentId);
                preparedStatement.setString(4, object.entityId);
                preparedStatement.setShort(5, (short) object.rarity.ordinal());
                preparedStatement.setShort(6, (short) object.classification.ordinal());
                preparedStatement.setString(7, object.icon);
                preparedStatement.setString(8, object.name);
                preparedStatement.setString(9, object.description);
                preparedStatement.setInt(10, object.discoveryPoints);

                preparedStatement.execute();
            }

            logger.finest("New Discovery inserted with id " + object.id);
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
            throw sqlException;
        } finally {
            preparedStatement.close();
        }
    }

    /**
     * Updates the given Discovery in the sql database (Discovery table).
     *
     * @param object Discovery object that should be updated in the sql database (Discovery table).
     * @throws SQLException when something goes wrong while updating the new Discovery
     *  in the sql database (Discovery table).
     */
    @Override
    public void update(Discovery object) throws SQLException {
        PreparedStatement preparedStatement = null;

        try {
            // Only icon, name and description are changed; sector, parent, rarity, classification
            // and points stay as inserted.
            preparedStatement = gameDatabase.getConnection().prepareStatement(updateSQL);

            preparedStatement.setString(1, object.icon);
            preparedStatement.setString(2, object.name);
            preparedStatement.setString(3, object.description);
            preparedStatement.setInt(4, object.id);

            int affectedRows = preparedStatement.executeUpdate();

            if(affectedRows == 0)
                logger.warning("No rows affected, discovery was not updated!");
        } catch(SQLException sqlException) {
            sqlException.printStackTrace();
        } finally {
            preparedStatement.close();
        }
    }

    /**
     * Appends an or-group of count classification placeholders and the closing semicolon, so
     * nothing can be appended to the statement afterwards. For example, count 2 gives "and
     * (classification = ?\nor classification = ?);". The string starts with "and" and no leading
     * space, so the base statement must end in whitespace.
     */
    private StringBuilder appendClassificationWhereStatement(StringBuilder statement,
            int count) {
        statement.append("and (");

        for (int index = 0; index < count; ++index) {
            statement.append("classification = ?");

            if (index != count - 1)
                statement.append("\nor ");
        }

        statement.append(");");

        return statement;
    }
}
