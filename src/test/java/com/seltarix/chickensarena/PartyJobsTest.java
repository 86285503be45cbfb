package com.seltarix.chickensarena;

import static com.seltarix.chickensarena.StandInServer.assertSaid;
import static com.seltarix.chickensarena.StandInServer.count;
import static com.seltarix.chickensarena.StandInServer.party;
import static com.seltarix.chickensarena.StandInServer.play;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PartyJobsTest {
    @Test
    void createIsRefusedWhileInAParty() {
        // The second create is refused because Ann already leads the party she just made.
        String out = play("join Ann", "Ann /party create", "Ann /party create");
        assertSaid(out, "[Ann] §aParty created successfully!", "[Ann] You are already in a party.");
    }

    @Test
    void inviteTellsTheTargetHowToAccept() {
        party("Ben");
        String out = play("join Cal", "Ben /party invite Cal");
        assertSaid(out, "[Cal] To accept respond with /party join Ben", "[Ben] Sent a party invite to Cal.");
    }

    @Test
    void joinNeedsAnInviteFromThatParty() {
        party("Dan");
        // Joining before the invite fails; after Dan invites Eli, the same join succeeds and both
        // players are told.
        String out = play("join Eli", "Eli /party join Dan", "Dan /party invite Eli", "Eli /party join Dan");
        assertSaid(out, "[Eli] Failed to join party. You may not have a valid invite or are already in a party.",
                "[Eli] Successfully joined Dan's party!", "[Dan] Eli has joined the party!");
    }

    @Test
    void listNamesTheMembers() {
        party("Fay", "Gus");
        assertSaid(play("Gus /party list"), "[Gus] Party Members: Fay, Gus");
    }

    @Test
    void inviteFromNoPartyOrToAPartyMemberIsNotKept() {
        party("Hal");
        party("Ivy");
        // Jon invites while in no party, and Ivy invites Hal while Hal is in a party. Neither
        // invite is kept: once Hal has left, both joins fail and Hal never hears of an invite.
        String out = play("join Jon", "Jon /party invite Hal", "Ivy /party invite Hal", "Jon /party create",
                "Hal /party leave", "Hal /party join Jon", "Hal /party join Ivy");
        assertEquals(2, count(out, "\\[Hal\\] Failed to join party"));
        assertEquals(0, count(out, "\\[Hal\\] You have been invited"));
        assertSaid(out, "[Jon] Failed to invite. You may not be a party leader, or they are already in a party.");
    }

    @Test
    void leavingLeaderHandsOnToTheLongestStandingMember() {
        party("Kim", "Lou", "Max");
        // Lou joined before Max, so Lou takes over when Kim leaves. Kim is then free to create a
        // party, and Lou as the new leader is told when Max leaves.
        String out = play("Kim /party leave", "Kim /party create", "Max /party leave", "Lou /party list");
        assertSaid(out, "[Kim] You have left the party. Leadership has been passed to the next veteran.",
                "[Kim] §aParty created successfully!", "[Lou] Max has left your party.", "[Lou] Party Members: Lou");
    }

    @Test
    void onlyTheLeaderKicksAndTheKickedIsFree() {
        party("Ned", "Oz");
        party("Pam");
        // Oz, a member, cannot kick. Ned's kick cannot reach Pam in another party. Once Ned kicks
        // Oz, Oz is free to create a party and Ned is left alone.
        String out = play("Oz /party kick Ned", "Ned /party kick Pam", "Pam /party list",
                "Ned /party kick Oz", "Oz /party create", "Ned /party list");
        assertSaid(out, "[Oz] You are not the party leader!", "[Pam] Party Members: Pam",
                "[Oz] You have been kicked from Ned's party.", "[Oz] §aParty created successfully!",
                "[Ned] Party Members: Ned");
    }
}
