package ru.lanrenor.processors;

import ru.lanrenor.data.PlayerData;

/**
 * Base for per-player processors, binding each one to a single PlayerData.
 */
public abstract class Processor {
    protected final PlayerData data;

    public Processor(PlayerData data) {
        this.data = data;
    }
}
