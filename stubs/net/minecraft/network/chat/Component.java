// Stand-in for Minecraft's chat Component.
package net.minecraft.network.chat;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** The plain text, as the server console shows it. */
    String getString();
}
