// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.AbstractClientPlayer (plain, for running the mod outside the game).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** A player on the client, with its skin model and cape. */
public abstract class AbstractClientPlayer extends Player
{
    private String modelName;
    @Nullable
    private ResourceLocation cloakTexture;

    protected AbstractClientPlayer(ClientLevel level, GameProfile profile)
    {
        super(level, profile);
        // As with the default skins, the profile id picks the arm model.
        this.modelName = (profile.getId().hashCode() & 1) == 1 ? "slim" : "default";
    }

    /** getModelName: "default" (wide arms) or "slim" */
    public String m_108564_()
    {
        return this.modelName;
    }

    /** Sets the skin model, "default" or "slim". */
    public void setModelName(String modelName)
    {
        this.modelName = modelName;
    }

    /** getSkinTextureLocation: the default skin of the model. */
    public ResourceLocation m_108560_()
    {
        return new ResourceLocation("minecraft",
            "slim".equals(this.modelName) ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
    }

    /** isCapeLoaded */
    public boolean m_108555_()
    {
        return this.cloakTexture != null;
    }

    /** getCloakTextureLocation: null without a cape */
    @Nullable
    public ResourceLocation m_108561_()
    {
        return this.cloakTexture;
    }

    /** Gives the player a cape texture, or takes it away with null. */
    public void setCloakTexture(@Nullable ResourceLocation texture)
    {
        this.cloakTexture = texture;
    }
}
