package calnolor.mobends.core.kumo;

import calnolor.mobends.core.kumo.api.DoubleStateHandle;
import calnolor.mobends.core.kumo.api.DriverBindArgs;
import calnolor.mobends.core.kumo.api.DriverEvaluator;
import calnolor.mobends.core.kumo.api.KumoDriver;
import calnolor.mobends.core.kumo.api.NumberInput;
import calnolor.mobends.core.kumo.api.StateHandle;
import calnolor.mobends.core.kumo.expr.ExpressionTemplate;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;
import calnolor.mobends.core.kumo.state.template.pose.DriverItemTemplate;
import calnolor.mobends.core.kumo.state.template.pose.PointTemplate;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Looks ahead of the entity along a horizontal direction for a one-block step
 * up from the ground it stands on.
 * <p>
 * It walks the block grid cell by cell while the ground stays at the same
 * height. The first cell with a block one above the ground is the step; it is
 * a step only if there is {@code height} blocks of room above it and above
 * the starting cell.
 * <p>
 * {@code found} is {@code 1} for a step and {@code 0} otherwise. Only on a
 * step are {@code stepX}, {@code stepY} and {@code stepZ} (the step block)
 * and {@code faceX} and {@code faceZ} (which side the walk entered it from)
 * written. All outputs are optional.
 */
public final class StepUpDriver
{
	public static final String FOUND = "found";

	public static final String STEP_X = "stepX";
	public static final String STEP_Y = "stepY";
	public static final String STEP_Z = "stepZ";

	public static final String FACE_X = "faceX";
	public static final String FACE_Z = "faceZ";

	/** What reading the ground ahead turned up. */
	public enum Result
	{
		/** A block you walk straight up onto. */
		STEP,

		/** A step without enough room above it or above the start. */
		BLOCKED,

		/** Nothing within reach, or the ground ended first. */
		NONE
	}

	public static class Template extends DriverItemTemplate
	{
		/**
		 * Only x and z are read, so the run is always level.
		 */
		public PointTemplate direction;

		/** How many blocks to look ahead. */
		public ExpressionTemplate distance;

		/** Blocks of room needed above the step, at least one. */
		public ExpressionTemplate height;

		/** Passed to {@link BlockBelowDriver} for which blocks count. */
		public boolean solid = false;

		/** Draws the run into the gizmo stream. */
		public boolean debug = false;

		public Map<String, String> out;
	}

	public static final KumoDriver<Template> DRIVER =
		KumoDriver.of("core:step_up", Template.class, StepUpDriver::bind);

	private StepUpDriver()
	{
	}

	private static DriverEvaluator bind(Template t, DriverBindArgs args)
		throws MalformedKumoTemplateException
	{
		if (t.direction == null)
			throw args.error("needs a 'direction', {\"x\": ..., \"z\": ...}.");

		NumberInput dirX = args.number("direction.x", t.direction.x, 0.0f);
		NumberInput dirZ = args.number("direction.z", t.direction.z, 0.0f);

		NumberInput distance = args.number("distance", t.distance);
		NumberInput height = args.number("height", t.height);

		boolean solid = t.solid;
		boolean debug = t.debug;

		DriverBindArgs.Outputs out =
			args.outputs(t.out, FOUND, STEP_X, STEP_Y, STEP_Z, FACE_X, FACE_Z);

		StateHandle found = out.get(FOUND);
		StateHandle faceX = out.get(FACE_X);
		StateHandle faceZ = out.get(FACE_Z);

		DoubleStateHandle stepX = out.getDouble(STEP_X);
		DoubleStateHandle stepY = out.getDouble(STEP_Y);
		DoubleStateHandle stepZ = out.getDouble(STEP_Z);

		// This is one buffer per bound driver, overwritten by each search. It holds step x, y and
		// z, then faceX and faceZ. gizmo reads it right after search.
		int[] step = new int[5];

		return (ctx, writer) ->
		{
			Result result = Result.NONE;

			if (ctx.entity() instanceof Entity entity)
			{
				result = search(entity.m_9236_(),
					entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
					dirX.get(ctx), dirZ.get(ctx),
					distance.get(ctx), height.get(ctx),
					solid, step);

				if (debug)
					gizmo(result, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
						dirX.get(ctx), dirZ.get(ctx), distance.get(ctx), step);
			}

			// found is always written; the step outputs only on a step, so
			// otherwise they keep their last values.
			if (found != null)
				found.set(ctx, result == Result.STEP ? 1.0f : 0.0f);

			if (result != Result.STEP)
				return;

			if (stepX != null) stepX.set(ctx, step[0]);
			if (stepY != null) stepY.set(ctx, step[1]);
			if (stepZ != null) stepZ.set(ctx, step[2]);

			if (faceX != null) faceX.set(ctx, step[3]);
			if (faceZ != null) faceZ.set(ctx, step[4]);
		};
	}

	/**
	 * Walks the horizontal run ahead, filling {@code step} with the block
	 * found and the side it was entered from.
	 */
	public static Result search(@Nullable Level level,
		double fromX, double fromY, double fromZ,
		double dirX, double dirZ,
		double distance, double height,
		boolean solid,
		int[] step)
	{
		double len = Math.sqrt(dirX * dirX + dirZ * dirZ);

		if (level == null || len < 1.0e-9 || distance <= 0.0)
			return Result.NONE;

		dirX /= len;
		dirZ /= len;

		BlockPos ground = BlockBelowDriver.find(level, fromX, fromY, fromZ, 1.0, solid);

		if (ground == null)
			return Result.NONE;

		// The step is looked for one above this ground block's height. The walk never changes
		// height.
		int groundY = ground.m_123342_();

		// Rounds height up to whole blocks, at least one. The small slack keeps a value a hair
		// over a whole number, such as 2.0000001, at 2 rather than 3. 1.5 becomes 2 and 0 becomes
		// 1.
		int clearance = Math.max(1, (int) Math.ceil(height - 1.0e-6));

		int cellX = (int) Math.floor(fromX);
		int cellZ = (int) Math.floor(fromZ);

		int startCellX = cellX;
		int startCellZ = cellZ;

		// On an axis with no movement the sign does not matter: that axis's next boundary is
		// infinite and is never chosen.
		int incX = dirX > 0 ? 1 : -1;
		int incZ = dirZ > 0 ? 1 : -1;

		// Grid walk: the distance along the run to the next cell boundary on
		// each axis, and the distance to cross one whole cell.
		double nextX = Math.abs(dirX) < 1.0e-9 ? Double.POSITIVE_INFINITY : ((dirX > 0 ? cellX + 1 : cellX) - fromX) / dirX;
		double nextZ = Math.abs(dirZ) < 1.0e-9 ? Double.POSITIVE_INFINITY : ((dirZ > 0 ? cellZ + 1 : cellZ) - fromZ) / dirZ;

		// With fromX 3.25 and dirX 0.6, the first x boundary, 4, is 1.25 along the run, and each
		// later one is a further 1.667.
		double incrX = Math.abs(dirX) < 1.0e-9 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dirX);
		double incrZ = Math.abs(dirZ) < 1.0e-9 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dirZ);

		while (true)
		{
			int faceX = 0;
			int faceZ = 0;

			// Crosses whichever boundary is nearer, and a tie goes to z. The walk ends once that
			// boundary lies beyond distance, so a cell entered within reach counts even if it runs
			// past it.
			if (nextX < nextZ)
			{
				if (nextX > distance)
					break;

				cellX += incX;

				nextX += incrX;

				faceX = incX;
			}
			else
			{
				if (nextZ > distance)
					break;

				cellZ += incZ;

				nextZ += incrZ;

				faceZ = incZ;
			}

			// A block one above the ground is the step.
			if (BlockBelowDriver.counts(level, new BlockPos(cellX, groundY + 1, cellZ), solid))
			{
				// These are filled before the room checks, so a BLOCKED result still carries its
				// block and face for gizmo.
				step[0] = cellX;
				step[1] = groundY + 1;
				step[2] = cellZ;

				step[3] = faceX;
				step[4] = faceZ;

				// The step needs room above it.
				for (int y = 2; y <= clearance + 1; y++)
				{
					// Tests clearance blocks, from two above the ground up to clearance + 1.
					if (BlockBelowDriver.counts(level, new BlockPos(cellX, groundY + y, cellZ), solid))
						return Result.BLOCKED;
				}

				// And the starting cell needs room to rise into.
				if (BlockBelowDriver.counts(level, new BlockPos(startCellX, groundY + clearance + 1, startCellZ), solid))
					return Result.BLOCKED;

				// Reached only when the step and the single block at clearance + 1 above the start
				// are clear. Lower blocks above the start are not tested.
				return Result.STEP;
			}

			// The walk only goes on while the ground stays at the same height.
			if (!BlockBelowDriver.counts(level, new BlockPos(cellX, groundY, cellZ), solid))
				return Result.NONE;
		}

		// The next boundary lay beyond distance before any step or gap was found.
		return Result.NONE;
	}

	/**
	 * Draws the run, stopped at the entered face of the found block, in the
	 * colour of the result.
	 */
	private static void gizmo(Result result,
		double fromX, double fromY, double fromZ,
		double dirX, double dirZ, double distance,
		int[] step)
	{
		double len = Math.sqrt(dirX * dirX + dirZ * dirZ);

		if (len < 1.0e-9 || distance <= 0.0)
			return;

		dirX /= len;
		dirZ /= len;

		double reach = distance;

		// The entered face is at step[0] when the walk moved +x and at step[0] + 1 when it moved
		// -x, and likewise in z. The divide is by a component the walk moved along, so it is never
		// near zero.
		if (result != Result.NONE)
		{
			// The line stops at the face the walk entered the block through.
			reach = step[3] != 0
				? ((step[3] > 0 ? step[0] : step[0] + 1) - fromX) / dirX
				: ((step[4] > 0 ? step[2] : step[2] + 1) - fromZ) / dirZ;
		}

		// BLOCKED is drawn in the wrong-surface colour.
		RayGizmos.Kind kind = result == Result.STEP
			? RayGizmos.Kind.KEPT
			: result == Result.BLOCKED ? RayGizmos.Kind.WRONG_SURFACE : RayGizmos.Kind.MISS;

		// Drawn half a block above the entity's position. The normal is the entered face reversed,
		// pointing back along the run.
		RayGizmos.add(kind,
			fromX, fromY + 0.5, fromZ,
			fromX + dirX * reach, fromY + 0.5, fromZ + dirZ * reach,
			-step[3], 0.0, -step[4]);
	}
}
