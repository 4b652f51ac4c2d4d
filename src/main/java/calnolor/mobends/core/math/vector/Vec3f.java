/*
 * A plain mutable x, y, z float triple, with one setter that writes all three at once.
 */
package calnolor.mobends.core.math.vector;

/**
 * A mutable three-component float vector.
 */
public final class Vec3f
{
    public float x;
    public float y;
    public float z;

    public void set(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
