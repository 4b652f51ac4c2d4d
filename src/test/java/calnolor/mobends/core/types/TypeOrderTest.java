/*
 * Checks that TypeOrder.PRECEDENCE sorts by rank first, then specificity, then id.
 */
package calnolor.mobends.core.types;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TypeOrderTest
{
    record Ranked(String getId, int getRank, int getSpecificity) implements TypeOrder.Ranked
    {
    }

    @Test
    void higherRankThenHigherSpecificityThenIdComesFirst()
    {
        // r leads on rank 1, s beats a and b on specificity 2, and a comes before b on id alone.
        List<String> order = Stream.of(new Ranked("b", 0, 0), new Ranked("a", 0, 0), new Ranked("s", 0, 2), new Ranked("r", 1, 0))
                .sorted(TypeOrder.PRECEDENCE).map(Ranked::getId).toList();
        assertEquals(List.of("r", "s", "a", "b"), order);
    }
}
