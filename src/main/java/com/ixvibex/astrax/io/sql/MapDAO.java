/*
 * Adds lookup of an O by x, y location to GeneralDAO.
 */
package com.ixvibex.astrax.io.sql;

import java.sql.SQLException;

public interface MapDAO<O> extends GeneralDAO<O> {

    O getByLocation(int x, int y) throws SQLException;

}
