/*
 * Tests the raycast, raycast_array and step_up drivers against stone blocks placed in a client
 * level. run looks a driver up by id, parses a template into the driver's template class, binds it
 * to a fresh ExpressionScope, evaluates it once for a chicken and returns the state slots that
 * follow the subject fields. The tests expect the out names to take those slots in the order the
 * template lists them.
 */
package calnolor.mobends.core.kumo;

import calnolor.mobends.core.kumo.api.DriverBindArgs;
import calnolor.mobends.core.kumo.api.EvalContext;
import calnolor.mobends.core.kumo.api.KumoDriver;
import calnolor.mobends.core.kumo.expr.ExpressionScope;
import calnolor.mobends.core.kumo.option.OptionSet;

import com.google.gson.Gson;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

class DriversInLevelTest
{
    private final ClientLevel level = new ClientLevel();

    private void stone(int x, int y, int z)
    {
        this.level.m_46597_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_());
    }

    /** Runs the driver once for a chicken at (0.5, 64, 0.5); the state after the subject fields. */
    private <T> double[] run(String driverId, String template, int outputs) throws Exception
    {
        @SuppressWarnings("unchecked")
        KumoDriver<T> driver = (KumoDriver<T>) KumoDriver.byId(driverId);
        // A new scope on every call, so a second run in one test starts from empty state, not from
        // the first run's outputs.
        ExpressionScope scope = new ExpressionScope(OptionSet.fromJson(null, "test"));
        // Single quotes become double quotes so templates fit in Java strings unescaped; an
        // apostrophe inside a value would turn into a quote as well.
        T parsed = new Gson().fromJson(template.replace('\'', '"'), driver.templateClass());
        var evaluator = driver.bind(parsed, new DriverBindArgs(driverId, scope));

        Entity chicken = EntityType.CHICKEN.m_20615_(this.level);
        chicken.m_6034_(0.5, 64.0, 0.5);
        // Sized only after bind, so it covers whatever the binding added to the scope.
        double[] state = new double[scope.stateCount()];
        evaluator.evaluate(new Context(chicken, state), null);
        int first = ExpressionScope.SUBJECT_FIELDS.size();
        return java.util.Arrays.copyOfRange(state, first, first + outputs);
    }

    record Context(Object entity, double[] state) implements EvalContext
    {
    }

    @Test
    void raycastWritesTheStruckPointAndFace() throws Exception
    {
        // The ray starts at (0.5, 64.5, 0.5) and runs along +z, reaching this block's face at z =
        // 3 well inside distance 5; that face points toward -z, hence hitZ 3 and normalZ -1.
        this.stone(0, 64, 3);
        assertArrayEquals(new double[] { 3.0, -1.0 }, this.run("core:raycast",
            "{'from': {'x': 'x', 'y': 'y + 0.5', 'z': 'z'}, 'direction': {'z': 2}, 'distance': 5, 'out': {'hitZ': 'z3', 'normalZ': 'n'}}", 2));
    }

    @Test
    void raycastArrayKeepsTheFirstSpiralHitFacingTheSurface() throws Exception
    {
        // The centre ray and the next seven strike the wall's side; ray 8 is the first to reach the floor block's top.
        for (int x = -3; x <= 3; x++)
        {
            for (int y = 64; y < 68; y++)
            {
                this.stone(x, y, 3);
            }
        }
        // Its top, at y = 64, faces up as surface y 1 asks, while the wall's struck side faces -z;
        // the expected hitY 64 and normalY 1 come from that top face.
        this.stone(1, 63, 2);
        assertArrayEquals(new double[] { 1.0478, 64.0, 2.1642, 1.0 }, this.run("core:raycast_array",
            "{'from': {'x': 'x', 'y': 'y + 1.5', 'z': 'z'}, 'direction': {'z': 1}, 'distance': 4, 'count': 16, 'spread': 60,"
                + " 'surface': {'y': 1}, 'out': {'hitX': 'a', 'hitY': 'b', 'hitZ': 'c', 'normalY': 'n'}}", 4), 1e-4);
    }

    @Test
    void stepUpFindsAStepWithRoomAndRejectsOneWithout() throws Exception
    {
        for (int z = 0; z < 3; z++)
        {
            this.stone(0, 63, z);
        }
        // A floor at y 63 under the chicken, which stands at y 64, and a one-block step two blocks
        // ahead.
        this.stone(0, 64, 2);
        String template = "{'direction': {'z': 1}, 'distance': 3, 'height': 1, 'out': {'found': 'f', 'stepY': 'sy', 'stepZ': 'sz', 'faceZ': 'fz'}}";
        // found is 1, and stepY and stepZ equal the step block's own coordinates, 64 and 2.
        assertArrayEquals(new double[] { 1.0, 64.0, 2.0, 1.0 }, this.run("core:step_up", template, 4));
        // A block on top of the step leaves no room above it, and then every output reads 0.
        this.stone(0, 65, 2);
        assertArrayEquals(new double[] { 0.0, 0.0, 0.0, 0.0 }, this.run("core:step_up", template, 4));
    }
}
