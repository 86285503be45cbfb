/*
 * These tests run arena matches end to end. Each test builds an arena at its own x with arena(),
 * forms a party with party(), then plays start, tick, kill and quit lines and counts regex matches
 * in the printed output. The tick counts follow the class comment. After the spawn tick, a wave
 * cleared at once needs 342 more ticks, played here as 100 + 241 after the spawn's "tick 1", or as
 * 341 after a kill, so the next "tick 1" lands on tick 343.
 */
package com.seltarix.chickensarena;

import static com.seltarix.chickensarena.StandInServer.arena;
import static com.seltarix.chickensarena.StandInServer.assertSaid;
import static com.seltarix.chickensarena.StandInServer.count;
import static com.seltarix.chickensarena.StandInServer.party;
import static com.seltarix.chickensarena.StandInServer.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * A match warms up for 201 ticks and spawns its first wave on the next one. A wave spawned on tick 1
 * and cleared at once is followed by the next wave, or the match's end, on tick 343. Each test ends
 * its match and removes its arena.
 */
class MatchJobsTest {
    /**
     * Matches an entities line for a mob standing on the arena's only mob spawn, x 64 20, up to
     * "health ", so callers can append a health pattern.
     */
    private static String mobsAt(int x) {
        return "minecraft:\\w+ \\S+ at " + x + " 64 20 health ";
    }

    @Test
    void startMovesTheOnlineMembersToTheSpawn() {
        // An empty boss leaves a trailing space on the create line.
        arena("m11", "", 110);
        party("Pia", "Quin");
        String out = play("Pia /arena start easy", "entities", "Pia /arena quit", "Admin /arenaadmin remove m11");
        // Both members are counted at the spawn, x 64 0, right after start.
        assertEquals(2, count(out, "player (Pia|Quin) \\S+ at 110 64 0 "));
    }

    @Test
    void matchRunsTenWavesToTheBossThenPaysAndSendsToTheLobby() {
        arena("m12", "minecraft:zombie", 120);
        party("Rex", "Sid");
        play("Rex /arena start medium", "tick 201");
        for (int wave = 1; wave < 10; wave++) {
            String out = play("tick 1", "entities");
            // The counts fit wave × 2 × party size: two players give 4 mobs in wave 1 and 36 in
            // wave 9.
            assertEquals(wave * 2 * 2, count(out, mobsAt(120)));
            // Medium health of 60 or 48 is three times the easy values of 20 or 16 seen in
            // unknownBossGivesANormalLastWave.
            assertEquals(wave * 2 * 2, count(out, mobsAt(120) + "(60.0/60.0|48.0/48.0)"));
            // Sid is killed twice during wave 3, yet is still paid and sent to the lobby at the
            // end. On the other waves, empty lines are played in place of these kills.
            play("kill mobs", wave == 3 ? "kill Sid" : "", "tick 100", wave == 3 ? "kill Sid" : "", "tick 241");
        }
        String boss = play("tick 1", "entities");
        assertEquals(1, count(boss, mobsAt(120)));
        // The tenth wave is a single zombie, the arena's boss, with 180 health under medium.
        assertEquals(1, count(boss, "minecraft:zombie \\S+ at 120 64 20 health 180.0/180.0"));
        String end = play("kill mobs", "tick 342", "entities", "Admin /arenaadmin remove m12");
        assertSaid(end, "[Server] Unknown or incomplete command: pay Rex 66", "[Server] Unknown or incomplete command: pay Sid 66",
                "[Sid] §aTeleporting to lobby... reward has been sent!");
        // Both players end at the lobby, x 64 10.
        assertEquals(2, count(end, "player (Rex|Sid) \\S+ at 120 64 10 "));
    }

    @Test
    void unknownBossGivesANormalLastWave() {
        arena("m10", "minecraft:wither", 100);
        party("Tia");
        play("Tia /arena start easy", "tick 201");
        for (int wave = 1; wave < 10; wave++) {
            play("tick 1", "kill mobs", "tick 341");
        }
        String out = play("tick 1", "entities", "Tia /arena quit", "Admin /arenaadmin remove m10");
        // A wither boss yields an ordinary tenth wave: 20 mobs for one easy player, with normal
        // health.
        assertEquals(20, count(out, mobsAt(100) + "(20.0/20.0|16.0/16.0)"));
    }

    @Test
    void deathIsCancelledOnlyOnceTheWavesBegin() {
        arena("m13", "", 130);
        party("Uma", "Val");
        // Val is killed during warm-up and really dies. Once tick 202 has spawned the first wave,
        // Uma's death is cancelled.
        String out = play("Uma /arena start easy", "kill Val", "tick 202", "tp Uma 0 64 0", "attack Admin Uma",
                "kill Uma", "entities", "Uma /arena quit", "Admin /arenaadmin remove m13");
        assertSaid(out, "Val died and dropped its loot", "Admin's hit on Uma landed", "Uma did not die");
        // Uma was moved to 0 64 0 before dying, but she ends at the spawn with full health.
        assertEquals(1, count(out, "player Uma \\S+ at 130 64 0 health 20.0/20.0"));
    }

    @Test
    void partyMembersCannotHitEachOther() {
        // Party protection needs no arena: Yul, who is in no party, can be hit.
        party("Wes", "Xan");
        String out = play("join Yul", "attack Wes Xan", "attack Wes Yul");
        assertSaid(out, "Wes's hit on Xan did not land", "Wes's hit on Yul landed");
    }

    @Test
    void matchMobsDropNothingAndCannotGrief() {
        arena("m15", "", 150);
        party("Zed");
        // One easy player gets a first wave of two mobs, and each of them may not grief and drops
        // nothing.
        String out = play("Zed /arena start easy", "tick 202", "grief mobs", "kill mobs", "Zed /arena quit",
                "Admin /arenaadmin remove m15");
        assertEquals(2, count(out, "minecraft:\\w+ may not grief"));
        assertEquals(2, count(out, "minecraft:\\w+ died and dropped nothing"));
    }

    @Test
    void quitEndsTheMatchAndSendsThePartyToTheLobby() {
        arena("m16", "", 160);
        party("Abe", "Bea");
        // Bea's quit ends the match for the whole party, so Abe's later quit finds no match.
        String out = play("Abe /arena start easy", "tick 202", "Bea /arena quit", "entities", "tick", "Abe /arena quit",
                "Admin /arenaadmin remove m16");
        assertSaid(out, "[Bea] You have quit the arena.", "[Abe] Your party is not currently in a match.");
        assertEquals(0, count(out, mobsAt(160)));
        assertEquals(2, count(out, "player (Abe|Bea) \\S+ at 160 64 10 "));
    }

    @Test
    void loggingOutLeavesThePartyAndAnEmptiedMatchIsAbandoned() {
        arena("m17", "", 170);
        party("Cy", "Di");
        // Di's logout drops Di from the party. Cy's logout then empties the match, and after one
        // tick no mobs remain.
        String out = play("Cy /arena start easy", "tick 202", "quit Di", "Cy /party list", "quit Cy", "tick", "entities",
                "Admin /arenaadmin remove m17");
        assertSaid(out, "[Cy] Party Members: Cy");
        assertEquals(0, count(out, mobsAt(170)));
    }

    @Test
    void onlyALeaderStartsAndOnlyAKnownDifficulty() {
        party("Eve", "Flo");
        // This start runs before m18 exists, so it finds no free arena.
        String none = play("Eve /arena start easy");
        arena("m18", "", 180);
        // Gil is in no party and Flo is not the leader. "impossible" fails the difficulty
        // argument, which accepts only four values.
        String out = play("join Gil", "Gil /arena start easy", "Flo /arena start easy", "Eve /arena start impossible",
                "tick", "Admin /arenaadmin remove m18");
        assertSaid(none, "[Eve] §cNo arenas are currently available or all are busy!");
        assertSaid(out, "[Gil] §cOnly the party leader can start an arena match!",
                "[Flo] §cOnly the party leader can start an arena match!",
                "[Eve] Enum constant must be one of [easy, medium, hard, extreme], found impossible");
        assertFalse(out.contains("Arena started"));
    }
}
