/*
 * Stores navigation bookmarks in the NavigationBookmarks table, addressing each one by its unique
 * entityId and grouping them by sectorId. Every method prepares one statement on the connection of
 * the shared GameDatabase, binds parameters by position, reads columns by position with a running
 * index, and closes the statement in a finally block. A libGDX Color is stored as its RGBA8888 int
 * and rebuilt from that int on load. SQLExceptions are printed rather than propagated, so a failed
 * call returns false, null, an empty or partial map, or leaves the table unchanged.
 */
package com.ixvibex.astrax.io.sql;

import com.badlogic.gdx.graphics.Color;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.systems.targeting.NavigationBookmark;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class NavigationBookmarkDAO {


    /* --- Logger --- */
    private Logger logger = Logger.getLogger(getClass().getSimpleName());


    /* --- SQL database creation --- */

    public static final String createTableSQL = "" +
            "create table NavigationBookmarks (\n" +
            "     [id] integer primary key,\n" +
            "     [sectorId] integer,\n" +
            "     [entityId] varchar(30) unique,\n" +
            "     [isTracked] boolean,\n" +
            "     [icon] varchar(30),\n" +
            "     [name] varchar(30),\n" +
            "     [color] integer" +
            ");";

    /* --- SQL statements --- */
    public static final String updateSQL = ""
            + "update NavigationBookmarks "
            + "    set icon = ?, "
            + "     name = ?, "
            + "    color = ?, "
            + "    isTracked = ? "
            + "    where entityId = ?;";

    /**
     * Changes only isTracked, leaving icon, name, color and sectorId as stored.
     */
    public static final String updateFlagSQL = ""
            + "update NavigationBookmarks "
            + "    set isTracked = ? "
            + "    where entityId = ?;";

    /**
     * The id column is left out, so the database supplies the integer primary key. The parameter
     * order is sectorId, entityId, icon, name, color, isTracked.
     */
    public static final String insertSQL = ""
            + "insert into NavigationBookmarks (sectorId,entityId, icon, name, color,isTracked) "
            + " values(?, ?, ?, ?, ?, ?);";

    /**
     * Does not select sectorId, so get leaves bookmark.sectorId unassigned.
     */
    public static final String selectSQL = ""
            + "select entityId, icon, name, color, isTracked from NavigationBookmarks where entityId = ?;";

    public static final String selectBySectorId = ""
            + "select entityId, icon, name, color,isTracked from NavigationBookmarks where sectorId = ?;";

    /**
     * The only query that also returns sectorId, as column 1, which shifts every other column up
     * by one.
     */
    public static final String selectAllSQL = ""
            + "select sectorId, entityId, icon, name, color,isTracked from NavigationBookmarks;";

    /**
     * Returns a row holding true for each match; entityId is unique, so there is at most one.
     */
    public static final String existsSQL = ""
            + "select true from NavigationBookmarks where entityId = ?;";

    public static final String removeSQL = ""
            + "delete from NavigationBookmarks where entityId = ?;";



    /* --- Fields --- */



    private GameDatabase gameDatabase;


    /* --- Constructors --- */

    public NavigationBookmarkDAO(GameDatabase in_gameDatabase) {
        gameDatabase = in_gameDatabase;
    }


    /**
     * No rows means no bookmark, so a false isBeforeFirst gives false; otherwise the true in
     * column 1 is read. The return inside try still runs the finally block, so the statement is
     * closed.
     */
    public boolean exists(String entityId) throws SQLException {

        PreparedStatement prepStmnt = null;

        try {
            prepStmnt = gameDatabase.getConnection().prepareStatement(existsSQL);
            prepStmnt.setString(1, entityId);

            ResultSet rs = prepStmnt.executeQuery();

            if(!rs.isBeforeFirst())
                return false;
            else
                return rs.getBoolean(1);

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            prepStmnt.close();
        }
        return false;
    }

    /**
     * Returns null when no bookmark has the entityId. catchIndex walks the columns of selectSQL in
     * order: entityId 1, icon 2, name 3, color 4, and isTracked reads 5 without a further
     * increment.
     */
    public NavigationBookmark get(String entityId) throws SQLException {

        PreparedStatement prepStmnt = null;
        NavigationBookmark bookmark = null;

        try {
            prepStmnt = gameDatabase.getConnection().prepareStatement(selectSQL);
            prepStmnt.setString(1, entityId);

            ResultSet rs = prepStmnt.executeQuery();

            if(rs.isBeforeFirst()) {

                bookmark = new NavigationBookmark();
                int catchIndex = 1;

                bookmark.entityId = rs.getString(catchIndex++);
                bookmark.icon = rs.getString(catchIndex++);
                bookmark.name = rs.getString(catchIndex++);
                // Color(int) unpacks RGBA8888, the inverse of the Color.rgba8888 call used on
                // write. For example, opaque red is stored as 0xFF0000FF, which getInt returns as
                // -16776961, and the same bits rebuild r 1, g 0, b 0, a 1.
                bookmark.color = new Color(rs.getInt(catchIndex++));
                bookmark.isTracked = rs.getBoolean(catchIndex);

            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            prepStmnt.close();
        }
        return bookmark;
    }

    /**
     * Loads every bookmark of one sector into a map keyed by entityId; a sector with no bookmarks
     * gives an empty map. The rows carry no sectorId column, so bookmark.sectorId is not set here.
     */
    public Map<String, NavigationBookmark> getAll(int sectorId) throws SQLException {
        logger.finest("Loading NavigationBookmarks for sector ID " + sectorId);

        Map<String, NavigationBookmark> bookmarks = new HashMap<>();

        NavigationBookmark bookmark;
        PreparedStatement prepStmnt = null;

        try {
            prepStmnt = gameDatabase.getConnection().prepareStatement(selectBySectorId);
            prepStmnt.setInt(1, sectorId);

            ResultSet rs = prepStmnt.executeQuery();

            while(rs.next()) {

                bookmark = new NavigationBookmark();
                int catchIndex = 1;

                bookmark.entityId = rs.getString(catchIndex++);
                bookmark.icon = rs.getString(catchIndex++);
                bookmark.name = rs.getString(catchIndex++);
                bookmark.color = new Color(rs.getInt(catchIndex++));
                bookmark.isTracked = rs.getBoolean(catchIndex);

                bookmarks.put(bookmark.entityId, bookmark);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            prepStmnt.close();
        }
        return bookmarks;
    }

    /**
     * Loads the bookmarks of all sectors into one map keyed by entityId, reading sectorId first so
     * that catchIndex runs from 1 to 6.
     */
    public Map<String, NavigationBookmark> getAll() throws SQLException {
        logger.finest("Loading all NavigationBookmarks...");

        Map<String, NavigationBookmark> bookmarks = new HashMap<>();

        NavigationBookmark bookmark;
        PreparedStatement prepStmnt = null;

        try {
            prepStmnt = gameDatabase.getConnection().prepareStatement(selectAllSQL);

            ResultSet rs = prepStmnt.executeQuery();

            while(rs.next()) {

                bookmark = new NavigationBookmark();
                int catchIndex = 1;


                bookmark.sectorId = rs.getInt(catchIndex++);
                bookmark.entityId = rs.getString(catchIndex++);
                bookmark.icon = rs.getString(catchIndex++);
                bookmark.name = rs.getString(catchIndex++);
                bookmark.color = new Color(rs.getInt(catchIndex++));
                bookmark.isTracked = rs.getBoolean(catchIndex);

                bookmarks.put(bookmark.entityId, bookmark);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            prepStmnt.close();
        }
        return bookmarks;
    }

    /**
     * Deleting an entityId that has no bookmark affects no rows and is not reported.
     */
    public void remove(String entityId) throws SQLException{
        logger.finest("Removing NavigationBookmark for entity ID " + entityId);

        PreparedStatement prepStmnt = null;

        try {
            prepStmnt = gameDatabase.getConnection().prepareStatement(removeSQL);
            prepStmnt.setString(1, entityId);

            /* Send prepared statement */
            prepStmnt.execute();

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            prepStmnt.close();
        }
    }

    /**
     * sectorId comes from the caller, not from the bookmark. A second insert for an entityId
     * already stored breaks the unique constraint; the SQLException is printed and the existing
     * row is kept.
     */
    public void insert(int sectorId, NavigationBookmark bookmark) throws SQLException {

        PreparedStatement prepStmnt = null;

        try {
            prepStmnt = gameDatabase.getConnection().prepareStatement(insertSQL);
            prepStmnt.setInt(1, sectorId);
            prepStmnt.setString(2, bookmark.entityId);
            prepStmnt.setString(3, bookmark.icon);
            prepStmnt.setString(4, bookmark.name);
            prepStmnt.setInt(5, Color.rgba8888(bookmark.color));
            prepStmnt.setBoolean(6, bookmark.isTracked);

            prepStmnt.execute();
            logger.finest("New NavigationBookmark inserted for entity " + bookmark.entityId);

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            prepStmnt.close();
        }

    }

    /**
     * Sets only the isTracked flag of the bookmark with this entityId. Zero affected rows, meaning
     * no such bookmark exists, is logged as a warning.
     */
    public void updateTrackedFlag(String entityId, boolean flag)throws SQLException {

        PreparedStatement prepStmnt = null;

        try {
            prepStmnt = gameDatabase.getConnection().prepareStatement(updateFlagSQL);
            prepStmnt.setBoolean(1, flag);
            prepStmnt.setString(2, entityId);

            int affectedRows = prepStmnt.executeUpdate();
            if(affectedRows == 0)
                logger.warning("No rows affected, NavigationBookmark was not updated!");


        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            prepStmnt.close();
        }

    }

    /**
     * Rewrites icon, name, color and isTracked of the bookmark selected by entityId, which is
     * bound last as parameter 5. sectorId cannot change here, and a missing entityId only logs a
     * warning.
     */
    public void update(NavigationBookmark bookmark)throws SQLException {

        PreparedStatement prepStmnt = null;

        try {
            prepStmnt = gameDatabase.getConnection().prepareStatement(updateSQL);

            prepStmnt.setString(1, bookmark.icon);
            prepStmnt.setString(2, bookmark.name);
            prepStmnt.setInt(3, Color.rgba8888(bookmark.color));
            prepStmnt.setBoolean(4, bookmark.isTracked);
            prepStmnt.setString(5, bookmark.entityId);

            int affectedRows = prepStmnt.executeUpdate();
            if(affectedRows == 0)
                logger.warning("No rows affected, NavigationBookmark was not updated!");


        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            prepStmnt.close();
        }
    }

}
