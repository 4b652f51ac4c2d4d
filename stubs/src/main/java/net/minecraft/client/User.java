// Stand-in for Minecraft 1.20.1's net.minecraft.client.User.
package net.minecraft.client;

import java.util.UUID;

public class User
{
    private final String name;
    private final UUID profileId;

    /**
     * Minecraft's User also takes an access token and an account type, while this stub keeps only
     * a name and a profile id.
     */
    public User(String name, UUID profileId)
    {
        this.name = name;
        this.profileId = profileId;
    }

    /** getName */
    public String m_92546_()
    {
        return name;
    }

    /** getProfileId */
    public UUID m_240411_()
    {
        return profileId;
    }
}
