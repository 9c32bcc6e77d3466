// Stand-in for Minecraft's MutableComponent. The stand-in server's console shows plain text, so a
// style is accepted and not kept.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    /** withStyle */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        text.append(sibling.getString());
        return this;
    }

    @Override
    public String getString() {
        return text.toString();
    }
}
