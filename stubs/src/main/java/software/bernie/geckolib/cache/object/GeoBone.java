// Stand-in for GeckoLib 4's software.bernie.geckolib.cache.object.GeoBone.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/** A pivot (1/16 block), an animated rotation (radians) and position, and children. */
public class GeoBone
{
    @Nullable
    private final GeoBone parent;
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    /**
     * Fixed at construction here; GeckoLib's bone can move its pivot with updatePivot and also
     * keeps scale, cubes and an initial snapshot.
     */
    private final float pivotX, pivotY, pivotZ;
    private float rotX, rotY, rotZ, posX, posY, posZ;

    public GeoBone(@Nullable GeoBone parent, String name, float pivotX, float pivotY, float pivotZ)
    {
        this.parent = parent;
        this.name = name;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        if (parent != null)
        {
            parent.children.add(this);
        }
    }

    public String getName()
    {
        return name;
    }

    @Nullable
    public GeoBone getParent()
    {
        return parent;
    }

    public List<GeoBone> getChildBones()
    {
        return children;
    }

    public float getPivotX()
    {
        return pivotX;
    }

    public float getPivotY()
    {
        return pivotY;
    }

    public float getPivotZ()
    {
        return pivotZ;
    }

    public float getRotX()
    {
        return rotX;
    }

    public float getRotY()
    {
        return rotY;
    }

    public float getRotZ()
    {
        return rotZ;
    }

    public float getPosX()
    {
        return posX;
    }

    public float getPosY()
    {
        return posY;
    }

    public float getPosZ()
    {
        return posZ;
    }

    /**
     * Sets the fields outright; GeckoLib's version also marks the bone's rotation as changed.
     */
    public void updateRotation(float x, float y, float z)
    {
        rotX = x;
        rotY = y;
        rotZ = z;
    }

    public void updatePosition(float x, float y, float z)
    {
        posX = x;
        posY = y;
        posZ = z;
    }
}
