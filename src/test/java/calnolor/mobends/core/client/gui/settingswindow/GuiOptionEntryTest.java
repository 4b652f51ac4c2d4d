/*
 * Tests GuiOptionEntry, the row for one KumoOption, through its static format method and through
 * clicks on its "+", "-" and switch at fixed offsets from the row's origin. Each option comes from
 * option(), which parses the JSON as a one-option OptionSet and takes that option.
 */
package calnolor.mobends.core.client.gui.settingswindow;

import calnolor.mobends.core.kumo.option.KumoOption;
import calnolor.mobends.core.kumo.option.OptionSet;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GuiOptionEntryTest
{
    /**
     * The counter gives each OptionSet its own owner id (test:entry0, test:entry1, and so on), so
     * no two options in a run share one.
     */
    private static int owners;

    private static KumoOption option(String json)
    {
        // The brackets are added because fromJson reads an array of options.
        return OptionSet.fromJson(JsonParser.parseString("[" + json + "]"), "test:entry" + owners++).all().iterator().next();
    }

    @Test
    void formatsNumbersToAtMostThreeDecimalsAndBooleansAsOnOrOff()
    {
        KumoOption number = option("{\"name\": \"n\"}");
        assertEquals("2", GuiOptionEntry.format(number, 2.0));
        assertEquals("0.35", GuiOptionEntry.format(number, 0.35));
        // Numbers are rounded to three decimals with no trailing zeros: 2.0 prints as "2", and
        // 0.0004 prints as "0".
        assertEquals("0", GuiOptionEntry.format(number, 0.0004));

        KumoOption flag = option("{\"name\": \"b\", \"boolean\": true}");
        // A boolean prints 0.5 the same way as 1.0, and 0.0 differently.
        assertEquals(GuiOptionEntry.format(flag, 1.0), GuiOptionEntry.format(flag, 0.5));
        assertNotEquals(GuiOptionEntry.format(flag, 1.0), GuiOptionEntry.format(flag, 0.0));
    }

    @Test
    void stepsByItsStepOrATwentiethOfTheRangeWithinTheBoundsAndTogglesBooleans()
    {
        KumoOption stepped = option("{\"name\": \"s\", \"step\": 0.3, \"default\": 0.5}");
        GuiOptionEntry entry = new GuiOptionEntry(stepped, "model");
        entry.initGui(0, 0);
        // "+" covers x 232..251 and "-" 188..207, both y 5..24.
        assertTrue(entry.handleMouseClicked(0, 0, 233, 6, 0));
        // From the default 0.5, "+" adds the step to give 0.8. The next "+" would give 1.1 and is
        // held at 1.0, and "-" then gives 0.7.
        assertEquals(0.8, stepped.get(), 1e-9);
        entry.handleMouseClicked(0, 0, 233, 6, 0);
        assertEquals(1.0, stepped.get(), 1e-9);
        entry.handleMouseClicked(0, 0, 189, 6, 0);
        assertEquals(0.7, stepped.get(), 1e-9);
        assertFalse(entry.handleMouseClicked(0, 0, 215, 6, 0), "between the buttons");

        KumoOption unstepped = option("{\"name\": \"u\", \"max\": 2}");
        // With no step, the range 0..2 gives a step of 2 / 20 = 0.1, and the click lands even
        // though initGui was never called.
        new GuiOptionEntry(unstepped, "model").handleMouseClicked(0, 0, 233, 6, 0);
        assertEquals(0.1, unstepped.get(), 1e-9);

        KumoOption flag = option("{\"name\": \"b\", \"boolean\": true}");
        GuiOptionEntry toggle = new GuiOptionEntry(flag, "model");
        // The switch covers x 222..251, y 8..21.
        assertTrue(toggle.handleMouseClicked(0, 0, 223, 9, 0));
        assertTrue(flag.isOn());
    }

    @Test
    void threeStepsUpAndThreeDownAreTheDefaultAgain()
    {
        // Adding and then taking away 0.1 three times in floating point need not return exactly to
        // the start, so the test checks that isDefault still holds after the round trip.
        KumoOption option = option("{\"name\": \"d\", \"step\": 0.1}");
        GuiOptionEntry entry = new GuiOptionEntry(option, "model");
        entry.initGui(0, 0);
        for (int x : new int[] { 233, 233, 233, 189, 189, 189 })
        {
            entry.handleMouseClicked(0, 0, x, 6, 0);
        }
        assertTrue(option.isDefault(), () -> String.valueOf(option.get()));
    }
}
