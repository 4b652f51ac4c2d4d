// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.Lighting.
package com.mojang.blaze3d.platform;

public class Lighting
{
    /** setupForEntityInInventory */
    public static void m_166384_()
    {
    }

    /** setupFor3DItems */
    public static void m_84931_()
    {
    }
}
