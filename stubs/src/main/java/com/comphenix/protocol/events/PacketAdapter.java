// Stand-in (stubs/) of the ProtocolLib 5 API for the stand-in host; not the real library.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Set;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {
    protected Plugin plugin;
    private final ListeningWhitelist receivingWhitelist;

    public PacketAdapter(Plugin plugin, PacketType... types) {
        this.plugin = plugin;
        this.receivingWhitelist = new ListeningWhitelist(Set.of(types));
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
    }

    @Override
    public ListeningWhitelist getReceivingWhitelist() {
        return receivingWhitelist;
    }
}
