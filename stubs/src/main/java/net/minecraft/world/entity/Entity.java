// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity
{
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private final Level level;
    private final SynchedEntityData entityData = new SynchedEntityData();
    private int id = NEXT_ID.getAndIncrement();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    private boolean sprinting;
    private boolean invisible;
    private boolean removed;
    private Pose pose = Pose.STANDING;
    @Nullable
    private Entity vehicle;
    @Nullable
    private Component customName;

    /** xo, yo, zo */
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    /** xOld, yOld, zOld */
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    /** yRotO, xRotO */
    public float f_19859_;
    public float f_19860_;
    /** walkDist, walkDistO */
    public float f_19787_;
    public float f_19867_;
    /** fallDistance */
    public float f_19789_;
    /** tickCount */
    public int f_19797_;

    protected Entity(EntityType<?> type, Level level)
    {
        this.type = type;
        this.level = level;
        this.m_8097_();
    }

    /** defineSynchedData */
    protected void m_8097_()
    {
    }

    /** tick */
    public void m_8119_()
    {
        this.f_19854_ = this.f_19790_ = this.x;
        this.f_19855_ = this.f_19791_ = this.y;
        this.f_19856_ = this.f_19792_ = this.z;
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
        this.f_19867_ = this.f_19787_;
        this.f_19797_++;
        if (this.vehicle != null && this.vehicle.removed)
        {
            this.vehicle = null;
        }
        if (this.vehicle != null)
        {
            this.m_6034_(this.vehicle.x, this.vehicle.y + this.vehicle.m_20206_() * 0.75, this.vehicle.z);
        }
        else
        {
            // Adds the velocity straight to the position, with no collision, gravity or drag; the
            // game moves entities through collision checks, not in this step.
            this.m_6034_(this.x + this.deltaMovement.f_82479_, this.y + this.deltaMovement.f_82480_,
                this.z + this.deltaMovement.f_82481_);
        }
        double dx = this.x - this.f_19854_;
        double dz = this.z - this.f_19856_;
        this.f_19787_ += (float) Math.sqrt(dx * dx + dz * dz) * 0.6F;
        // onGround comes from a test on the block state just below the feet, where the game sets
        // it from collision results.
        this.onGround = this.level.m_8055_(BlockPos.m_274561_(this.x, this.y - 0.01, this.z)).m_280296_();
        if (this.onGround)
        {
            this.f_19789_ = 0.0F;
        }
        else if (this.y < this.f_19855_)
        {
            this.f_19789_ += (float) (this.f_19855_ - this.y);
        }
    }

    /** getId */
    public int m_19879_()
    {
        return this.id;
    }

    /** setId */
    public void m_20234_(int id)
    {
        this.id = id;
    }

    /** getType */
    public EntityType<?> m_6095_()
    {
        return this.type;
    }

    /** level */
    public Level m_9236_()
    {
        return this.level;
    }

    /** getEntityData */
    public SynchedEntityData m_20088_()
    {
        return this.entityData;
    }

    /** getX */
    public double m_20185_()
    {
        return this.x;
    }

    /** getY */
    public double m_20186_()
    {
        return this.y;
    }

    /** getZ */
    public double m_20189_()
    {
        return this.z;
    }

    /** position */
    public Vec3 m_20182_()
    {
        return new Vec3(this.x, this.y, this.z);
    }

    /** setPos */
    public void m_6034_(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** setPos */
    public void m_146884_(Vec3 pos)
    {
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** moveTo */
    public void m_7678_(double x, double y, double z, float yRot, float xRot)
    {
        this.m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        this.f_19854_ = this.f_19790_ = x;
        this.f_19855_ = this.f_19791_ = y;
        this.f_19856_ = this.f_19792_ = z;
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
    }

    /** getYRot */
    public float m_146908_()
    {
        return this.yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot)
    {
        this.yRot = yRot;
    }

    /** getXRot */
    public float m_146909_()
    {
        return this.xRot;
    }

    /** setXRot */
    public void m_146926_(float xRot)
    {
        this.xRot = xRot;
    }

    /** getDeltaMovement */
    public Vec3 m_20184_()
    {
        return this.deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion)
    {
        this.deltaMovement = motion;
    }

    /** onGround */
    public boolean m_20096_()
    {
        return this.onGround;
    }

    /** setOnGround */
    public void m_6853_(boolean onGround)
    {
        this.onGround = onGround;
    }

    /** getPose */
    public Pose m_20089_()
    {
        return this.pose;
    }

    /** setPose */
    public void m_20124_(Pose pose)
    {
        this.pose = pose;
    }

    /** isCrouching */
    public boolean m_6047_()
    {
        return this.pose == Pose.CROUCHING;
    }

    /** isSprinting */
    public boolean m_20142_()
    {
        return this.sprinting;
    }

    /** setSprinting */
    public void m_6858_(boolean sprinting)
    {
        this.sprinting = sprinting;
    }

    /** isInvisible */
    public boolean m_20145_()
    {
        return this.invisible;
    }

    /** setInvisible */
    public void m_6842_(boolean invisible)
    {
        this.invisible = invisible;
    }

    /** isInWater */
    public boolean m_20069_()
    {
        // Checks the fluid in the single block at the feet, unlike the game, which tracks water
        // contact over the whole bounding box.
        return !this.level.m_8055_(BlockPos.m_274561_(this.x, this.y, this.z)).m_60819_().m_76178_();
    }

    /** isAlive */
    public boolean m_6084_()
    {
        return !this.removed;
    }

    /** discard */
    public void m_146870_()
    {
        this.removed = true;
    }

    /** startRiding */
    public boolean m_20329_(Entity vehicle)
    {
        // Only the rider records the link: the vehicle gets no passenger list, and the game's ride
        // checks and passenger bookkeeping are left out.
        for (Entity e = vehicle; e != null; e = e.vehicle)
        {
            if (e == this)
            {
                return false;
            }
        }
        this.vehicle = vehicle;
        return true;
    }

    /** isPassenger */
    public boolean m_20159_()
    {
        return this.vehicle != null;
    }

    /** getVehicle */
    @Nullable
    public Entity m_20202_()
    {
        return this.vehicle;
    }

    /** getCustomName */
    @Nullable
    public Component m_7770_()
    {
        return this.customName;
    }

    /** setCustomName */
    public void m_6593_(@Nullable Component name)
    {
        this.customName = name;
    }

    /** getBbWidth */
    public float m_20205_()
    {
        return this.type.width;
    }

    /** getBbHeight */
    public float m_20206_()
    {
        return this.heightIn(this.pose);
    }

    /** getEyeHeight */
    public float m_20236_(Pose pose)
    {
        // Always 0.85 of the height here; in the game many entity types give their own eye height
        // per pose.
        return this.heightIn(pose) * 0.85F;
    }

    protected float heightIn(Pose pose)
    {
        // Pose is ignored, so crouching or swimming keeps full height, unlike the game, where a
        // player's size depends on pose.
        return this.type.height;
    }

    @Override
    public String toString()
    {
        return String.format("%s#%d (%.2f, %.2f, %.2f)", this.type, this.id, this.x, this.y, this.z);
    }
}
