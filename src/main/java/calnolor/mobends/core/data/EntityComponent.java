package calnolor.mobends.core.data;

/**
 * A part of an entity's data that moves on with each rendered frame.
 */
public interface EntityComponent
{
    /** Advances the component by the ticks that passed since the last frame. */
    void update(float ticksPerFrame);
}
