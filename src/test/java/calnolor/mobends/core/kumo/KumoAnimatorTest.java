package calnolor.mobends.core.kumo;

import calnolor.mobends.core.kumo.expr.ExpressionScope;
import calnolor.mobends.core.kumo.option.OptionSet;
import calnolor.mobends.core.kumo.pose.Pose;
import calnolor.mobends.core.kumo.pose.Skeleton;

import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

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
        KumoAnimator.Instance instance = KumoAnimator.bind("test", JsonParser.parseString(json), skeleton, OptionSet.fromJson(null, "test"))
            .instantiate(null);
        Pose pose = new Pose(skeleton);
        instance.run(pose, 1.0F);
        instance.run(pose, 1.0F);
        int first = ExpressionScope.SUBJECT_FIELDS.size();
        assertArrayEquals(new double[] { 2.0, 20.0 }, Arrays.copyOfRange(instance.state(), first, first + 2));
    }
}
