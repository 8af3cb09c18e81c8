// Stand-in (stubs/) of the ProtocolLib 5 API for the stand-in host; not the real library.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.PlayerInfoData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PacketContainer {
    private final PacketType type;
    private final Map<String, StructureModifier<?>> fields = new HashMap<>();

    public PacketContainer(PacketType type) {
        this.type = type;
    }

    public PacketType getType() {
        return type;
    }

    @SuppressWarnings("unchecked")
    private <T> StructureModifier<T> fields(String kind) {
        // Each kind of field starts empty and grows on write here, so any index can be written; a
        // ProtocolLib container wraps a real packet whose field count is fixed.
        return (StructureModifier<T>) fields.computeIfAbsent(kind, k -> new StructureModifier<>());
    }

    public StructureModifier<Integer> getIntegers() {
        return fields("int");
    }

    public StructureModifier<Double> getDoubles() {
        return fields("double");
    }

    public StructureModifier<Byte> getBytes() {
        return fields("byte");
    }

    public StructureModifier<Boolean> getBooleans() {
        return fields("boolean");
    }

    public StructureModifier<UUID> getUUIDs() {
        return fields("uuid");
    }

    public StructureModifier<int[]> getIntegerArrays() {
        return fields("int[]");
    }

    public StructureModifier<EnumWrappers.EntityUseAction> getEntityUseActions() {
        return fields("useAction");
    }

    public StructureModifier<EnumWrappers.PlayerInfoAction> getPlayerInfoAction() {
        return fields("infoAction");
    }

    public StructureModifier<List<PlayerInfoData>> getPlayerInfoDataLists() {
        return fields("infoData");
    }
}
