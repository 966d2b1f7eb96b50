package com.ixvibex.astrax.editor.placement;

import java.util.Arrays;

/**
 * <p/>
 * Specifies the way a Grid tile connects to other cells.
 * In other word, this has 4 slots that can be filled
 * with a boolean (connected, not connected) and a
 * type (connector type). If the type of two connections are the
 * same elements can be connected.
 * <p/>
 * Values are only changed through the
 * {@link com.ixvibex.astrax.editor.placement.Connector#setTypes(int, int, int, int) setTypes}
 * and {@link com.ixvibex.astrax.editor.placement.Connector#rotate(int) Rotate}
 * methods.
 */
public class Connector {

    /**
     * Default value used to represent this connector slot has a physical connection attached.
     */
    public static final int TYPE_PHYSICAL = 1;

    /**
     * Default value used to represent this connector slot has a docking connection attached.
     */
    public static final int TYPE_DOCKING = 2;
    /**
     * Default value used to represent this connector slot has a thruster connection attached.
     */
    public static final int TYPE_THRUSTER = 3;

    /**
     * Slot order is fixed: 0 north/top, 1 east/right, 2 south/bottom, 3 west/left; connectsTo and
     * the isX getters index by it.
     */
    private boolean[] faces = new boolean[4];

    /**
     * Type per slot, same order as faces; stays 0 until setTypes is called.
     */
    private int[] facesType = new int[4];

    /**
     * Creates a new Connector and define if this representation can be connected
     * when in the {@link Orientation} defined by each flag.
     *
     * @param connectNorth if true this connector can connect at TOP
     * @param connectEast if true this connector can connect at RIGHT
     * @param connectSouth if true this connector can connect at BOTTOM
     * @param connectWest if true this connector can connect at LEFT
     */
    public Connector(boolean connectNorth,
                     boolean connectEast,
                     boolean connectSouth,
                     boolean connectWest) {
        this.faces[0] = connectNorth;
        this.faces[1] = connectEast;
        this.faces[2] = connectSouth;
        this.faces[3] = connectWest;
    }

    /**
     * This is optional, types default to 0.
     * Use {@link com.ixvibex.astrax.editor.placement.PlacementValidator}
     * to define rules for each type.
     * <p/>
     * types are ordered as follow:
     * <ul>
     *     <li>1: TOP</li>
     *     <li>2: RIGHT</li>
     *     <li>3: BOTTOM</li>
     *     <li>4: LEFT</li>
     * </ul>
     *
     * @param topType the type of connection at the TOP
     * @param rightType the type of connection at the RIGHT
     * @param bottomType the type of connection at the BOTTOM
     * @param leftType the type of connection at the LEFT
     */
    public void setTypes(int topType, int rightType, int bottomType, int leftType){
        this.facesType[0] = topType;
        this.facesType[1] = rightType;
        this.facesType[2] = bottomType;
        this.facesType[3] = leftType;
    }

    /**
     * Create a clone definition for this connector
     * that can be used on other cells. A template is created.
     *
     * @return a connector identical copy of this connector
     */
    public Connector copy() {
        // Types are copied explicitly because the constructor only takes the flags; skipping
        // setTypes would leave every type at 0.
        final Connector cpy = new Connector(faces[0], faces[1], faces[2], faces[3]);
        cpy.setTypes(facesType[0], facesType[1], facesType[2], facesType[3]);
        return cpy;
    }

    /**
     * This is a clock-wise rotation. It is used to rotate the Connector definition
     * using the TOP as the reference. Connection flags and types are rotated together.
     * <p/>
     * Every 90 degrees shift the slots by one position to the right
     * (array at the state 0 = with left to right case):
     * <p/>
     * <ul>
     * <li> 0 === [top right bottom left]</li>
     * <li> 90 === [left top right bottom]</li>
     * <li> 180 === [bottom left top right]</li>
     * <li> 270 === [right bottom left top]</li>
     * </ul>
     *
     * @param units the rotation in degrees in the clock-wised direction
     *              order will be: 0: TOP, 1: RIGHT, 2: BOTTOM, 3: LEFT
     */
    public void rotate(int units) {
        // Integer division, so only multiples of 90 count: 45 gives 0 and 135 gives 1.
        final int shift = units / 90;
        final boolean[] newFaces = new boolean[faces.length];
        final int[] newTypes = new int[facesType.length];

        // perform cyclic shift
        for (int i = 0; i < faces.length; i++) {
            // Slot i moves to i + shift, wrapping: with shift 1, north (0) goes to east (1) and
            // west (3) goes to north (0). A negative units value gives a negative index here.
            int nextPos = (shift + i) % faces.length;
            // Writing into a separate array keeps unread source slots from being overwritten
            // mid-shift.
            newFaces[nextPos] = faces[i];
            newTypes[nextPos] = facesType[i];
        }

        // faces and facesType are updated together, so types stay on the same slots as their flags.
        for (int i = 0; i < faces.length; i++) {
            faces[i] = newFaces[i];
            facesType[i] = newTypes[i];
        }
    }

    /**
     * Checks if this connector can connect to
     * another Connector placed at otherPos.
     *
     * Two connectors can connect if and only if:
     * <ul>
     *     <li>The facing slots of both connectors
     *     (ex: this at NORTH, other at SOUTH) are set to true, and</li>
     *     <li>The facing slots are of the same type.</li>
     * </ul>
     *
     * @param other a Connector at the opposite of the this
     *              connector, specified by the otherPos
     * @param otherPos the position of the other connector
     *                 relative to this connector
     * @return true if they can connect
     */
    boolean connectsTo(Connector other, Orientation otherPos) {
        // Each case pairs a slot with the opposite slot of the other connector: north with south
        // (0 and 2), east with west (1 and 3).
        switch (otherPos) {
            case NORTH:
                return faces[0] && other.faces[2] && facesType[0] == other.facesType[2];
            case SOUTH:
                return faces[2] && other.faces[0] && facesType[2] == other.facesType[0];
            case EAST:
                return faces[1] && other.faces[3] && facesType[1] == other.facesType[3];
            case WEST:
                return faces[3] && other.faces[1] && facesType[3] == other.facesType[1];
        }
        // Reached only if otherPos matches no case; a null otherPos throws at the switch instead.
        return false;
    }

    public boolean isNorth() {
        return faces[0];
    }

    public boolean isEast() {
        return faces[1];
    }

    public boolean isSouth() {
        return faces[2];
    }

    public boolean isWest() {
        return faces[3];
    }

    @Override
    public String toString() {
        // Only the flags are printed; types are left out.
        return "Connector{" +
                "faces=" + Arrays.toString(faces) +
                '}';
    }
}
