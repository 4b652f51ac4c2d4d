/*
 * Turns a template into an evaluator that casts up to 64 rays in a cone and publishes one result
 * through the shared RaycastDriver.HitOutputs. bind checks the template, resolves inputs and
 * outputs once, and precomputes the cosine and sine of each ray's offset and turn angles. Each
 * evaluation normalizes the direction, builds two unit vectors perpendicular to it, and casts the
 * rays in index order. It keeps the first hit that passes the optional face test. With debug off
 * the loop stops at that hit; with debug on every ray is cast and drawn.
 */
package calnolor.mobends.core.kumo;

import calnolor.mobends.core.kumo.api.DoubleInput;
import calnolor.mobends.core.kumo.api.DriverBindArgs;
import calnolor.mobends.core.kumo.api.DriverEvaluator;
import calnolor.mobends.core.kumo.api.KumoDriver;
import calnolor.mobends.core.kumo.api.NumberInput;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;
import calnolor.mobends.core.kumo.state.template.pose.PointTemplate;

import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Casts a cone of rays around a direction, using the {@link RaycastDriver}
 * cast, drawing and outputs.
 * <p>
 * The rays are laid out on a golden-angle spiral across the cone. The first
 * ray in that order that hits a block, and whose face points along the
 * optional surface direction, is the one it keeps.
 */
public final class RaycastArrayDriver
{
	public static final int MAX_COUNT = 64;

	/**
	 * About 2.39996 radians (roughly 137.5°). Each ray turns this far from the previous one around
	 * the axis, so successive rays never line up.
	 */
	private static final double GOLDEN_ANGLE = Math.PI * (3.0 - Math.sqrt(5.0));

	public static class Template extends RaycastDriver.Template
	{
		/**
		 * How many rays it casts, 1 to 64.
		 */
		public int count = 16;

		/**
		 * The half angle in degrees from the centre ray of this cone to the
		 * last ray, kept under 90.
		 */
		public float spread = 15.0f;

		/**
		 * Optional. When null, every hit passes the face test; missing components default to 0.
		 */
		public PointTemplate surface;
	}

	public static final KumoDriver<Template> DRIVER =
		KumoDriver.of("core:raycast_array", Template.class, RaycastArrayDriver::bind);

	private RaycastArrayDriver()
	{
	}

	private static DriverEvaluator bind(Template t, DriverBindArgs args)
		throws MalformedKumoTemplateException
	{
		// The 'direction' and 'surface' components are read with a 0 default, but the 'from'
		// components are not, so all three must be present.
		if (t.from == null || t.from.x == null || t.from.y == null || t.from.z == null)
			throw args.error("needs 'from', {\"x\": ..., \"y\": ..., \"z\": ...}, in the world.");

		if (t.direction == null)
			throw args.error("needs a 'direction', {\"x\": ..., \"y\": ..., \"z\": ...}.");

		if (t.count < 1 || t.count > MAX_COUNT)
			throw args.error("'count' is how many rays it casts, 1 to " + MAX_COUNT + ".");

		// Keeping spread under 90° keeps the cosine of every offset positive. Each ray therefore
		// leans forward along the axis.
		if (t.spread < 0.0f || t.spread >= 90.0f)
			throw args.error("'spread' is the angle to the edge of the cone, at least 0 and under 90 degrees.");

		DoubleInput fromX = args.doubleNumber("from.x", t.from.x);
		DoubleInput fromY = args.doubleNumber("from.y", t.from.y);
		DoubleInput fromZ = args.doubleNumber("from.z", t.from.z);

		NumberInput dirX = args.number("direction.x", t.direction.x, 0.0f);
		NumberInput dirY = args.number("direction.y", t.direction.y, 0.0f);
		NumberInput dirZ = args.number("direction.z", t.direction.z, 0.0f);

		NumberInput distance = args.number("distance", t.distance);

		NumberInput[] surface = t.surface == null ? null : new NumberInput[] {
			args.number("surface.x", t.surface.x, 0.0f),
			args.number("surface.y", t.surface.y, 0.0f),
			args.number("surface.z", t.surface.z, 0.0f)
		};

		boolean liquids = t.liquids;
		boolean debug = t.debug;

		RaycastDriver.HitOutputs out = new RaycastDriver.HitOutputs(args, t.out);

		final int count = t.count;

		final double[] cosOffAngles = new double[count];
		final double[] sinOffAngles = new double[count];
		final double[] cosRoundAngles = new double[count];
		final double[] sinRoundAngles = new double[count];

		double maxOffsetAngle = Math.toRadians(t.spread);
		for (int i = 0; i < count; i++)
		{
			// The square root spaces the rays evenly over the cone's area rather than its angle.
			// For count 5 and spread 15, ray 1 is offset 7.5° and ray 4 is offset 15°. Ray 0 is
			// always the centre ray. The count == 1 case avoids dividing by zero.
			double offsetAngle = count == 1 ? 0.0 : maxOffsetAngle * Math.sqrt(i / (double) (count - 1));
			double roundAngle = i * GOLDEN_ANGLE;

			cosOffAngles[i] = Math.cos(offsetAngle);
			sinOffAngles[i] = Math.sin(offsetAngle);
			cosRoundAngles[i] = Math.cos(roundAngle);
			sinRoundAngles[i] = Math.sin(roundAngle);
		}

		return (ctx, writer) ->
		{
			double originX = fromX.get(ctx);
			double originY = fromY.get(ctx);
			double originZ = fromZ.get(ctx);

			double axisX = dirX.get(ctx), axisY = dirY.get(ctx), axisZ = dirZ.get(ctx);
			double length = Math.sqrt(axisX * axisX + axisY * axisY + axisZ * axisZ);
			// A negative distance is clamped to 0, which then takes the early return below.
			double reach = Math.max(0.0f, distance.get(ctx));

			// With no usable axis or no reach, no ray is cast and nothing is drawn. The origin is
			// published as a miss with a zero normal.
			if (length < 1.0e-9 || reach <= 0.0)
			{
				out.publish(ctx, null, originX, originY, originZ);
				return;
			}

			axisX /= length;
			axisY /= length;
			axisZ /= length;

			// The surface direction a kept hit's face has to point along, if any.
			double surfaceX = 0.0, surfaceY = 0.0, surfaceZ = 0.0;

			if (surface != null)
			{
				surfaceX = surface[0].get(ctx);
				surfaceY = surface[1].get(ctx);
				surfaceZ = surface[2].get(ctx);

				double surfaceLength = Math.sqrt(surfaceX * surfaceX + surfaceY * surfaceY + surfaceZ * surfaceZ);

				// A near-zero surface vector is left as is. The face test then scores about 0,
				// below 0.5, so every hit is marked WRONG_SURFACE and none is kept.
				if (surfaceLength > 1.0e-9)
				{
					surfaceX /= surfaceLength;
					surfaceY /= surfaceLength;
					surfaceZ /= surfaceLength;
				}
			}

			// Two directions square on the axis for the spiral to turn in.
			double uX = Math.abs(axisX) < 0.9 ? 1.0 : 0.0;
			// u is the x axis unless the axis is within about 26° of x (|axisX| ≥ 0.9), in which
			// case it is the y axis. Either way the cross product below never collapses to zero
			// length.
			double uY = uX == 1.0 ? 0.0 : 1.0;
			double uZ = 0.0;

			double sideX = uY * axisZ - uZ * axisY;
			double sideY = uZ * axisX - uX * axisZ;
			double sideZ = uX * axisY - uY * axisX;
			double sideLength = Math.sqrt(sideX * sideX + sideY * sideY + sideZ * sideZ);
			sideX /= sideLength;
			sideY /= sideLength;
			sideZ /= sideLength;

			// axis × side: both inputs are unit vectors and perpendicular, so this result needs no
			// normalizing.
			double upX = axisY * sideZ - axisZ * sideY;
			double upY = axisZ * sideX - axisX * sideZ;
			double upZ = axisX * sideY - axisY * sideX;

			BlockHitResult nearest = null;

			// Without debug drawing the loop stops at the first kept hit.
			for (int i = 0; i < count; i++)
			{
				double offsetCos = cosOffAngles[i];
				double offsetSin = sinOffAngles[i];

				// cos(offset) along the axis plus sin(offset) around it gives a unit ray. With
				// offset 0, as for ray 0, this is exactly the axis.
				double rayDirX = axisX * offsetCos + (sideX * cosRoundAngles[i] + upX * sinRoundAngles[i]) * offsetSin;
				double rayDirY = axisY * offsetCos + (sideY * cosRoundAngles[i] + upY * sinRoundAngles[i]) * offsetSin;
				double rayDirZ = axisZ * offsetCos + (sideZ * cosRoundAngles[i] + upZ * sinRoundAngles[i]) * offsetSin;

				double toX = originX + rayDirX * reach;
				double toY = originY + rayDirY * reach;
				double toZ = originZ + rayDirZ * reach;

				BlockHitResult hit = RaycastDriver.cast(ctx, originX, originY, originZ, toX, toY, toZ, liquids);

				RayGizmos.Kind kind;

				if (hit == null)
				{
					kind = RayGizmos.Kind.MISS;
				}
				else if (surface != null && !faces(hit, surfaceX, surfaceY, surfaceZ))
				{
					kind = RayGizmos.Kind.WRONG_SURFACE;
				}
				else
				{
					// Only the first accepted ray is KEPT. Later accepted rays occur only in debug
					// mode, because without debug the loop breaks.
					kind = nearest == null ? RayGizmos.Kind.KEPT : RayGizmos.Kind.HIT;

					if (nearest == null)
						nearest = hit;
				}

				if (debug)
					RaycastDriver.gizmo(kind, originX, originY, originZ, hit, toX, toY, toZ);
				else if (nearest != null)
					break;
			}

			// For a hit, publish takes the struck point, so the zeros passed here are not used. A
			// miss publishes the end of the centre ray.
			if (nearest != null)
				out.publish(ctx, nearest, 0.0, 0.0, 0.0);
			else
				out.publish(ctx, null, originX + axisX * reach, originY + axisY * reach, originZ + axisZ * reach);
		};
	}

	/**
	 * Whether the normal of the struck face points along the surface
	 * direction.
	 */
	private static boolean faces(BlockHitResult hit, double surfaceX, double surfaceY, double surfaceZ)
	{
		Vec3i n = hit.m_82434_().m_122436_();
		// Accepts when the dot product of n with the normalized surface vector is at least 0.5.
		// For n = (0,1,0), surface (0,1,0) scores 1 and surface (1,1,0) scores 0.707, so both
		// pass.
		return n.m_123341_() * surfaceX + n.m_123342_() * surfaceY + n.m_123343_() * surfaceZ >= 0.5;
	}
}
