/*
 * Marks persistence objects as Serializable; T ties each one to a model type.
 */
package com.ixvibex.astrax.io.persistence;

import java.io.Serializable;

public class Persistence<T> implements Serializable {
}
