/*
 * Holds an integer x, y grid position that compares by value, so two points with the same
 * coordinates are equal and hash alike.
 */
package com.autonavi.map.render.base;

import java.io.Serializable;

public class GridPoint
implements Serializable {
    private static final long serialVersionUID = 927014135610245467L;
    public int x;
    public int y;

    public GridPoint() {
    }

    public GridPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = true;
        if (object == this) return result;
        {
            if (object instanceof GridPoint) {
                GridPoint other = (GridPoint)object;
                if (this.x != other.x || this.y != other.y) return false;
                return result;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For (2, 5) this gives 2 * 31 + 5 = 67; equal points always get equal hashes, while
        // distinct ones such as (1, 0) and (0, 31) can share one.
        return this.x * 31 + this.y;
    }
}
