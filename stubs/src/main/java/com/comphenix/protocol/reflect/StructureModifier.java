// Stand-in (stubs/) of the ProtocolLib 5 API for the stand-in host; not the real library.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

/** The fields of one type in a packet, by index; a field never written reads as null. */
public class StructureModifier<T> {
    private final List<T> values = new ArrayList<>();

    public T read(int fieldIndex) {
        return fieldIndex < values.size() ? values.get(fieldIndex) : null;
    }

    public StructureModifier<T> write(int fieldIndex, T value) {
        while (values.size() <= fieldIndex) {
            values.add(null);
        }
        values.set(fieldIndex, value);
        return this;
    }
}
