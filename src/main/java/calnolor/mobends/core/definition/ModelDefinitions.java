package calnolor.mobends.core.definition;

import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/**
 * Reads model definition files from the resource packs.
 */
public final class ModelDefinitions
{
    public static final ModelDefinitions INSTANCE = new ModelDefinitions();

    private static final Gson GSON = new Gson();

    private ModelDefinitions()
    {
    }

    /** Reads the definition at the location from the top pack that has it; IOException when it can't. */
    public EntityModelDefinition load(ResourceLocation location) throws IOException
    {
        Resource resource = Minecraft.m_91087_().m_91098_().m_213713_(location)
                .orElseThrow(() -> new FileNotFoundException("no file " + location));
        EntityModelDefinition definition;

        try (Reader reader = resource.m_215508_())
        {
            definition = GSON.fromJson(reader, EntityModelDefinition.class);
        }
        catch (RuntimeException e)
        {
            throw new IOException(e.getMessage(), e);
        }

        if (definition == null || definition.entity == null || definition.entity.isEmpty())
        {
            throw new IOException("it needs an 'entity'.");
        }

        // Keys written as null count as absent.
        if (definition.renderer == null)
        {
            definition.renderer = new EntityModelDefinition.RendererSettings();
        }

        if (definition.bones == null)
        {
            definition.bones = new ArrayList<>();
        }

        for (BoneDefinition bone : definition.bones)
        {
            if (bone == null || bone.name == null)
            {
                throw new IOException("every bone needs a 'name'.");
            }
        }

        if (definition.layers == null)
        {
            definition.layers = new ArrayList<>();
        }

        definition.location = location;
        // A malformed option fails the load rather than the options screen.
        definition.options();
        return definition;
    }
}
