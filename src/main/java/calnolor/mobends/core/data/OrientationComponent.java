package calnolor.mobends.core.data;

import calnolor.mobends.core.math.Quaternion;

/**
 * A rotation as it is shown, following the animation with its smoothing.
 */
public class OrientationComponent
{
    private final Quaternion smooth = new Quaternion();

    /** The shown rotation, written into by whoever feeds it. */
    public Quaternion getSmooth()
    {
        return smooth;
    }
}
