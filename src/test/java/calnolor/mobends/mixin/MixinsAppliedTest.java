package calnolor.mobends.mixin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import calnolor.mobends.core.vanilla.PlayerModelParts;

import net.minecraft.client.model.PlayerModel;

import org.junit.jupiter.api.Test;

/** Fails when the build did not weave the mixins into the stand-in classes. */
class MixinsAppliedTest
{
    @Test
    void playerModelAnswersThroughPlayerModelParts()
    {
        Object slim = new PlayerModel<>(PlayerModel.createPlayer(0.0F, true), true);

        assertTrue(slim instanceof PlayerModelParts);
        assertTrue(((PlayerModelParts) slim).mobends$isSlim());
    }
}
