/*
 * Holds one party's state: a fixed random id, a leader, insertion-ordered members and per-player
 * invite expiry times in epoch milliseconds. Callers change membership here and must keep any
 * outside player-to-party index in step.
 */
package com.seltarix.chickensarena.party;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Party {
    private final UUID partyId;
    private UUID leader;
    /**
     * Insertion order lets promoteNextLeader pick the earliest-joined remaining member.
     */
    private final Set<UUID> members = new LinkedHashSet<>();
    private final Map<UUID, Long> pendingInvites = new HashMap<>();

    public Party(UUID leader) {
        this.partyId = UUID.randomUUID();
        this.leader = leader;
        this.members.add(leader);
    }

    // Party Methods
    public boolean addMember(UUID playerUuid) {
        return this.members.add(playerUuid);
    }

    public boolean isLeader(UUID playerUuid) {
        return this.leader.equals(playerUuid);
    }

    public boolean removeMember(UUID playerUuid) {
        return this.members.remove(playerUuid);
    }

    public UUID promoteNextLeader() {
        // With no members, null is returned and the leader is left unchanged. The old leader must
        // be removed first, since it was added first and would otherwise be picked again.
        if (this.members.isEmpty()) return null;
        this.leader = this.members.iterator().next();
        return this.leader;
    }

    // Invite
    public void addInvite(UUID targetUuid) {
        // The invite expires 60 seconds after this call; inviting again overwrites the entry and
        // restarts the timer.
        long expirationTime = System.currentTimeMillis() + 60000L;
        this.pendingInvites.put(targetUuid, expirationTime);
    }

    public void removeInvite(UUID targetUuid) { this.pendingInvites.remove(targetUuid); }

    public boolean hasValidInvite(UUID targetUuid) {
        if (!this.pendingInvites.containsKey(targetUuid))
            return false;

        // The strict comparison keeps an invite valid through its exact expiry millisecond;
        // expired entries are only dropped when checked here.
        if (System.currentTimeMillis() > this.pendingInvites.get(targetUuid)) {
            this.pendingInvites.remove(targetUuid);
            return false;
        }
        return true;
    }

    // Getters

    public UUID getPartyId() {
        return this.partyId;
    }

    public UUID getLeader() {
        return this.leader;
    }

    /**
     * Returns the live set, so changes made through it alter the party.
     */
    public Set<UUID> getMembers() {
        return this.members;
    }
}
