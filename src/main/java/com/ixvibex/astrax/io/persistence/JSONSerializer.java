/*
 * Extends JSONConverterBase without adding members, beyond a protected constructor that passes the
 * DataManager to it.
 */
package com.ixvibex.astrax.io.persistence;

import com.ixvibex.astrax.io.JSONConverterBase;
import com.ixvibex.astrax.io.json.game.DataManager;

public class JSONSerializer<T, JSON> extends JSONConverterBase<T, JSON> {

    protected JSONSerializer(DataManager loader) {
        super(loader);
    }

}
