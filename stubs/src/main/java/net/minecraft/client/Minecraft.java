// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft.
package net.minecraft.client;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.locale.Language;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

/** Run from the stand-in's command loop on one thread. */
public class Minecraft implements Executor
{
    /**
     * Fixed GUI size given to every screen; Minecraft derives it from the window size and GUI
     * scale.
     */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    private static Minecraft instance;

    /** font */
    public final Font f_91062_ = new Font();
    /** gui */
    public final Gui f_91065_ = new Gui();
    /** options */
    public final Options f_91066_;
    /** level */
    @Nullable
    public ClientLevel f_91073_;
    /** player */
    @Nullable
    public LocalPlayer f_91074_;
    /** screen */
    @Nullable
    public Screen f_91080_;

    private final User user;
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final ReloadableResourceManager resourceManager = new ReloadableResourceManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft(Path gameDir, User user, Consumer<Minecraft> loadMods) throws IOException
    {
        instance = this;
        this.user = user;
        this.entityRenderDispatcher = new EntityRenderDispatcher();
        this.f_91066_ = new Options(this, gameDir);
        resourceManager.addPack(PathPackResources.classPath("vanilla", namespace -> namespace.equals("minecraft")));
        resourceManager.addPack(PathPackResources.classPath("mod_resources", namespace -> !namespace.equals("minecraft")));
        loadMods.accept(this);
        resourceManager.m_7217_((ResourceManagerReloadListener) Language::load);
    }

    /** getInstance */
    public static Minecraft m_91087_()
    {
        return instance;
    }

    @Override
    public void execute(Runnable task)
    {
        tasks.add(task);
    }

    public void runTasks()
    {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll())
        {
            task.run();
        }
    }

    /** tick */
    public void m_91398_()
    {
        // Only runs queued tasks, ticks the screen and drains keys; Minecraft's tick also advances
        // the level, player and sounds.
        runTasks();
        if (f_91080_ != null)
        {
            f_91080_.m_86600_();
        }
        m_91277_();
    }

    /** handleKeybinds: no inventory or chat screen here */
    private void m_91277_()
    {
        // Only discards pending inventory and chat clicks; Minecraft opens the matching screens
        // for them.
        while (f_91066_.keyInventory.m_90859_() || f_91066_.keyChat.m_90859_())
        {
        }
    }

    /** setScreen */
    public void m_91152_(@Nullable Screen screen)
    {
        if (f_91080_ != null)
        {
            f_91080_.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null)
        {
            screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** isPaused */
    public boolean m_91104_()
    {
        // Skips Minecraft's check for a singleplayer server that is not open to LAN.
        return f_91073_ != null && f_91080_ != null && f_91080_.m_7043_();
    }

    /** getUser */
    public User m_91094_()
    {
        return user;
    }

    /** getResourceManager */
    public ResourceManager m_91098_()
    {
        return resourceManager;
    }

    /** getSoundManager */
    public SoundManager m_91106_()
    {
        return soundManager;
    }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_()
    {
        return entityRenderDispatcher;
    }

    /** Adds a user pack folder (id "file/" + its name) on top. */
    public void addUserPack(Path folder)
    {
        resourceManager.addPack(PathPackResources.folder("file/" + folder.getFileName(), folder));
    }

    public void reloadResources()
    {
        resourceManager.reload();
    }
}
