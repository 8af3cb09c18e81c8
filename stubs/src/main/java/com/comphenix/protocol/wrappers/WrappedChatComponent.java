// Stand-in (stubs/) of the ProtocolLib 5 API for the stand-in host; not the real library.
package com.comphenix.protocol.wrappers;

public class WrappedChatComponent {
    private final String text;

    private WrappedChatComponent(String text) {
        this.text = text;
    }

    public static WrappedChatComponent fromText(String text) {
        return new WrappedChatComponent(text);
    }
}
