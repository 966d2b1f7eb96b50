package com.ixvibex.astrax.editor.placement;

public enum  Orientation {

    /**
     * Degrees feed Connector.rotate; x and y are unit steps with y growing toward NORTH.
     */
    NORTH(0, 0, 1),
    EAST(90, 1, 0),
    SOUTH(180, 0, -1),
    WEST(270, -1, 0);

    private int rotationDegrees;

    private int xDir;
    private int yDir;

    Orientation(int rotationDegrees, int x, int y) {
        this.rotationDegrees = rotationDegrees;
        this.xDir = x;
        this.yDir = y;
    }

    public int getxDir() {
        return xDir;
    }

    public int getyDir() {
        return yDir;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /**
     * <p/>
     * Return the default texture bundle control groups to support
     * thrusters.
     *
     * @return a string representation as the following:
     * <ul>
     * <li>NORTH: 'FLAT'</li>
     * <li>EAST: 'REAS'</li>
     * <li>SOUTH: 'NLAT'</li>
     * <li>WEST: 'RWES'</li>
     * </ul>
     */
    public String getControlGroup() {
        switch (this) {
            case NORTH:
                return "FLAT";
            case EAST:
                return "REAS";
            case SOUTH:
                return "NLAT";
            case WEST:
                return "RWES";
            default:
                // Every constant is covered above, so this branch is not reached.
                return "FLAT";
        }
    }
}
