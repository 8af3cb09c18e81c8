/*
 * Movement processor that only passes PlayerData to the Processor base.
 */
package ru.lanrenor.processors;

import ru.lanrenor.data.PlayerData;

public class MovementProcessor extends Processor {

    public MovementProcessor(PlayerData data) {
        super(data);
    }
}
