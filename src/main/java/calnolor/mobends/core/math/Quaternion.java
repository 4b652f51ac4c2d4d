package calnolor.mobends.core.math;

/**
 * A mutable rotation quaternion, {@code w + xi + yj + zk}.
 */
public final class Quaternion
{
    public float x;
    public float y;
    public float z;
    public float w;

    /** The identity rotation. */
    public Quaternion()
    {
        this.w = 1.0F;
    }

    /** Back to the identity rotation. */
    public void setIdentity()
    {
        this.set(0.0F, 0.0F, 0.0F, 1.0F);
    }

    public void set(float x, float y, float z, float w)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public void set(Quaternion other)
    {
        this.set(other.x, other.y, other.z, other.w);
    }

    /** Writes the product {@code a·b} (b applied first) to out, which may be a or b. */
    public static void mul(Quaternion a, Quaternion b, Quaternion out)
    {
        out.set(
            a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
            a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
            a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
            a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z);
    }

    /** Writes the rotation t of the way from this to target, along the shorter arc, to out (may be either). */
    public void slerp(Quaternion target, float t, Quaternion out)
    {
        float dot = this.x * target.x + this.y * target.y + this.z * target.z + this.w * target.w;
        // q and -q are the same rotation.
        float sign = dot < 0.0F ? -1.0F : 1.0F;
        dot *= sign;

        float from = 1.0F - t;
        float to = t * sign;
        if (dot < 0.9995F)
        {
            float angle = (float) Math.acos(dot);
            float sin = (float) Math.sin(angle);
            from = (float) Math.sin(from * angle) / sin;
            to = (float) Math.sin(t * angle) / sin * sign;
        }

        float nx = from * this.x + to * target.x;
        float ny = from * this.y + to * target.y;
        float nz = from * this.z + to * target.z;
        float nw = from * this.w + to * target.w;
        float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz + nw * nw);
        out.set(nx / length, ny / length, nz / length, nw / length);
    }
}
