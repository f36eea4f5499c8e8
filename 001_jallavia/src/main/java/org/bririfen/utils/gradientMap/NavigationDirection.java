/*
 * Eight compass directions in radians, counterclockwise from east with y growing north. Also
 * helpers that turn grid offsets into those directions and step a point by a unit offset.
 */
package org.bririfen.utils.gradientMap;

import repast.simphony.space.grid.GridPoint;

public class NavigationDirection {
    public static double EAST = Math.toRadians(0);
    public static double NORTH = Math.toRadians(90);
    public static double WEST = Math.toRadians(180);
    public static double SOUTH = Math.toRadians(270);

    public static double EAST_NORTH = Math.toRadians(45);
    public static double NORTH_WEST = Math.toRadians(135);
    public static double WEST_SOUTH = Math.toRadians(225);
    public static double SOUTH_EAST = Math.toRadians(315);

    /**
     * Only the signs of x and y matter: (3,-2) and (1,-1) both give SOUTH_EAST. The zero vector
     * (0,0) matches no branch and throws an IllegalStateException.
     */
    public static double toDirectionFromVector(int x, int y) {

        if (x < 0) {
            if (y < 0) {
                return WEST_SOUTH;
            }
            if (y == 0) {
                return WEST;
            }
            if (y > 0) {
                return NORTH_WEST;
            }
        } else if (x == 0) {
            if (y < 0) {
                return SOUTH;
            }
            if (y > 0) {
                return NORTH;
            }
        } else if (x > 0) {
            if (y < 0) {
                return SOUTH_EAST;
            }
            if (y == 0) {
                return EAST;
            }
            if (y > 0) {
                return EAST_NORTH;
            }
        }
        throw new IllegalStateException("Nelze vhodne zvolit smer " + x + "," + y);
    }

    /**
     * Offset from source to destination: from (2,5) to (3,4) it is (1,-1).
     */
    public static GridPoint getVector(GridPoint sourcePoint, GridPoint destPoint) {
        return new GridPoint(new int[] {
                destPoint.getX() - sourcePoint.getX(),
                destPoint.getY() - sourcePoint.getY() });
    }

    /**
     * Reduces each component to its sign, so (4,-2) becomes (1,-1), a single grid step in the same
     * direction.
     */
    public static GridPoint getNormalizedVector(GridPoint vector) {
        int x = vector.getX() > 0 ? 1 : vector.getX() < 0 ? -1 : 0;
        int y = vector.getY() > 0 ? 1 : vector.getY() < 0 ? -1 : 0;

        return new GridPoint(new int[] { x, y });
    }

    /**
     * Adds the offset to the location, e.g. (2,5) plus (1,-1) gives the neighbouring cell (3,4).
     */
    public static GridPoint sumPoints(GridPoint agentLocation,
            GridPoint normVector) {
        return new GridPoint(new int[] {
                agentLocation.getX() + normVector.getX(),
                agentLocation.getY() + normVector.getY() });
    }
}
