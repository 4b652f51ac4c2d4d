// Stand-in for Forge 47's net.minecraftforge.forgespi.language.ModFileScanData.
package net.minecraftforge.forgespi.language;

import java.lang.annotation.ElementType;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.Type;

public class ModFileScanData
{
    private final Set<AnnotationData> annotations = new LinkedHashSet<>();
    private final IModFileInfo file;

    public ModFileScanData(IModFileInfo file)
    {
        this.file = file;
    }

    public Set<AnnotationData> getAnnotations()
    {
        return annotations;
    }

    public List<IModFileInfo> getIModInfoData()
    {
        return List.of(file);
    }

    /**
     * Holds only three components; Forge's AnnotationData also carries the member name and the
     * annotation's values.
     */
    public record AnnotationData(Type annotationType, ElementType targetType, Type clazz)
    {
    }
}
