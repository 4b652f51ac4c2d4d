/*
 * Exposes whether a player model is slim, and its cloak ModelPart.
 */
package calnolor.mobends.core.vanilla;

import net.minecraft.client.model.geom.ModelPart;

public interface PlayerModelParts {
   boolean mobends$isSlim();
   ModelPart mobends$cloak();
}
