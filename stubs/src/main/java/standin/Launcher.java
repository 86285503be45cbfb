// Stand-in for the Forge server's launcher and console (Minecraft and Forge are served by no
// registry): loads a mod jar or classes folder the way Forge does, then plays typed console lines.
package standin;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

public class Launcher {
    private final MinecraftServer server = new MinecraftServer();
    private final Set<String> ops = new HashSet<>();

    /**
     * Loads the mods that META-INF/mods.toml of modPath (a jar or a classes folder) names, reads their
     * configs from gameDir/config, and starts the server.
     */
    public Launcher(Path gameDir, Path modPath) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        ClassLoader loader = new URLClassLoader(new URL[] {modPath.toUri().toURL()}, Launcher.class.getClassLoader());
        Path root = Files.isDirectory(modPath) ? modPath : FileSystems.newFileSystem(modPath).getPath("/");
        Set<String> modIds = new HashSet<>();
        try (Reader reader = Files.newBufferedReader(root.resolve("META-INF/mods.toml"))) {
            for (UnmodifiableConfig mod : new TomlParser().parse(reader).<List<UnmodifiableConfig>>get("mods")) {
                modIds.add(mod.get("modId"));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(file -> file.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && modIds.contains(mod.value())) {
                ModLoadingContext.get().setActiveModId(mod.value());
                type.getConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && modIds.contains(subscriber.modid())) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE ? MinecraftForge.EVENT_BUS
                        : FMLJavaModLoadingContext.get().getModEventBus()).register(type);
            }
        }
        // Forge reads server-type configs per world from that world's serverconfig folder, but
        // here every registered config is loaded from the config folder of the game folder at
        // startup.
        ModLoadingContext.get().getConfigs().forEach((file, spec) -> spec.load(FMLPaths.CONFIGDIR.get().resolve(file)));
        ServerLifecycleHooks.handleServerAboutToStart(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    /**
     * Arguments: the mod jar or classes folder, and the game folder (run by default).
     */
    public static void main(String[] args) throws Exception {
        Launcher launcher = new Launcher(Path.of(args.length > 1 ? args[1] : "run"), Path.of(args[0]));
        System.out.println("Server started: type console lines, or stop");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            launcher.run(line);
        }
    }

    /**
     * Plays one console line; the README lists them.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "quit" -> quit(player(words[1]));
                case "op" -> ops.add(words[1]);
                case "tp" -> player(words[1]).m_6034_(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                case "tab" -> System.out.println("Suggestions: " + String.join(", ", server.m_129892_().m_82094_()
                        .getCompletionSuggestions(line.substring(line.indexOf('/') + 1), source(player(words[1])))));
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "attack" -> attack(player(words[1]), targets(words[2]));
                case "kill" -> targets(words[1]).forEach(this::die);
                case "grief" -> targets(words[1]).forEach(this::grief);
                case "entities" -> server.m_129783_().m_8583_().forEach(this::describe);
                case "" -> { }
                default -> {
                    if (words[0].startsWith("/")) {
                        server.m_129892_().m_230957_(server.m_129893_(), line.trim());
                    } else if (words.length > 1 && words[1].startsWith("/")) {
                        server.m_129892_().m_230957_(source(player(words[0])), line.substring(line.indexOf('/')).trim());
                    } else {
                        System.out.println("Unknown console line: " + line);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Could not play '" + line + "': " + e);
        }
    }

    /**
     * Unlike a Forge server, joining posts no PlayerLoggedInEvent, though quit does post
     * PlayerLoggedOutEvent.
     */
    private void join(String name) {
        ServerPlayer player = new ServerPlayer(server.m_129783_(),
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        server.m_6846_().m_11314_().add(player);
        server.m_129927_().m_11029_(new GameProfile(player.m_20148_(), name));
        server.m_129783_().m_7967_(player);
        System.out.println(name + " joined the game");
    }

    private void quit(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.m_6846_().m_11314_().remove(player);
        player.m_146870_();
        System.out.println(name(player) + " left the game");
    }

    /**
     * Only the START and END server tick events are posted; unlike a real server, no level, entity
     * or player is ticked between them.
     */
    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
    }

    /**
     * A landed hit takes 1 health, as a bare hand does.
     */
    private void attack(ServerPlayer attacker, List<LivingEntity> targets) {
        for (LivingEntity target : targets) {
            if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(attacker, target))) {
                System.out.println(name(attacker) + "'s hit on " + name(target) + " did not land");
                continue;
            }
            // Health is lowered directly instead of through hurt, so LivingAttackEvent,
            // LivingHurtEvent and LivingDamageEvent, which Forge posts for a real hit, are never
            // posted here.
            target.m_21153_(target.m_21223_() - 1);
            System.out.println(name(attacker) + "'s hit on " + name(target) + " landed");
            if (target.m_21223_() <= 0) {
                die(target);
            }
        }
    }

    private void die(LivingEntity entity) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(entity))) {
            System.out.println(name(entity) + " did not die");
            return;
        }
        entity.m_21153_(0);
        // The drops event carries no items and nothing is spawned either way, unlike Forge, where
        // the event lists the loot that will drop.
        boolean noDrops = MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(entity));
        if (!(entity instanceof Player)) {
            // Vanilla removes a dead mob only after its death animation, but here it is discarded
            // at once.
            entity.m_146870_();
        }
        System.out.println(name(entity) + " died and " + (noDrops ? "dropped nothing" : "dropped its loot"));
    }

    private void grief(LivingEntity mob) {
        EntityMobGriefingEvent event = new EntityMobGriefingEvent(mob);
        MinecraftForge.EVENT_BUS.post(event);
        // Forge falls back to the mobGriefing game rule when the result is DEFAULT, but here
        // anything but DENY reads as allowed.
        System.out.println(name(mob) + (event.getResult() == Event.Result.DENY ? " may not grief" : " may grief"));
    }

    private void describe(Entity entity) {
        LivingEntity living = (LivingEntity) entity;
        System.out.println((entity instanceof Player ? "player " : "") + name(entity) + " " + entity.m_20148_()
                + " at " + entity.m_20183_() + " health " + living.m_21223_() + "/" + living.m_21233_());
    }

    /**
     * mobs is every mob in the level; otherwise an online player's name or an entity's UUID.
     */
    private List<LivingEntity> targets(String target) {
        if (target.equals("mobs")) {
            return server.m_129783_().m_8583_().stream().filter(Mob.class::isInstance).map(LivingEntity.class::cast).toList();
        }
        ServerPlayer player = server.m_6846_().m_11255_(target);
        LivingEntity entity = player != null ? player : (LivingEntity) server.m_129783_().m_8791_(UUID.fromString(target));
        if (entity == null) {
            throw new IllegalArgumentException("no entity " + target);
        }
        return List.of(entity);
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.m_6846_().m_11255_(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private CommandSourceStack source(ServerPlayer player) {
        // Every op gets level 4 and everyone else gets 0, whereas a real server takes an op's
        // level from the ops list.
        return new CommandSourceStack(player, ops.contains(name(player)) ? 4 : 0);
    }

    private static String name(Entity entity) {
        return entity.m_7755_().getString();
    }
}
