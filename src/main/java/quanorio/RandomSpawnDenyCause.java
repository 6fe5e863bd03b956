/*
 * Names the causes for which a random spawn can be refused.
 */
package quanorio;

public enum RandomSpawnDenyCause {
    NO_LIGHT,
    ATTEMPT_DELAY,
    NO_PLAYERS,
    SPAWN_DELAY,
    LIMIT_REACHED,
    INVALID_WORLD,
    NO_CLOSE_PLAYER,
    TOO_HIGH
}
