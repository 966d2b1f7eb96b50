/*
 * Persistable merchant state kept as public fields: name, entity ID, money, last restock time, and
 * buy and sell price modifiers.
 */
package com.ixvibex.astrax.app.datapack.game.world;

import com.ixvibex.astrax.io.sql.DatabaseEntity;

import java.util.Date;

public class Merchant implements DatabaseEntity {

    public String name;
    public String entityId;
    public float currentMoney;
    public Date lastRestock;
    public float sellPriceModifier;
    public float buyPriceModifier;
}
