package com.seltarix.chickensarena;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import standin.Launcher;

/**
 * The mod as the stand-in server loads it from the compiled classes, once per test run, in a new game
 * folder whose config pays out with "pay %player% %amount%" from a base of 100. The op Admin is online.
 */
final class StandInServer {
    private static final Launcher LAUNCHER = start();

    private static Launcher start() {
        try {
            Path gameDir = Files.createTempDirectory("chickensarena");
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/chickensarena-common.toml"),
                    "[Rewards]\nrewardCommand = \"pay %player% %amount%\"\nbaseRewardAmount = 100\n");
            Launcher launcher = new Launcher(gameDir, Path.of("target/classes"));
            launcher.run("join Admin");
            launcher.run("op Admin");
            return launcher;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Plays the console lines and returns what the server printed. */
    static String play(String... lines) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                LAUNCHER.run(line);
            }
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Logs the players in; the first creates a party and the others join it by invite. */
    static void party(String leader, String... members) {
        play("join " + leader, leader + " /party create");
        for (String member : members) {
            play("join " + member, leader + " /party invite " + member, member + " /party join " + leader);
        }
    }

    /** An arena by Admin: spawn at x 64 0, lobby at x 64 10, one mob spawn at x 64 20. */
    static void arena(String id, String boss, int x) {
        play("Admin /arenaadmin create " + id + " " + boss,
                "tp Admin " + x + " 64 0", "Admin /arenaadmin setspawn " + id,
                "tp Admin " + x + " 64 10", "Admin /arenaadmin setlobby " + id,
                "tp Admin " + x + " 64 20", "Admin /arenaadmin addmobspawn " + id);
    }

    static int count(String out, String regex) {
        return (int) Pattern.compile(regex).matcher(out).results().count();
    }

    static void assertSaid(String out, String... lines) {
        for (String line : lines) {
            assertTrue(out.contains(line + "\n"), () -> "missing: " + line + "\nin:\n" + out);
        }
    }
}
