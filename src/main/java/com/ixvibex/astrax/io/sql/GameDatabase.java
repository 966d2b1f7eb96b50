/*
 * Owns one JDBC connection for the game's database. The constructor only stores a URL,
 * openConnection obtains the connection from DriverManager, createTables runs the schema
 * statements on it, and closeConnection releases it. DAOs such as MerchantDAO and
 * NavigationBookmarkDAO reach the same connection through getConnection, so openConnection must
 * succeed before any of them or createTables is used. SQLExceptions are printed and swallowed
 * rather than rethrown, so callers learn of a failure only through a null or unchanged connection.
 */
package com.ixvibex.astrax.io.sql;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

public class GameDatabase {

    private Logger logger = Logger.getLogger(getClass().getSimpleName());

    private String url;
    /**
     * Null until openConnection succeeds; a failed open leaves the previous value in place.
     */
    private Connection connection;



    private static String createBlobTableSQL = "" +
        "    create table Blob (\n" +
            "            [blobId] integer primary key,\n" +
            "            [data] blob(30000)" +
            "    );";

    private static String createGalaxyRegionTableSQL = "" +
            "    create table GalaxyRegions (\n" +
            "            [regionId] integer primary key,\n" +
            "            [settingsId] varchar(30),\n" +
            "            [name] varchar(25),\n" +
            "            [regionColor] integer" +
            "    );";



    /**
     * Stores the URL only; no connection is made until openConnection is called.
     */
    public GameDatabase(String in_url) {
        url = in_url;
    }



    public void openConnection() {

        try {
            connection = DriverManager.getConnection(url);

            if (connection != null) {
                // Log which driver serves the connection.
                DatabaseMetaData meta = connection.getMetaData();
                logger.info("Database connected successfully.");
                logger.info("The driver name is " + meta.getDriverName());
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    /**
     * Needs a prior successful openConnection, since it calls close on the stored connection.
     */
    public void closeConnection() {

        try {
            connection.close();
            logger.info("Database closed connection.");
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the schema on the open connection with one Statement. No statement uses "if not
     * exists", so this is meant for an empty database. If any statement throws, for example
     * because GalaxyRegions already exists, the shared catch skips every statement after it and
     * those tables are not created.
     */
    public void createTables() {

        logger.info("Setting up tables...");

        try {
            Statement stmnt = connection.createStatement();

            /** Table creation */

            // Base tables
            stmnt.execute(createGalaxyRegionTableSQL);
            stmnt.execute(StarSystemHeaderDAO.createStarSystemTableSQL);

            // Systems Tables
            stmnt.execute(SatelliteDAO.createTableSQL);

            // Other common tables
            stmnt.execute("" +
                    "create table Asteroids (\n" +
                    "     [id] integer primary key,\n" +
                    "     [sectorId] integer,\n" +
                    "     [entityId] varchar(30),\n" +
                    "     [remainingDeposit] integer" +
                    ");");

            stmnt.execute("" +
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
                    ");");

            stmnt.execute("" +
                            "create table ChildDiscovery (\n" +
                            "     [id] integer primary key,\n" +
                            "     [discoveryId] integer,\n" +
                            "     [archetypeId] varchar(30)\n" +
                            ");");
            // The index on ChildDiscovery.discoveryId lets child rows be looked up by their parent
            // discovery without a full table scan.
            stmnt.execute(
                    "create index ChildDiscovery_Index_DiscoveryId on ChildDiscovery(discoveryId);"
            );

            stmnt.execute("" +
                    "create table NavigationBookmarks (\n" +
                    "     [id] integer primary key,\n" +
                    "     [sectorId] integer,\n" +
                    "     [entityId] varchar(30) unique,\n" +
                    "     [isTracked] boolean,\n" +
                    "     [icon] varchar(30),\n" +
                    "     [name] varchar(30),\n" +
                    "     [color] integer" +
                    ");");


            // Merchant tables
            stmnt.execute(MerchantDAO.createTableSQL);

        } catch(SQLException e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the live connection shared with the DAOs, or null if openConnection has not
     * succeeded.
     */
    public Connection getConnection() {
        return connection;
    }


}
