package calnolor.mobends.core.client.gui.settingswindow;

import calnolor.mobends.core.client.definition.DefinedEntities;
import calnolor.mobends.core.kumo.option.KumoOption;
import calnolor.mobends.core.kumo.option.OptionSet;
import calnolor.mobends.core.types.EntityType;
import calnolor.mobends.core.types.EntityTypeRegistry;
import calnolor.mobends.core.types.Extension;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Option explorer for one resolved entity: every {@link KumoOption} it carries, model options first, then each
 * type's and extension's, as a flat list; the window's Reset button resets them all to their defaults.
 */
public class GuiOptionsWindow extends GuiEntryWindow<GuiOptionEntry>
{
    /** An option row together with the label of the set it came from. */
    public static final class Entry
    {
        public final KumoOption option;
        public final String source;

        Entry(KumoOption option, String source)
        {
            this.option = option;
            this.source = source;
        }
    }

    /**
     * Kept so that reset covers exactly the options listed as rows.
     */
    private final List<Entry> entries;

    /**
     * @param defined  the selected entity — its options are the explorer's whole content
     * @param exit     the screen to return to
     */
    public GuiOptionsWindow(DefinedEntities.DefinedEntity defined, @Nullable Screen exit)
    {
        super(Component.m_237110_("mobends.gui.options.title", GuiBenderSettings.nameOf(defined)), exit);

        // Rows are added in list order, so model options come first, then types, then extensions.
        this.entries = optionsOf(defined);

        for (Entry entry : this.entries)
        {
            this.entryList.addElement(new GuiOptionEntry(entry.option, entry.source));
        }
    }

    /**
     * Every option reachable from {@code defined}, model options first (when it has a key), then each type's and
     * extension's, as flat labeled entries.
     */
    public static List<Entry> optionsOf(DefinedEntities.DefinedEntity defined)
    {
        final List<Entry> entries = new ArrayList<Entry>();

        // Model options are listed only when the entity has a key. Type and extension options are
        // listed either way.
        if (defined.key() != null)
        {
            add(entries, defined.definition().options(),
                    Component.m_237115_("mobends.gui.options.model").getString());
        }
        for (EntityType type : EntityTypeRegistry.INSTANCE.getTypesFor(defined))
        {
            add(entries, type.getOptions(), Component.m_237110_("mobends.gui.options.type",
                    type.getId()).getString());
        }
        for (Extension extension : EntityTypeRegistry.INSTANCE.getExtensionsFor(defined))
        {
            add(entries, extension.getOptions(), Component.m_237110_("mobends.gui.options.extension",
                    extension.getId()).getString());
        }

        return entries;
    }

    /**
     * Every option in the set becomes its own row under the one source label. The same option
     * reached from two sets is listed twice.
     */
    private static void add(List<Entry> entries, OptionSet options, String source)
    {
        for (KumoOption option : options.all())
        {
            entries.add(new Entry(option, source));
        }
    }

    @Override
    protected Component getHint()
    {
        return Component.m_237115_("mobends.gui.options.hint");
    }

    @Override
    protected void reset()
    {
        // Only the options are reset here. The rows read each option's value when drawn, so they
        // show the defaults on the next frame.
        for (Entry entry : this.entries)
        {
            entry.option.reset();
        }
    }
}
