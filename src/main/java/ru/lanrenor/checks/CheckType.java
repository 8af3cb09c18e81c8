package ru.lanrenor.checks;

/**
 * Category passed to RuleEngine with every recorded violation.
 */
public enum CheckType {
    COMBAT,     // Killaura, Reach
    MOVEMENT,   // Speed, Fly, NoFall
    PLAYER,     // Scaffold, Nuker
    WORLD,      // Exploit in world
}
