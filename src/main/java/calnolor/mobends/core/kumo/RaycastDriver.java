package calnolor.mobends.core.kumo;

import calnolor.mobends.core.kumo.api.DoubleInput;
import calnolor.mobends.core.kumo.api.DoubleStateHandle;
import calnolor.mobends.core.kumo.api.DriverBindArgs;
import calnolor.mobends.core.kumo.api.DriverEvaluator;
import calnolor.mobends.core.kumo.api.EvalContext;
import calnolor.mobends.core.kumo.api.KumoDriver;
import calnolor.mobends.core.kumo.api.NumberInput;
import calnolor.mobends.core.kumo.api.StateHandle;
import calnolor.mobends.core.kumo.expr.ExpressionTemplate;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;
import calnolor.mobends.core.kumo.state.template.pose.DriverItemTemplate;
import calnolor.mobends.core.kumo.state.template.pose.PointTemplate;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Casts a ray from a point in the world against the blocks of the entity's
 * level and writes where it ended, and the struck face's normal, to state.
 * <p>
 * Only where {@code direction} points matters; how far the ray reaches is
 * {@code distance}.
 */
public final class RaycastDriver
{
	/**
	 * This is also the base of RaycastArrayDriver.Template, so fields added here reach that
	 * driver's templates too.
	 */
	public static class Template extends DriverItemTemplate
	{
		/** Where the ray starts. */
		public PointTemplate from;

		/** Which way it points. Does not need normalizing. */
		public PointTemplate direction;

		/**
		 * How far the ray reaches along direction. A negative value is read as zero.
		 */
		public ExpressionTemplate distance;

		/** Whether a liquid source counts as something struck. */
		public boolean liquids = false;

		/** Draws the ray into the gizmo stream. */
		public boolean debug = false;

		/**
		 * State names to write the result to: {@code hitX}, {@code hitY},
		 * {@code hitZ}, {@code normalX}, {@code normalY} and {@code normalZ},
		 * every one optional.
		 */
		public Map<String, String> out;
	}

	public static final KumoDriver<Template> DRIVER =
		KumoDriver.of("core:raycast", Template.class, RaycastDriver::bind);

	/**
	 * These are the names accepted in 'out'. HitOutputs shares them, and so does
	 * RaycastArrayDriver.
	 */
	public static final String HIT_X = "hitX";
	public static final String HIT_Y = "hitY";
	public static final String HIT_Z = "hitZ";

	public static final String NORMAL_X = "normalX";
	public static final String NORMAL_Y = "normalY";
	public static final String NORMAL_Z = "normalZ";

	private RaycastDriver()
	{
	}

	private static DriverEvaluator bind(Template t, DriverBindArgs args)
		throws MalformedKumoTemplateException
	{
		if (t.from == null || t.from.x == null || t.from.y == null || t.from.z == null)
			throw args.error("needs 'from', {\"x\": ..., \"y\": ..., \"z\": ...}, in the world.");

		if (t.direction == null)
			throw args.error("needs a 'direction', {\"x\": ..., \"y\": ..., \"z\": ...}.");

		DoubleInput fromX = args.doubleNumber("from.x", t.from.x);
		DoubleInput fromY = args.doubleNumber("from.y", t.from.y);
		DoubleInput fromZ = args.doubleNumber("from.z", t.from.z);

		NumberInput dirX = args.number("direction.x", t.direction.x, 0.0f);
		NumberInput dirY = args.number("direction.y", t.direction.y, 0.0f);
		NumberInput dirZ = args.number("direction.z", t.direction.z, 0.0f);

		NumberInput distance = args.number("distance", t.distance);

		boolean liquids = t.liquids;
		boolean debug = t.debug;

		HitOutputs out = new HitOutputs(args, t.out);

		return (ctx, writer) ->
		{
			double originX = fromX.get(ctx);
			double originY = fromY.get(ctx);
			double originZ = fromZ.get(ctx);

			double dx = dirX.get(ctx);
			double dy = dirY.get(ctx);
			double dz = dirZ.get(ctx);

			double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
			double dist = Math.max(0.0f, distance.get(ctx));

			// Scaling by dist / len puts the target exactly dist away whatever the length of
			// direction. For example, direction (0, 0, 2) with distance 3 gives scale 1.5 and a
			// target 3 ahead.
			double scale = len > 1.0e-9 ? dist / len : 0.0;

			double targetX = originX + dx * scale;
			double targetY = originY + dy * scale;
			double targetZ = originZ + dz * scale;

			// A zero direction or zero distance leaves scale at 0 and the target on the origin.
			// Then nothing is cast or drawn, and the origin is written as the miss point.
			BlockHitResult hit = scale > 0.0
				? cast(ctx, originX, originY, originZ, targetX, targetY, targetZ, liquids)
				: null;

			if (debug && scale > 0.0)
				gizmo(hit == null ? RayGizmos.Kind.MISS : RayGizmos.Kind.KEPT,
					originX, originY, originZ, hit, targetX, targetY, targetZ);

			out.publish(ctx, hit, targetX, targetY, targetZ);
		};
	}

	/**
	 * The level of the context's entity, or null when there is no entity.
	 */
	@Nullable
	static Level level(EvalContext ctx)
	{
		Object entity = ctx.entity();

		return entity instanceof Entity e ? e.m_9236_() : null;
	}

	/**
	 * Casts against the block colliders of the entity's level, counting
	 * liquid sources only when asked. Null when the context has no entity or
	 * the ray strikes no block.
	 */
	@Nullable
	static BlockHitResult cast(EvalContext ctx, double fromX, double fromY, double fromZ,
		double targetX, double targetY, double targetZ, boolean liquids)
	{
		// With no entity there is no level to cast in.
		if (!(ctx.entity() instanceof Entity entity))
			return null;

		// The cast tests block collision shapes. Fluids count only as sources, and only when
		// liquids is set.
		ClipContext clip = new ClipContext(
			new Vec3(fromX, fromY, fromZ),
			new Vec3(targetX, targetY, targetZ),
			ClipContext.Block.COLLIDER,
			liquids ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE,
			entity);

		BlockHitResult hit = entity.m_9236_().m_45547_(clip);

		// Only a BLOCK result is passed on and any other type becomes null, so callers need test
		// only for null.
		return hit.m_6662_() == HitResult.Type.BLOCK ? hit : null;
	}

	/**
	 * Puts what a cast found to the gizmo stream, in one shape for every
	 * driver that casts. A hit is drawn to the struck point with the face
	 * normal; a miss is drawn to the target with a zero normal.
	 */
	static void gizmo(RayGizmos.Kind kind, double fromX, double fromY, double fromZ,
		@Nullable BlockHitResult hit, double targetX, double targetY, double targetZ)
	{
		if (hit == null)
		{
			RayGizmos.add(kind, fromX, fromY, fromZ, targetX, targetY, targetZ, 0.0, 0.0, 0.0);
			return;
		}

		Vec3i n = hit.m_82434_().m_122436_();
		Vec3 p = hit.m_82450_();

		RayGizmos.add(kind,
			fromX, fromY, fromZ,
			p.f_82479_, p.f_82480_, p.f_82481_,
			n.m_123341_(), n.m_123342_(), n.m_123343_());
	}

	/**
	 * The writes of {@code hitX}, {@code hitY}, {@code hitZ} and the normals,
	 * resolved once and shared with the drivers that aim their own rays.
	 * <p>
	 * A hit writes the struck point and the face normal. A miss writes the
	 * given end point and a zero normal.
	 */
	static final class HitOutputs
	{
		/**
		 * Coordinates use double handles to keep world-scale precision. Normals go through the
		 * plain handles as floats.
		 */
		private final DoubleStateHandle hitX;
		private final DoubleStateHandle hitY;
		private final DoubleStateHandle hitZ;

		private final StateHandle normalX;
		private final StateHandle normalY;
		private final StateHandle normalZ;

		HitOutputs(DriverBindArgs args, Map<String, String> outNames)
			throws MalformedKumoTemplateException
		{
			// Any of these handles may be null. publish skips every null handle and writes only
			// the outputs that were bound.
			DriverBindArgs.Outputs out = args.outputs(outNames,
				HIT_X, HIT_Y, HIT_Z, NORMAL_X, NORMAL_Y, NORMAL_Z);

			this.hitX = out.getDouble(HIT_X);
			this.hitY = out.getDouble(HIT_Y);
			this.hitZ = out.getDouble(HIT_Z);

			this.normalX = out.get(NORMAL_X);
			this.normalY = out.get(NORMAL_Y);
			this.normalZ = out.get(NORMAL_Z);
		}

		void publish(EvalContext ctx, @Nullable BlockHitResult hit,
			double missX, double missY, double missZ)
		{
			// The miss point is used only when there is no hit.
			double x = missX, y = missY, z = missZ;

			Vec3i normal = null;

			if (hit != null)
			{
				Vec3 p = hit.m_82450_();

				x = p.f_82479_;
				y = p.f_82480_;
				z = p.f_82481_;

				normal = hit.m_82434_().m_122436_();
			}

			if (hitX != null) hitX.set(ctx, x);
			if (hitY != null) hitY.set(ctx, y);
			if (hitZ != null) hitZ.set(ctx, z);

			if (normalX != null) normalX.set(ctx, normal == null ? 0.0f : normal.m_123341_());
			if (normalY != null) normalY.set(ctx, normal == null ? 0.0f : normal.m_123342_());
			if (normalZ != null) normalZ.set(ctx, normal == null ? 0.0f : normal.m_123343_());
		}
	}
}
