package com.seltarix.chickensarena.gameplay;

/**
 * WAITING is terminal, because ArenaManager removes any instance that reaches it.
 */
public enum ArenaState {
    WAITING, ACTIVE, INTERMISSION, FINALIZING, INITIALIZING
}
