// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.AbstractClientPlayer.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player
{
    private String modelName;
    @Nullable
    private ResourceLocation cloakTexture;

    protected AbstractClientPlayer(ClientLevel level, GameProfile profile)
    {
        super(level, profile);
        this.modelName = (profile.getId().hashCode() & 1) == 1 ? "slim" : "default";
    }

    /** getModelName */
    public String m_108564_()
    {
        return this.modelName;
    }

    public void setModelName(String modelName)
    {
        this.modelName = modelName;
    }

    /** getSkinTextureLocation */
    public ResourceLocation m_108560_()
    {
        // Gives only steve or alex here, whereas Minecraft uses the skin from the player's info
        // or, without that info, one of several default skins picked from the UUID.
        return new ResourceLocation("minecraft",
            "textures/entity/player/" + ("slim".equals(this.modelName) ? "slim/alex" : "wide/steve") + ".png");
    }

    /** isCapeLoaded */
    public boolean m_108555_()
    {
        return this.cloakTexture != null;
    }

    /** getCloakTextureLocation */
    @Nullable
    public ResourceLocation m_108561_()
    {
        return this.cloakTexture;
    }

    public void setCloakTexture(@Nullable ResourceLocation texture)
    {
        this.cloakTexture = texture;
    }
}
