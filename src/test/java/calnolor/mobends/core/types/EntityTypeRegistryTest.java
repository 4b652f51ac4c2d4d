/*
 * Writes a user pack of definitions, animators, types and extensions under a temporary folder,
 * boots the game, adds the pack and reloads animation once for the whole class; every test then
 * reads the shared EntityTypeRegistry. The pack mixes working files with a definition naming an
 * entity that does not exist and extensions pointing at an animator that is not in the pack, so
 * the tests can check selection, error reporting, option layering, extension order and which files
 * are trusted.
 */
package calnolor.mobends.core.types;

import calnolor.mobends.core.CoreClient;
import calnolor.mobends.core.client.definition.DefinedEntities;
import calnolor.mobends.core.definition.EntityModelDefinition;
import calnolor.mobends.core.kumo.KumoAnimator;
import calnolor.mobends.core.kumo.expr.ExpressionScope;
import calnolor.mobends.core.kumo.pose.Pose;
import calnolor.mobends.core.util.ErrorReporter;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.loader.Boot;

import static org.junit.jupiter.api.Assertions.*;

/** Types, definitions and extensions from a user pack, next to the shipped player. */
class EntityTypeRegistryTest
{
    /**
     * Static, so one folder serves every test in the class and is filled once by reload.
     */
    @TempDir
    static Path pack;
    static Minecraft minecraft;
    static final EntityTypeRegistry REGISTRY = EntityTypeRegistry.INSTANCE;

    @BeforeAll
    static void reload() throws IOException
    {
        // The bear animator computes reach * 10 + lift into v; the bear type sets lift's default
        // to 2 over the definition's 7. The sheep definition names its entity by a legacy class
        // name, the bear by an id.
        Map<String, String> files = Map.of(
                "definitions/sheep.json", "{\"entity\": [\"net.minecraft.entity.passive.EntitySheep\"]}",
                "definitions/bear.json", "{\"entity\": [\"minecraft:polar_bear\"], \"key\": \"bear\", \"options\": ["
                        + "{\"name\": \"reach\", \"default\": 1, \"max\": 5}, {\"name\": \"lift\", \"default\": 7, \"max\": 9}]}",
                "definitions/ghost.json", "{\"entity\": [\"minecraft:ghost\"]}",
                "animators/bear.json", "{\"items\": [{\"driver\": \"core:raycast\", \"from\": {\"x\": \"reach * 10 + lift\", \"y\": 0, \"z\": 0},"
                        + " \"direction\": {}, \"distance\": 0, \"out\": {\"hitX\": \"v\"}}]}",
                "type/sheep.json", "{\"id\": \"odefs:sheep\", \"definition\": \"odefs:sheep\"}",
                "type/bear.json", "{\"id\": \"odefs:bear\", \"definition\": \"odefs:bear\", \"animator\": \"odefs:bends/animators/bear.json\","
                        + " \"options\": [{\"name\": \"lift\", \"default\": 2, \"max\": 5}]}",
                "type/ghost.json", "{\"id\": \"odefs:ghost\", \"definition\": \"odefs:ghost\"}",
                "extension/a.json", "{\"id\": \"odefs:a\", \"type\": \"odefs:sheep\", \"animator\": \"odefs:bends/animators/missing.json\"}",
                "extension/b.json", "{\"id\": \"odefs:b\", \"type\": \"odefs:sheep\", \"animator\": \"odefs:bends/animators/missing.json\"}");

        for (Map.Entry<String, String> file : files.entrySet())
        {
            Path path = pack.resolve("assets/odefs/bends/" + file.getKey());
            Files.createDirectories(path.getParent());
            Files.writeString(path, file.getValue());
        }

        minecraft = Boot.start(Files.createTempDirectory("mobends-game"));
        // The pack is added before the reload, so the reload finds its files.
        minecraft.addUserPack(pack);
        CoreClient.reloadAnimation();
    }

    private static LivingEntity spawn(EntityType<? extends LivingEntity> type)
    {
        // Each entity gets a new ClientLevel of its own.
        return type.m_20615_(new ClientLevel());
    }

    @Test
    void entitiesNamedByLegacyClassOrIdAreSelectedAndOthersAreNot()
    {
        EntityTypeRegistry.Selection sheep = REGISTRY.select(spawn(EntityType.SHEEP));
        assertEquals("odefs:sheep", sheep.model().key());
        assertEquals("odefs:bear", REGISTRY.select(spawn(EntityType.POLAR_BEAR)).model().key());
        assertNull(REGISTRY.select(spawn(EntityType.COW)));
        // A cow, which nothing selects, still gets the very same Selection object when asked for
        // the sheep's model.
        assertSame(sheep, REGISTRY.selectionAs(sheep.model(), spawn(EntityType.COW)));
        assertEquals(List.of("odefs:sheep"), REGISTRY.getTypesFor(sheep.model()).stream().map(TypeOrder.Ranked::getId).toList());
    }

    @Test
    void aBrokenDefinitionOrAnimatorIsReportedAndLeftOutWhileTheRestLoads()
    {
        assertNotNull(REGISTRY.modelByKey("mobends:player"));
        assertNull(REGISTRY.modelByKey("odefs:ghost"));
        DefinedEntities.DefinedEntity sheep = REGISTRY.modelByKey("odefs:sheep");
        // Both sheep extensions name the missing animator, so none is listed and the sheep
        // definition still loads.
        assertEquals(List.of(), REGISTRY.animatorsFor(sheep.definition()));

        LocalPlayer previous = minecraft.f_91074_;
        // A LocalPlayer is put in place only for the flush and the previous value restored
        // afterwards, so other tests see it unchanged.
        minecraft.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Tester"));
        ErrorReporter.flush();
        minecraft.f_91074_ = previous;
        List<String> chat = minecraft.f_91065_.m_93076_().messages.stream().map(Component::getString).toList();
        // The ghost report must name both the file and the entity id it could not find.
        assertTrue(chat.stream().anyMatch(line -> line.contains("odefs:bends/type/ghost.json") && line.contains("minecraft:ghost")), chat::toString);
        assertTrue(chat.stream().anyMatch(line -> line.contains("odefs:bends/animators/missing.json")), chat::toString);
    }

    @Test
    void anAnimatorReadsItsTypesOptionsThenItsDefinitionsAsTheyAreSet() throws Exception
    {
        EntityModelDefinition bear = REGISTRY.modelByKey("odefs:bear").definition();
        KumoAnimator.Instance animator = REGISTRY.animatorsFor(bear).get(0).instantiate(null);
        Pose pose = new Pose(bear.skeleton());
        int v = ExpressionScope.SUBJECT_FIELDS.size();
        animator.run(pose, 1.0F);
        // Reach default 1 and the type's lift 2 give 1 * 10 + 2 = 12; the definition's lift 7
        // would give 17.
        assertEquals(12.0, animator.state()[v], "the type's lift, not the definition's");
        // Set after the animator was built, yet the next run sees it: 3 * 10 + 2 = 32.
        bear.options().get("reach").set(3.0);
        animator.run(pose, 1.0F);
        assertEquals(32.0, animator.state()[v]);
        // reset brings reach back to its default of 1, so the value is 12 again.
        bear.options().get("reach").reset();
        animator.run(pose, 1.0F);
        assertEquals(12.0, animator.state()[v]);
    }

    @Test
    void extensionsLayerLeastPrecedentFirstAndUserFilesAreUntrusted()
    {
        // Equal ranks: the id decides, "odefs:a" is the more precedent and so layered last.
        assertEquals(List.of("odefs:b", "odefs:a"),
                REGISTRY.getExtensionsFor(REGISTRY.modelByKey("odefs:sheep")).stream().map(Extension::getId).toList());

        List<TypeFileDiscovery.TypeFile> files = TypeFileDiscovery.discover("type");
        // Files from the user pack have a source starting with file/ and are not trusted.
        assertTrue(files.stream().anyMatch(file -> file.source().startsWith("file/") && !file.trusted()));
        assertTrue(files.stream().anyMatch(file -> file.source().endsWith("mobends:bends/type/player.json") && file.trusted()));
        // Across all discovered files, trusted holds exactly when the source does not start with
        // file/.
        assertTrue(files.stream().allMatch(file -> file.trusted() != file.source().startsWith("file/")));
    }
}
