/*
 * Tracks every party by id and each member's party, and updates both maps together. A player
 * creates a party, the leader invites, and the invitee joins within the invite window. Leaving
 * promotes a new leader or disbands an empty party.
 */
package com.seltarix.chickensarena.party;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PartyManager {
    /**
     * The logout handler uses this shared instance.
     */
    public static final PartyManager INSTANCE = new PartyManager();
    private final Map<UUID, Party> partiesById = new HashMap<>();
    // Maps each player to the party they belong to
    private final Map<UUID, Party> playerPartyMap = new HashMap<>();

    public Party createParty(UUID leaderUuid) {
        if (this.playerPartyMap.containsKey(leaderUuid)) return null;
        Party party = new Party(leaderUuid);
        this.partiesById.put(party.getPartyId(), party);
        this.playerPartyMap.put(party.getLeader(), party);
        return party;
    }

    public Party getPartyByPlayer(UUID playerUuid) {
        return this.playerPartyMap.get(playerUuid);
    }

    public void disbandParty(Party party) {
        if (party == null) return;
        
        // Clears the player index for any remaining members; when called from leaveParty the set
        // is already empty, so only the id entry is removed.
        for (UUID memberUuid : party.getMembers()) {
            this.playerPartyMap.remove(memberUuid);
        }
    
        this.partiesById.remove(party.getPartyId());
    }

    public boolean leaveParty(UUID playerUuid) {
        Party party = getPartyByPlayer(playerUuid);

        if (party == null) return false;

        // The member must be removed before promotion: with members A, B, C and leader A, A
        // leaving makes B the leader.
        party.removeMember(playerUuid);
        
        this.playerPartyMap.remove(playerUuid);

        if (party.getLeader().equals(playerUuid)) {
            party.promoteNextLeader();
        }

        if (party.getMembers().isEmpty()) {
            disbandParty(party);
        }

        return true;
    }

    public boolean invitePlayer(UUID leaderUuid, UUID targetUuid) {
        Party party = getPartyByPlayer(leaderUuid);

        if (party == null) return false; 
        if (this.playerPartyMap.containsKey(targetUuid)) return false;
        if (!party.isLeader(leaderUuid)) return false; // if not the party leader
        party.addInvite(targetUuid);
        return true;
    }

    public boolean joinParty(UUID playerUuid, UUID leaderUuid) {
        // The party is found through any member's mapping, so leaderUuid need not be the current
        // leader.
        Party party = getPartyByPlayer(leaderUuid);

        if (party == null) return false; 
        if (this.playerPartyMap.containsKey(playerUuid)) return false;
        if (!party.hasValidInvite(playerUuid)) return false;

        // The invite is consumed here so it cannot be used to rejoin after a later leave.
        party.removeInvite(playerUuid);
        party.addMember(playerUuid);

        this.playerPartyMap.put(playerUuid, party);
        return true;
    }
    public Party getPartyById(UUID partyId) { return this.partiesById.get(partyId); }
}
