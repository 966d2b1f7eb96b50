/*
 * Reads and writes star system headers in the StarSystems table through a shared GameDatabase
 * connection. Rows can be looked up by system id, by region or by grid position, inserted with or
 * without a region, and updated either in their descriptive fields or in their region link.
 * starType is stored as the ordinal of a PlanetType constant and read back by indexing
 * PlanetType.values(), so the order of that enum is part of the stored format. Each method
 * prepares, binds, runs and then closes one statement in finally. SQL errors are printed, so
 * callers get null, an empty list or false instead of an exception.
 */
package com.ixvibex.astrax.io.sql;

import com.ixvibex.astrax.app.datapack.game.world.galaxy.planet.PlanetType;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.starsystem.StarSystemHeader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Data access for StarSystems rows, keyed by systemId and also searchable by regionId or by x/y
 * position.
 */
public class StarSystemHeaderDAO implements MapDAO<StarSystemHeader> {
	private Logger logger = Logger.getLogger(this.getClass().getSimpleName());

	/**
	 * Table definition for StarSystems. blobId and regionId reference the Blob and GalaxyRegions
	 * tables, so those tables must exist first. x and y are small integers, which matches the
	 * short values used when binding and reading them.
	 */
	public static String createStarSystemTableSQL = "    create table StarSystems (\n"
			+ "            [systemId] integer primary key,\n" 
			+ "            [blobId] integer,"
			+ "            [regionId] integer,"
			+ "            [name] varchar(25),\n" 
			+ "            [starType] integer,\n"
			+ "            [systemTime] float(3, 5) not null,\n"
			+ "            [discovered] float(3, 1),\n"
			+ "            [knownMemberCount] smallinteger,\n"
			+ "            [x] smallinteger not null,\n"
			+ "            [y] smallinteger not null,\n"
			+ "            foreign key (blobId) references Blob(blobId)\n"
			+ "            foreign key (regionId) references GalaxyRegions(regionId)\n"
			+ "    );";
		
	// [regionId]
	private static String loadByRegionSQL = "select systemId, blobId, regionId, name, starType, systemTime, discovered, knownMemberCount from StarSystems where regionId = ?;";
	
	// [systemId]
	private static String loadSQL = "select systemId, blobId, regionId, name, starType, systemTime, discovered, knownMemberCount, x, y from StarSystems where systemId = ?;";
	
	// [x] [y]
	private static String loadByLocationSQL = "select systemId, blobId, regionId, name, starType, systemTime, discovered, knownMemberCount from StarSystems where x = ? and y = ?;";
	
	// [name] [starType] [systemTime] [discovered] [knownMemberCount] | [systemId]
	private static String updateSQL = "update StarSystems set name = ?, starType = ?,systemTime = ?,discovered = ?,knownMemberCount = ?where systemId == ?;";
	
	// [regionId] | [systemId]
	private static String updateRegionSQL = "update StarSystems set regionId = ? where systemId == ?;";
	
	// [blobId] | [systemId]
	private static String updateBlobSQL = "update StarSystems blobId = ?, where systemId == ?;";
	
	// [systemId] [regionId] [name] [starType] [systemTime] [discovered] [knownMemberCount] [x] [y]
	private static String insertSQL = "insert into StarSystems (systemId, regionId, name, starType, systemTime, discovered, knownMemberCount, x, y) values(?, ?, ?, ?, ?, ?, ?, ?, ?);";
	
	// [systemId] [name] [starType] [systemTime] [discovered] [knownMemberCount] [x] [y]
	private static String insertSQLNoRegion = "insert into StarSystems (systemId, name, starType, systemTime, discovered, knownMemberCount, x, y) values(?, ?, ?, ?, ?, ?, ?, ?);";
	
	// [systemId]
	private static String removeSQL = "delete from StarSystems where systemId == ?;";
	
	// [systemId]
	private static String existsSQL = "select true from StarSystems where systemId = ?;";
	
	/**
	 * Connection source for every statement; the connection is not closed by this class.
	 */
	private GameDatabase gameDatabase;

	/**
	 * Keeps the database handle only; nothing is queried at construction.
	 */
	public StarSystemHeaderDAO(GameDatabase gameDatabase) {
		this.gameDatabase = gameDatabase;
	}

	@Override
	public boolean exists(int id) throws SQLException {
		PreparedStatement preparedStatement = null;
		// Remains false on an empty result or a caught SQLException.
		boolean exists = false;
		try
		{
			preparedStatement = gameDatabase.getConnection().prepareStatement(existsSQL);
			preparedStatement.setInt(1, id);
			
			ResultSet resultSet = preparedStatement.executeQuery();
			// next() must succeed before the column is read; an empty result short-circuits to
			// false.
			exists = resultSet.next() && resultSet.getBoolean(1);
		}
		catch(SQLException e)
		{
		  e.printStackTrace();
		}
		finally
		{
			preparedStatement.close();
		}
		return exists;
	}
	
	// [systemId] [blobId] [regionId] [name] [starType] [systemTime] [discovered] [knownMemberCount] [x] [y]
	@Override
	public StarSystemHeader get(int id) throws SQLException {
		// Only this lookup selects x and y, so it is the only one that returns a header with
		// position set.
		logger.finest("Loading Star System of ID " + id);
		PreparedStatement preparedStatement = null;
		StarSystemHeader starSystemHeader = null;
		try
		{
			preparedStatement = gameDatabase.getConnection().prepareStatement(loadSQL);
			preparedStatement.setInt(1, id);
			
			ResultSet resultSet = preparedStatement.executeQuery();
			// systemId is the primary key, so at most one row can match.
			if(resultSet.next())
			{
				starSystemHeader = new StarSystemHeader();
				starSystemHeader.id = resultSet.getInt(1);
				starSystemHeader.blobId = resultSet.getInt(2);
				// getInt turns SQL NULL into 0, so a row inserted without a region loads with
				// regionId 0, not null.
				starSystemHeader.regionId = resultSet.getInt(3);
				starSystemHeader.name = resultSet.getString(4);
				// The stored integer indexes the enum directly. For example, a stored 2 gives the
				// third PlanetType constant, and a value outside the enum range throws
				// ArrayIndexOutOfBoundsException, which the SQLException handler does not catch.
				starSystemHeader.starType = PlanetType.values()[resultSet.getInt(5)];
				starSystemHeader.systemTime = resultSet.getFloat(6);
				// A NULL discovered value reads as 0.0, because getFloat maps SQL NULL to zero.
				starSystemHeader.discovered = resultSet.getFloat(7); 
				starSystemHeader.knownMemberCount = resultSet.getInt(8);
				starSystemHeader.x = resultSet.getShort(9);
				starSystemHeader.y = resultSet.getShort(10);
			}
		}
		catch(SQLException e)
		{
		  e.printStackTrace();
		}
		finally
		{
			preparedStatement.close();
		}
		
		return starSystemHeader;
	}

	// [regionId]
	public List<StarSystemHeader> getByRegionId(int regionId) throws SQLException {
		// Collects every system of a region, returning an empty list when none match or when a
		// SQLException is caught.
		logger.finest("Loading Star Systems that belong to regionId " + regionId);
		PreparedStatement preparedStatement = null;
		StarSystemHeader starSystemHeader = null;
		List<StarSystemHeader> systems = new ArrayList<StarSystemHeader>();
		try
		{
			preparedStatement = gameDatabase.getConnection().prepareStatement(loadByRegionSQL);
			// The region id is narrowed to short before binding, so only its low 16 bits reach the
			// query.
			preparedStatement.setShort(1, (short)regionId);
			ResultSet resultSet = preparedStatement.executeQuery();
			// loadByRegionSQL selects eight columns, so x and y of the returned headers keep their
			// default values.
			while (resultSet.next())
			{
				starSystemHeader = new StarSystemHeader();
				starSystemHeader.id = resultSet.getInt(1);
				starSystemHeader.blobId = resultSet.getInt(2);
				starSystemHeader.regionId = resultSet.getInt(3);
				starSystemHeader.name = resultSet.getString(4);
				starSystemHeader.starType = PlanetType.values()[resultSet.getInt(5)];
				starSystemHeader.systemTime = resultSet.getFloat(6);
				starSystemHeader.discovered = resultSet.getFloat(7); 
				starSystemHeader.knownMemberCount = resultSet.getInt(8);
				
				systems.add(starSystemHeader);
			}
		}
		catch(SQLException e)
		{
		  e.printStackTrace();
		}
		finally
		{
			preparedStatement.close();
		}
		
		return systems;
	}

	// [x] [y]
	@Override
	public StarSystemHeader getByLocation(int x, int y) throws SQLException {
		// Returns the first row at the given coordinates, or null. x and y are not selected, so
		// the returned header does not carry its position.
		logger.finest("Loading Star System at pos " + x + " / " + y);
		PreparedStatement preparedStatement = null;
		StarSystemHeader starSystemHeader = null;
		try
		{
			preparedStatement = gameDatabase.getConnection().prepareStatement(loadByLocationSQL);
			// Casting to short keeps the low 16 bits; for example x = 70000 binds as 4464, because
			// 70000 - 65536 = 4464.
			preparedStatement.setShort(1, (short) x);
			preparedStatement.setShort(2, (short) y);;
			
			ResultSet resultSet = preparedStatement.executeQuery();
			if(resultSet.next())
			{
				starSystemHeader = new StarSystemHeader();
				starSystemHeader.id = resultSet.getInt(1);
				starSystemHeader.blobId = resultSet.getInt(2);
				starSystemHeader.regionId = resultSet.getInt(3);
				starSystemHeader.name = resultSet.getString(4);
				starSystemHeader.starType = PlanetType.values()[resultSet.getInt(5)];
				starSystemHeader.systemTime = resultSet.getFloat(6);
				starSystemHeader.discovered = resultSet.getFloat(7); 
				starSystemHeader.knownMemberCount = resultSet.getInt(8);
			}
		}
		catch(SQLException e)
		{
		  e.printStackTrace();
		}
		finally
		{
			preparedStatement.close();
		}
		
		return starSystemHeader;
	}

	// [systemId]
	@Override
	public void remove(int id) throws SQLException {
		logger.finest("Removing Star System of ID " + id);
		PreparedStatement preparedStatement = null;
		try
		{
			preparedStatement = gameDatabase.getConnection().prepareStatement(removeSQL);
			preparedStatement.setInt(1, id);
			preparedStatement.execute();
			preparedStatement.close();
		}
		catch(SQLException e)
		{
		  e.printStackTrace();
		}
		finally
		{
			preparedStatement.close();
		}
	}

	// [systemId] [regionId] [name] [starType] [systemTime] [discovered] [knownMemberCount] [x] [y]
	// [systemId] [name] [starType] [systemTime] [discovered] [knownMemberCount] [x] [y]
	@Override
	public void insert(StarSystemHeader starSystemHeader) throws SQLException {
		// Picks one of two insert statements depending on whether regionId is set. blobId is never
		// written here, so it stays NULL until set elsewhere.
		logger.finest("Inserting new Star System with id " + starSystemHeader.id);
		PreparedStatement preparedStatement = null;
		try
		{
			// A null regionId uses the statement without that column, which leaves regionId NULL
			// in the row.
			if(starSystemHeader.regionId == null)
			{
				preparedStatement = gameDatabase.getConnection().prepareStatement(insertSQLNoRegion);
				preparedStatement.setInt(1, starSystemHeader.id);
				preparedStatement.setString(2, starSystemHeader.name);
				// The enum is stored by ordinal, which is the value get maps back through
				// PlanetType.values().
				preparedStatement.setInt(3, starSystemHeader.starType.ordinal());
				preparedStatement.setFloat(4, starSystemHeader.systemTime);
				preparedStatement.setFloat(5, starSystemHeader.discovered);
				preparedStatement.setInt(6, starSystemHeader.knownMemberCount);
				// x and y are bound with setInt in this branch and with setShort in the other;
				// both bind the same numeric value.
				preparedStatement.setInt(7, starSystemHeader.x);
				preparedStatement.setInt(8, starSystemHeader.y);
				preparedStatement.execute();
			}
			else
			{
				preparedStatement = gameDatabase.getConnection().prepareStatement(insertSQL);
				preparedStatement.setInt(1, starSystemHeader.id);
				// Unboxes the Integer regionId, which is safe here because the null case took the
				// other branch.
				preparedStatement.setInt(2, starSystemHeader.regionId);
				preparedStatement.setString(3, starSystemHeader.name);
				preparedStatement.setInt(4, starSystemHeader.starType.ordinal());
				preparedStatement.setFloat(5, starSystemHeader.systemTime);
				preparedStatement.setFloat(6, starSystemHeader.discovered);
				preparedStatement.setInt(7, starSystemHeader.knownMemberCount);
				preparedStatement.setShort(8, starSystemHeader.x);
				preparedStatement.setShort(9, starSystemHeader.y);
				preparedStatement.execute();
			}
		}
		catch(SQLException e)
		{
		  e.printStackTrace();
		}
		finally
		{
			preparedStatement.close();
		}
	}

	// [name] [starType] [systemTime] [discovered] [knownMemberCount] | [systemId]
	@Override
	public void update(StarSystemHeader starSystemHeader) throws SQLException {
		// Writes name, starType, systemTime, discovered and knownMemberCount by systemId; region,
		// blob and position are not touched.
		logger.finest("Updating Star System of ID " + starSystemHeader.id);
		PreparedStatement preparedStatement = null;
		try
		{
			preparedStatement = gameDatabase.getConnection().prepareStatement(updateSQL);
			preparedStatement.setString(1, starSystemHeader.name);
			preparedStatement.setInt(2, starSystemHeader.starType.ordinal());
			preparedStatement.setFloat(3, starSystemHeader.systemTime);
			preparedStatement.setFloat(4, starSystemHeader.discovered);
			preparedStatement.setInt(5, starSystemHeader.knownMemberCount);
			preparedStatement.setInt(6, starSystemHeader.id);
			
			// Zero affected rows means no system has this id, and that is only logged as a
			// warning.
			int affectedRows = preparedStatement.executeUpdate();
			if (affectedRows == 0) {
				logger.warning("No rows affected, system was not updated!");
			}
		}
		catch(SQLException e)
		{
		  e.printStackTrace();
		}
		finally
		{
			preparedStatement.close();
		}
	}

	// [regionId] | [systemId]
	public void updateSystemWithRegionID(int systemId, int regionId) throws SQLException {
		// Moves a system into a region by writing regionId alone; the value is not checked against
		// GalaxyRegions here.
		logger.finest("Updating Region for Star System of ID " + systemId);
		PreparedStatement preparedStatement = null;
		try
		{
			preparedStatement = gameDatabase.getConnection().prepareStatement(updateRegionSQL);
			preparedStatement.setInt(1, regionId);
			preparedStatement.setInt(2, systemId);
			
			// Zero rows means the systemId does not exist, and that is only logged.
			int affectedRows = preparedStatement.executeUpdate();
			if (affectedRows == 0) {
				logger.warning("No rows affected, system was not updated!");
			}
		}
		catch(SQLException e)
		{
		  e.printStackTrace();
		}
		finally
		{
			preparedStatement.close();
		}
	}
}
