/*
 * Binds Kumo animators from JSON and runs their instances over a Pose, checking that state carries
 * from one run to the next, that an item failing to bind is dropped while the rest run, and that
 * the mobends:cape pose turns the cape by the player's movement. An Instance keeps its state array
 * between run calls, which the frame-counting test depends on.
 */
package calnolor.mobends.core.kumo;

import calnolor.mobends.core.kumo.expr.ExpressionScope;
import calnolor.mobends.core.kumo.option.OptionSet;
import calnolor.mobends.core.kumo.pose.Pose;
import calnolor.mobends.core.kumo.pose.Skeleton;

import calnolor.mobends.core.data.LivingEntityData;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;

import org.joml.Quaternionf;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

class KumoAnimatorTest
{
    @Test
    void stateWrittenByADriverIsReadNextFrameAndABrokenItemIsSkipped() throws Exception
    {
        // With distance 0 a raycast writes its start as the hit point, so "count" counts frames
        // and "tens" follows it within the same frame.
        String json = "{'items': ["
            + "{'driver': 'core:raycast', 'from': {'x': 'count + 1', 'y': 0, 'z': 0}, 'direction': {}, 'distance': 0, 'out': {'hitX': 'count'}},"
            + "{'driver': 'core:raycast', 'from': {'x': 1, 'y': 0, 'z': 0}, 'direction': {}, 'distance': 'nope'},"
            + "{'driver': 'core:raycast', 'from': {'x': 'count * 10', 'y': 0, 'z': 0}, 'direction': {}, 'distance': 0, 'out': {'hitX': 'tens'}}]}";
        Skeleton skeleton = new Skeleton(List.of("root"));
        // No entity data is given; the items here read and write only the instance's state.
        KumoAnimator.Instance instance = KumoAnimator.bind("test", JsonParser.parseString(json), skeleton, OptionSet.fromJson(null, "test"))
            .instantiate(null);
        Pose pose = new Pose(skeleton);
        instance.run(pose, 1.0F);
        // Frame one: count 0 gives hitX 1, so count is 1 and tens 10. Frame two reads count 1,
        // writes 2, then tens 20.
        instance.run(pose, 1.0F);
        int first = ExpressionScope.SUBJECT_FIELDS.size();
        assertArrayEquals(new double[] { 2.0, 20.0 }, Arrays.copyOfRange(instance.state(), first, first + 2));
    }

    @Test
    void theCapeLiftsWhileWalkingAndHangsStraightWhileFlyingAndSprinting() throws Exception
    {
        Skeleton skeleton = new Skeleton(List.of("cape"));
        RemotePlayer player = new RemotePlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Caped"));
        KumoAnimator.Instance instance = KumoAnimator.bind("test", JsonParser.parseString("{'items': [{'pose': 'mobends:cape'}]}"),
            skeleton, OptionSet.fromJson(null, "test")).instantiate(new LivingEntityData<>(player));
        Pose pose = new Pose(skeleton);
        // Walking toward +z with the cloak 0.2 behind: 6 + 100 * 0.2 / 2 degrees about x.
        player.f_36104_ = player.f_36075_ = -0.2;
        instance.run(pose, 1.0F);
        Quaternionf lifted = new Quaternionf().rotationX((float) Math.toRadians(16.0));
        // Kept as a reference and read again after the second run, so the pose must update this
        // object in place for the last check to see the new values.
        var q = pose.get(0).rotation;
        assertArrayEquals(new float[] { lifted.x, lifted.y, lifted.z, lifted.w }, new float[] { q.x, q.y, q.z, q.w }, 1e-6F);
        player.m_150110_().f_35935_ = true;
        player.m_6858_(true);
        instance.run(pose, 1.0F);
        // The identity quaternion: after the second run the cape has no lift at all.
        assertArrayEquals(new float[] { 0F, 0F, 0F, 1F }, new float[] { q.x, q.y, q.z, q.w }, 1e-6F);
    }
}
