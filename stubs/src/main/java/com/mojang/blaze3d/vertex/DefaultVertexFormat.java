// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.DefaultVertexFormat.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat
{
    /** NEW_ENTITY */
    public static final VertexFormat f_85812_ = new VertexFormat();
    /** POSITION_COLOR */
    public static final VertexFormat f_85815_ = new VertexFormat();
}
