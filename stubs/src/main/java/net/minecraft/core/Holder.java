// Stand-in for Minecraft 1.20.1's net.minecraft.core.Holder (plain, for running the mod outside the game).
package net.minecraft.core;

/** A registered value. */
public interface Holder<T>
{
    /** value */
    T m_203334_();

    /** A holder of a value fixed at creation. */
    class Reference<T> implements Holder<T>
    {
        private final T value;

        public Reference(T value)
        {
            this.value = value;
        }

        @Override
        public T m_203334_()
        {
            return this.value;
        }
    }
}
