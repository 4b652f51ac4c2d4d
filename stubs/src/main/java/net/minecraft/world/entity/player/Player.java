// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity
{
    protected static final EntityDataAccessor<Byte> DATA_PLAYER_MODE_CUSTOMISATION = new EntityDataAccessor<>(17);

    private final GameProfile gameProfile;
    private final Abilities abilities = new Abilities();
    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    /** xCloakO, yCloakO, zCloakO, xCloak, yCloak, zCloak */
    public double f_36102_;
    public double f_36103_;
    public double f_36104_;
    public double f_36105_;
    public double f_36106_;
    public double f_36075_;
    /** oBob, bob */
    public float f_36099_;
    public float f_36100_;

    protected Player(Level level, GameProfile gameProfile)
    {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
    }

    @Override
    protected void m_8097_()
    {
        // Defaults to 0x7F without calling super; Minecraft defines it as 0 after its parents'
        // data.
        this.m_20088_().define(DATA_PLAYER_MODE_CUSTOMISATION, (byte) 0x7F);
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        // Uses position change here; Minecraft uses horizontal delta movement and zeroes bob when
        // swimming or dying.
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        float bobTarget = this.m_20096_() ? (float) Math.min(0.1, Math.sqrt(dx * dx + dz * dz)) : 0.0F;
        this.f_36099_ = this.f_36100_;
        this.f_36100_ += (bobTarget - this.f_36100_) * 0.4F;
        this.moveCloak();
    }

    private void moveCloak()
    {
        this.f_36102_ = this.f_36105_;
        this.f_36103_ = this.f_36106_;
        this.f_36104_ = this.f_36075_;
        double dx = this.m_20185_() - this.f_36105_;
        double dy = this.m_20186_() - this.f_36106_;
        double dz = this.m_20189_() - this.f_36075_;
        if (Math.abs(dx) > 10.0 || Math.abs(dy) > 10.0 || Math.abs(dz) > 10.0)
        {
            this.f_36102_ = this.f_36105_ = this.m_20185_();
            this.f_36103_ = this.f_36106_ = this.m_20186_();
            this.f_36104_ = this.f_36075_ = this.m_20189_();
            return;
        }
        this.f_36105_ += dx * 0.25;
        this.f_36106_ += dy * 0.25;
        this.f_36075_ += dz * 0.25;
    }

    /** getGameProfile */
    public GameProfile m_36316_()
    {
        return this.gameProfile;
    }

    /** getAbilities */
    public Abilities m_150110_()
    {
        return this.abilities;
    }

    @Override
    public HumanoidArm m_5737_()
    {
        return this.mainArm;
    }

    /** setMainArm */
    public void m_36163_(HumanoidArm arm)
    {
        this.mainArm = arm;
    }

    @Override
    protected float heightIn(Pose pose)
    {
        return switch (pose)
        {
            case SWIMMING -> 0.6F;
            case CROUCHING -> 1.5F;
            // Other poses get 1.8; in Minecraft fall flying and spin attack give 0.6, sleeping and
            // dying 0.2.
            default -> 1.8F;
        };
    }

    @Override
    public float m_20236_(Pose pose)
    {
        return switch (pose)
        {
            case SWIMMING -> 0.4F;
            case CROUCHING -> 1.27F;
            default -> 1.62F;
        };
    }

    @Override
    public String toString()
    {
        return this.gameProfile.getName() + " " + super.toString();
    }
}
