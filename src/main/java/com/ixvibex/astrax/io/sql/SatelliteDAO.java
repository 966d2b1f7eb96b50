/*
 * Stores satellite headers and serialized satellite snapshots as rows of one Satellite table,
 * using connections from a shared GameDatabase. Most methods prepare one statement from a static
 * SQL string, bind parameters in the order noted beside that string, run it and close the
 * statement in finally. insert creates the row with its header columns. update, updateDockedParent
 * and storeBinary then change parts of that row, so they affect nothing until insert has run for
 * the same id. SQL errors raised while a statement runs are printed rather than rethrown, so
 * callers see null, false or an unchanged row instead.
 */
package com.ixvibex.astrax.io.sql;

import com.ixvibex.astrax.AstraXException;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SatelliteHeader;
import com.ixvibex.astrax.app.datapack.game.world.galaxy.satellite.SavedSatellite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.logging.Logger;

/**
 * Data access for the Satellite table, keyed by satelliteId. Header columns and the serialized
 * data blob are read and written by separate methods.
 */
public class SatelliteDAO implements GeneralDAO<SatelliteHeader> {
	
	/**
	 * Logger named after the simple class name. It reports at finest for loads and removals, fine
	 * for blob sizes and warning when an update touches no row.
	 */
	private Logger logger = Logger.getLogger(this.getClass().getSimpleName());

	/**
	 * Source of the connection for every statement. Statements are closed here, but the connection
	 * itself is never closed by this class.
	 */
	private GameDatabase gameDatabase;
	
	/**
	 * Table definition for the Satellite table. parentSatelliteId and data are nullable, and
	 * insertSQL leaves both out, so a new row has no parent and no blob until updateDockedParent
	 * and storeBinary fill them.
	 */
	public static String createTableSQL = "    create table Satellite (\n"
			+ "            [satelliteId] integer primary key,\n" 
			+ "            [parentSatelliteId] integer,\n"
			+ "            [uuid] varchar(30) not null,\n" 
			+ "            [name] varchar(25) not null,\n"
			+ "            [modelName] varchar(25),\n" 
			+ "            [x] integer not null,"
			+ "            [y] integer not null,"
			+ "            [rotation] integer not null,"
			+ "            [data] blob(30000)" 
			+ "    );";
	
	// [satelliteId] [parentSatelliteId] [uuid] [name] [modelName] [x] [y] [rotation]
	private static String loadSQL = "select satelliteId, parentSatelliteId, uuid, name, modelName, x, y, rotation from Satellite where satelliteId = ?;";

	// [name] [modelName] [x] [y] [rotation] | [satelliteId]
	private static String updateSQL = "update Satellite set name = ?, modelName = ? , x = ?, y = ?, rotation = ? where satelliteId = ?;";
	
	// [parentSatelliteId] | [satelliteId]
	private static String updateDockingSQL = "update Satellite set parentSatelliteId = ? where satelliteId = ?;";
	
	// [satelliteId] [uuid] [name] [modelName] [x] [y] [rotation]
	private static String insertSQL = "insert into Satellite (satelliteId, uuid, name, modelName, x, y, rotation) values( ?, ?, ?, ?, ?, ?, ?);";
	
	// [satelliteId]
	private static String removeSQL = "delete from Satellite where satelliteId = ?;";
	
	// [satelliteId]
	private static String existsSQL = "select true from Satellite where satelliteId = ?";
		
	// [data] [satelliteId]
	private static String updateBinarySQL = "update Satellite set data = ? where satelliteId = ?;";
	
	// [satelliteId]
	private static String getBinarySQL = "select data from Satellite where satelliteId = ?;";
	
	/**
	 * Keeps the database handle; no statement is prepared until a method is called.
	 */
	public SatelliteDAO(GameDatabase gameDatabase) {
		this.gameDatabase = gameDatabase;
	}
	
	public SatelliteHeader getByEntityID(String entityId) throws SQLException {
		return null;
	}

	@Override
	public boolean exists(int id) throws SQLException {
		// Stays false when the query returns no row or when a SQLException is caught.
		boolean exists = false;
		PreparedStatement preparedStatement = null;
		try {
			preparedStatement = gameDatabase.getConnection().prepareStatement(existsSQL);
			preparedStatement.setInt(1, id);
			
			ResultSet resultSet = preparedStatement.executeQuery();
			// isBeforeFirst is false for an empty result, so an unknown id reports false without
			// reading any column.
			if (resultSet.isBeforeFirst() == false)
				exists = false;
			else {
				exists = resultSet.getBoolean(1);
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			preparedStatement.close();
		}
		return exists;
	}

	
	// [satelliteId] [parentSatelliteId] [uuid] [name] [modelName] [x] [y] [rotation]
	@Override
	public SatelliteHeader get(int id) throws SQLException {
		// Maps the eight columns of loadSQL, in that order, onto a new SatelliteHeader. It returns
		// null when no row matches or when a SQLException is caught.
		logger.finest("Loading Satellite Header of ID " + id);
		PreparedStatement preparedStatement = null;
		SatelliteHeader satellite = null;
		try {
			preparedStatement = gameDatabase.getConnection().prepareStatement(loadSQL);
			preparedStatement.setInt(1, id);
			
			ResultSet resultSet = preparedStatement.executeQuery();
			if (resultSet.isBeforeFirst()) {
				satellite = new SatelliteHeader();
				satellite.satelliteId = resultSet.getInt(1);
				// getInt turns SQL NULL into 0, so a satellite with no parent row value reads back
				// as parent 0.
				satellite.parentSatelliteId = resultSet.getInt(2);
				satellite.uuid = resultSet.getString(3);
				satellite.name = resultSet.getString(4);
				satellite.modelName = resultSet.getString(5);
				satellite.x = resultSet.getInt(6);
				satellite.y = resultSet.getInt(7);
				satellite.rotation = resultSet.getInt(8);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			preparedStatement.close();
		}
		
		return satellite;
	}

	// [satelliteId]
	@Override
	public void remove(int id) throws SQLException {
		// Deletes the whole row by id, blob included; an id with no row simply deletes nothing.
		logger.finest("Removing Satellite Header of ID " + id);
		PreparedStatement preparedStatement = null;
		try {
			preparedStatement = gameDatabase.getConnection().prepareStatement(removeSQL);
			preparedStatement.setInt(1, id);
			preparedStatement.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			preparedStatement.close();
		}
		
	}

	// [satelliteId] [uuid] [name] [modelName] [x] [y] [rotation]
	@Override
	public void insert(SatelliteHeader object) throws SQLException {
		PreparedStatement preparedStatement = null;
		try {
			// Binds seven values in insertSQL order, for example satelliteId 5 at index 1 and
			// rotation at index 7. A duplicate satelliteId fails on the primary key, and that
			// SQLException is printed, not thrown.
			preparedStatement = gameDatabase.getConnection().prepareStatement(insertSQL);
			preparedStatement.setInt(1, object.satelliteId);
			preparedStatement.setString(2, object.uuid);
			preparedStatement.setString(3, object.name);
			preparedStatement.setString(4, object.modelName);
			preparedStatement.setInt(5, object.x);
			preparedStatement.setInt(6, object.y);
			preparedStatement.setInt(7, object.rotation);
			preparedStatement.execute();
			logger.finest("New Satellite Header inserted with id " + object.satelliteId);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			preparedStatement.close();
		}
	}

	// [name] [modelName] [x] [y] [rotation] | [satelliteId]
	@Override
	public void update(SatelliteHeader object) throws SQLException {
		PreparedStatement preparedStatement = null;
		try {
			// Rewrites only name, modelName, x, y and rotation; uuid, the parent link and the blob
			// keep their stored values.
			preparedStatement = gameDatabase.getConnection().prepareStatement(updateSQL, Statement.RETURN_GENERATED_KEYS);
			preparedStatement.setString(1, object.name);
			preparedStatement.setString(2, object.modelName);
			preparedStatement.setInt(3, object.x);
			preparedStatement.setInt(4, object.y);
			preparedStatement.setInt(5, object.rotation);
			preparedStatement.setInt(6, object.satelliteId);
			int affectedRows = preparedStatement.executeUpdate();
			// Zero affected rows means no row has this satelliteId, so the change is only logged.
			if (affectedRows == 0) {
				logger.warning("No rows affected, satellite header was not updated!");
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			preparedStatement.close();
		}
	}

	// [parentSatelliteId] | [satelliteId]
	public void updateDockedParent(int satelliteId, Integer parentSatelliteId) throws SQLException {
		PreparedStatement preparedStatement = null;
		try {
			preparedStatement = gameDatabase.getConnection().prepareStatement(updateDockingSQL, Statement.RETURN_GENERATED_KEYS);
			// A null parent is written as SQL NULL, which clears the docking link; any other value
			// links the row to that parent id.
			if (parentSatelliteId == null)
				preparedStatement.setNull(1, Types.INTEGER);
			else
				preparedStatement.setInt(1, parentSatelliteId);
			preparedStatement.setInt(2, satelliteId);
			int affectedRows = preparedStatement.executeUpdate();
			if (affectedRows == 0) {
				logger.warning("No rows affected, satellite header was not updated!");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			preparedStatement.close();
		}
	}
	
	// [data] [satelliteId]
	public void storeBinary(int satelliteId, SavedSatellite satellite) throws SQLException {
		// A null snapshot is refused because this method can only replace the blob, never clear
		// it; removing the data means removing the header row.
		if (satellite == null) {
			throw new AstraXException(AstraXException.ErrorCode.E2001, "SavedSatellite is null! If you wish to delete this binary, the whole header must be deleted!");
		}
		
		PreparedStatement preparedStatement = null;
		ObjectOutputStream oos = null;
		ByteArrayOutputStream bos = null;
		try {
			// Serializes the whole object graph into memory first, so a serialization failure
			// aborts with E2001 before any statement is prepared.
			bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			oos.writeObject(satellite);
		} catch (IOException e) {
			e.printStackTrace();
			throw new AstraXException(AstraXException.ErrorCode.E2001,"Satellite ID " + satelliteId);
		}
		
		try {
			// The full serialized form is stored in one write, and its byte length is logged at
			// fine level.
			byte[] bytes = bos.toByteArray();
			logger.fine("Storing binary of length: " + bytes.length);
			preparedStatement = gameDatabase.getConnection().prepareStatement(updateBinarySQL);
			preparedStatement.setBytes(1, bytes);
			preparedStatement.setInt(2, satelliteId);
			int affectedRows = preparedStatement.executeUpdate();
			// If no header row exists for this id, the blob is not stored anywhere and only a
			// warning is logged.
			if(affectedRows == 0) logger.warning("No rows affected, spacecraft blob was not updated!");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			preparedStatement.close();
		}
	}

	// [satelliteId]
	public SavedSatellite getBinary(int satelliteId) throws SQLException, AstraXException {
		// Reverses storeBinary by reading the data column and deserializing it with Java object
		// streams. It returns null when a SQL, I/O or class-loading error is caught.
		PreparedStatement preparedStatement = null;
		SavedSatellite savedSatellite = null;
		try {
			preparedStatement = gameDatabase.getConnection().prepareStatement(getBinarySQL);
			preparedStatement.setInt(1, satelliteId);
			
			ResultSet resultSet = preparedStatement.executeQuery();
			// An empty result means no row has this satelliteId.
			if (resultSet.isBeforeFirst() == false)
				throw new AstraXException(AstraXException.ErrorCode.E2000, "No binary found for the specified satelliteId: " + satelliteId);
			
			InputStream binaryStream = resultSet.getBinaryStream(1);
			// getBinaryStream yields null when the column is SQL NULL, which is the case for a row
			// that storeBinary has not yet filled.
			if (binaryStream == null)
				throw new AstraXException(AstraXException.ErrorCode.E2000, "No binary found for the specified satelliteId: " + satelliteId);
			ObjectInputStream ois = new ObjectInputStream(binaryStream);
			// The stream must hold a SavedSatellite written by storeBinary; the cast assumes that
			// type.
			savedSatellite = (SavedSatellite) ois.readObject();
			
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			preparedStatement.close();
		}
		
		return savedSatellite;
	}
}
