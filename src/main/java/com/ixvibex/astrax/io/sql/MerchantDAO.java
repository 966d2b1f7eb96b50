/*
 * Persists Merchant objects in the Merchant table, keyed by the entityId string rather than
 * GeneralDAO's int id. Each method prepares one statement on the connection held by the shared
 * GameDatabase, binds entityId and the merchant fields by position, runs it and closes the
 * statement in a finally block. SQLExceptions are printed instead of propagated, so a failure
 * shows up as false, null or an unchanged row. Both insert and update write the lastRestock column
 * as SQL NULL, and get does not read it back.
 */
package com.ixvibex.astrax.io.sql;

import com.ixvibex.astrax.app.datapack.game.world.Merchant;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.logging.Logger;

public class MerchantDAO {

    /* --- Logger --- */
    private Logger logger = Logger.getLogger(getClass().getSimpleName());


    /* --- SQL database creation --- */

    public static String createTableSQL = "" +
            "    create table Merchant (\n" +
            "            [entityId] varchar(30) primary key,\n" +
            "            [name] varchar(25),\n" +
            "            [currentMoney] float(3, 5) not null,\n" +
            "            [lastRestock] date(3, 1),\n" +
            "            [sellPriceModifier] float(3, 5) not null,\n" +
            "            [buyPriceModifier] float(3, 5) not null\n" +
            "    );";

    /* --- SQL seek commands --- */
    private static String loadByIdSQL = ""+
            "select " +
            "entityId, " +   // 1
            "name, " + // 2
            "currentMoney, " +  // 3
            "lastRestock, " +   // 4
            "sellPriceModifier, " + // 5
            "buyPriceModifier " +   // 6
            "from Merchant where entityId == ?";

    private static String loadBySatelliteIdSQL = ""+
            "select " +
            "entityId, " +   // 1
            "name, " + // 2
            "currentMoney, " +  // 3
            "lastRestock, " +   // 4
            "sellPriceModifier, " + // 5
            "buyPriceModifier " +   // 6
            "from Merchant where entityId == ?";

    /**
     * Parameter 6 is the entityId in the where clause, so the bindings run name first and key
     * last, unlike insertSQL.
     */
    private static String updateSQL = ""+
            "update Merchant set " +
            "name = ?, " +  // 1
            "currentMoney = ?, " + // 2
            "lastRestock = ?, " + // 3
            "sellPriceModifier = ?, " + // 4
            "buyPriceModifier = ? " + // 5
            "where entityId == ?";

    private static String insertSQL = ""
            + "insert into Merchant ("
            + "entityId, name, currentMoney, lastRestock, sellPriceModifier, buyPriceModifier) "
            + "values ( "
            + "?, " // 1
            + "?, " // 2
            + "?, " // 3
            + "?, " // 4
            + "?, " // 5
            + "?" // 6
            + ");";


    private static String removeSQL = ""
            + "delete from Merchant "
            + "where entityId == ?";

    /**
     * Yields one row holding true when a merchant with the entityId exists, and no rows otherwise.
     */
    private static String existsSQL = ""
            + "select true from Merchant "
            + "where entityId == ?";




    /* --- Fields --- */
    private GameDatabase gameDatabase;


    /* --- Constructors --- */


    public MerchantDAO(GameDatabase in_gameDatabase) {
        // Every statement uses gameDatabase's connection, so that connection must already be open.
        gameDatabase = in_gameDatabase;
    }


    public boolean exists(String entityId) throws SQLException {
        return _exists(entityId, existsSQL);
    }

    /**
     * Runs any single-parameter query that returns a boolean in column 1, binding id as that
     * parameter. An SQLException while preparing or running the query is printed, and the result
     * stays false.
     */
    public boolean _exists(String id, String statement) throws SQLException {

        PreparedStatement prepStmnt = null;
        boolean exists = false;

        try {
            prepStmnt = gameDatabase.getConnection().prepareStatement(statement);
            prepStmnt.setString(1, id);
            ResultSet rs = prepStmnt.executeQuery();
            exists = rs.getBoolean(1);

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            prepStmnt.close();
        }

        return exists;

    }


    /**
     * Returns the merchant whose entityId matches, or null when the query has no rows;
     * isBeforeFirst is true only when the result holds at least one row. Columns are read by the
     * positions listed in loadByIdSQL, skipping 4 (lastRestock).
     */
    public Merchant get(String entityId) throws SQLException {
        logger.finest("Loading Trader of entityId " + entityId);

        PreparedStatement prepStmnt = null;
        Merchant merchant = null;

        try {
            prepStmnt = gameDatabase.getConnection().prepareStatement(loadByIdSQL);
            prepStmnt.setString(1, entityId);

            ResultSet rs = prepStmnt.executeQuery();

            if(rs.isBeforeFirst()) {
                merchant = new Merchant();

                merchant.entityId = rs.getString(1);
                merchant.name = rs.getString(2);
                merchant.currentMoney = rs.getFloat(3);
                merchant.sellPriceModifier = rs.getFloat(5);
                merchant.buyPriceModifier = rs.getFloat(6);
            }


        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            prepStmnt.close();
        }

        return merchant;
    }

    /**
     * Deleting an entityId that has no row affects nothing and reports nothing.
     */
    public void remove(String entityId) throws SQLException {
        logger.finest("Removing Merchant of ID " + entityId);

        PreparedStatement prepStmnt = null;
        try {
            prepStmnt = gameDatabase.getConnection().prepareStatement(removeSQL);
            prepStmnt.setString(1, entityId);
            prepStmnt.execute();
            prepStmnt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            prepStmnt.close();
        }
    }


    /**
     * Bindings follow insertSQL's column order 1 to 6. A merchant whose entityId already exists
     * breaks the primary key; the resulting SQLException is printed, and the stored row stays as
     * it was.
     */
    public void insert(Merchant merchant) throws SQLException {
        logger.finest("Inserting new merchant for entity ID " + merchant.entityId);

        PreparedStatement prepStmnt = null;

        try{
            prepStmnt = gameDatabase.getConnection().prepareStatement(insertSQL);
            prepStmnt.setString(1, merchant.entityId);
            prepStmnt.setString(2, merchant.name);
            prepStmnt.setFloat(3, merchant.currentMoney);
            // Parameter 4, lastRestock, is bound as null.
            prepStmnt.setNull(4, Types.DATE);
            prepStmnt.setFloat(5, merchant.sellPriceModifier);
            prepStmnt.setFloat(6, merchant.buyPriceModifier);

            /* Send Prepared statement */
            prepStmnt.execute();

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            prepStmnt.close();
        }

    }


    /**
     * Overwrites every stored column except entityId, which selects the row. Zero affected rows
     * means no merchant has that entityId; this is logged as a warning, and no row is inserted.
     */
    public void update(Merchant merchant) throws SQLException {
        logger.finest("Updating Star System of entityId " + merchant.entityId);

        PreparedStatement prepStmnt = null;

        try {
            prepStmnt = gameDatabase.getConnection().prepareStatement(updateSQL);

            prepStmnt.setString(1, merchant.name);
            prepStmnt.setFloat(2, merchant.currentMoney);
            // Parameter 3, lastRestock, is bound as null, matching insert.
            prepStmnt.setNull(3, Types.DATE);
            prepStmnt.setFloat(4, merchant.sellPriceModifier);
            prepStmnt.setFloat(5, merchant.buyPriceModifier);
            prepStmnt.setString(6, merchant.entityId);

            /* Send Prepared statement */
            int affectedRows = prepStmnt.executeUpdate();
            if(affectedRows == 0)
                logger.warning("No rows affected, system was not updated!");


        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            prepStmnt.close();
        }
    }





}
