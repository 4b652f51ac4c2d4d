/*
 * Draws a player's shown supporter accessories onto the bent player model. The render entry point
 * computes one overlay value, then hands each part to renderPart through forEachPart. forEachPart
 * reads the accessory catalogue and the player's own settings, and gives each part an opaque
 * colour. renderPart moves the pose stack onto the part's bone. It draws an untinted diffuse pass,
 * then an optional inked pass tinted with that colour.
 */
package calnolor.mobends.standard.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import calnolor.mobends.core.asset.AssetModels;
import calnolor.mobends.core.asset.AssetTextures;
import calnolor.mobends.core.client.BendsLayers;
import calnolor.mobends.core.supporters.AccessoryDetails;
import calnolor.mobends.core.supporters.AccessoryPart;
import calnolor.mobends.core.supporters.AccessorySettings;
import calnolor.mobends.core.supporters.SupporterContent;

import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Renders the supporter accessories a player has shown, each part attached to a bone of the bent model.
 *
 * @see BendsLayers
 */
public class PlayerAccessoriesLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>
{
    /**
     * The layer key used when asking {@link BendsLayers} about this layer.
     */
    public static final String KIND = "mobends:accessories";

    /**
     * Keeps part selection in forEachPart separate from the drawing state (pose stack, buffers,
     * light) that the render lambda captures.
     */
    @FunctionalInterface
    private interface PartVisitor
    {
        void visit(AccessoryPart part, int color);
    }

    public PlayerAccessoriesLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> context)
    {
        super(context);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer,
            int packedLight, AbstractClientPlayer player,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
            float netHeadYaw, float headPitch)
    {
        // Nothing is drawn for the player when m_20145_ reports true.
        if (player.m_20145_()) {
            return;
        }
        // Computed once per call and shared by every part, so all accessories get the same
        // overlay.
        int overlay = LivingEntityRenderer.m_115338_(player, 0.0f);

        forEachPart(player, (part, color) -> renderPart(poseStack, buffer, packedLight, overlay, player, part, color));
    }

    private static void renderPart(PoseStack poseStack, MultiBufferSource buffer,
            int light, int overlay, AbstractClientPlayer player, AccessoryPart part, int color)
    {
        // A part without a bind point, model or diffuse texture is skipped silently. The inked
        // texture alone is optional.
        if (part.bindPoint() == null || part.modelPath() == null || part.diffuseTexturePath() == null) {
            return;
        }
        AssetModels.AssetModel model = AssetModels.get(part.modelPath());
        ResourceLocation diffuse = AssetTextures.get(part.diffuseTexturePath());
        // An asset that cannot be resolved also skips the part rather than failing the whole
        // layer.
        if (model == null || diffuse == null) {
            return;
        }

        // The push is always matched by the pop below, even when the part is not drawn. This keeps
        // one part's bone translation from leaking into the next part or later layers.
        poseStack.m_85836_();
        // Drawing happens only when BendsLayers reports it moved the stack onto the bone.
        boolean bent = BendsLayers.translateToPart(player, KIND, part.bindPoint().bone(), poseStack);
        if (bent) {
            // Untinted diffuse texture first, then the inked texture tinted with the accessory colour.
            model.render(poseStack, buffer.m_6299_(RenderType.m_110458_(diffuse)), light, overlay, -1);

            // With no inked path or no resolved inked texture, the part gets only its untinted
            // pass.
            ResourceLocation inked = part.inkedTexturePath() == null ? null : AssetTextures.get(part.inkedTexturePath());
            if (inked != null) {
                model.render(poseStack, buffer.m_6299_(RenderType.m_110458_(inked)), light,
                        overlay, color);
            }
        }
        poseStack.m_85849_();
    }

    /**
     * Walks every part of every accessory the player has shown.
     *
     * @param player The player whose accessory settings are read.
     * @param visitor Is handed each part together with its opaque accessory colour.
     */
    private static void forEachPart(LivingEntity player,
            PartVisitor visitor)
    {
        Map<String, AccessoryDetails> catalog = SupporterContent.getAccessories();
        // Both cheap checks run before the player's settings are looked up.
        if (catalog.isEmpty() || !BendsLayers.asks(player, KIND)) {
            return;
        }
        Map<String, AccessorySettings> kit = SupporterContent.getAccessorySettingsMapFor(player);
        if (kit.isEmpty()) {
            return;
        }
        for (Map.Entry<String, AccessoryDetails> listing : catalog.entrySet()) {
            // An accessory the player has no settings for is judged by AccessorySettings.DEFAULT.
            AccessorySettings dressing = kit.getOrDefault(listing.getKey(), AccessorySettings.DEFAULT);
            if (!dressing.isShown()) {
                continue;
            }
            // The OR forces the alpha byte to FF and keeps the other bits. For example, 0x3366CC
            // becomes 0xFF3366CC.
            int color = 0xFF000000 | dressing.colorOr(listing.getValue().defaultColorOrWhite());
            for (AccessoryPart part : listing.getValue().parts()) {
                visitor.visit(part, color);
            }
        }
    }
}
