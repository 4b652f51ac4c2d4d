package calnolor.mobends.core.types;

import java.util.Comparator;

/**
 * The order in which types and extensions take precedence over each other.
 */
public final class TypeOrder
{
    /** Most precedent first: the higher rank, then the higher specificity, then by id. */
    public static final Comparator<Ranked> PRECEDENCE = Comparator.comparingInt(Ranked::getRank).reversed()
            .thenComparing(Comparator.comparingInt(Ranked::getSpecificity).reversed())
            .thenComparing(Ranked::getId);

    private TypeOrder()
    {
    }

    /** Something ordered by {@link #PRECEDENCE}. */
    public interface Ranked
    {
        String getId();

        int getRank();

        int getSpecificity();
    }
}
