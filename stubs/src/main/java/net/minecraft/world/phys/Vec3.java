// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.Vec3.
package net.minecraft.world.phys;

public class Vec3
{
    /** ZERO */
    public static final Vec3 f_82478_ = new Vec3(0.0, 0.0, 0.0);

    /** x */
    public final double f_82479_;
    /** y */
    public final double f_82480_;
    /** z */
    public final double f_82481_;

    public Vec3(double x, double y, double z)
    {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Vec3 v
            && Double.compare(v.f_82479_, this.f_82479_) == 0
            && Double.compare(v.f_82480_, this.f_82480_) == 0
            && Double.compare(v.f_82481_, this.f_82481_) == 0;
    }

    @Override
    public int hashCode()
    {
        return Double.hashCode(this.f_82479_) * 961 + Double.hashCode(this.f_82480_) * 31 + Double.hashCode(this.f_82481_);
    }

    @Override
    public String toString()
    {
        // Rounds to three decimals in the default locale's format; Minecraft's Vec3 prints full
        // doubles.
        return String.format("(%.3f, %.3f, %.3f)", this.f_82479_, this.f_82480_, this.f_82481_);
    }
}
