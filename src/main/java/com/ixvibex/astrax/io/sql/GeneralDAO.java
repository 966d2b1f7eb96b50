/*
 * Contract for int-keyed persistence of O objects: exists, get, remove, insert and update, each of
 * which may throw SQLException.
 */
package com.ixvibex.astrax.io.sql;

import java.sql.SQLException;

public interface GeneralDAO <O> {

    boolean exists(int id) throws SQLException;
    O get(int id) throws SQLException;
    void remove(int id) throws SQLException;

    void insert(O object) throws SQLException;
    void update(O object) throws SQLException;

}
