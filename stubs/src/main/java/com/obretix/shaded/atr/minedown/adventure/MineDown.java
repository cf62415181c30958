// Stand-in for MineDown's Adventure parser: the same link and colour rules, built as an Adventure Component.
package com.obretix.shaded.atr.minedown.adventure;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/**
 * Reads only links and colour codes, unlike MineDown, which also parses its fuller markup.
 */
public class MineDown {
    private final String message;

    public MineDown(String message) {
        this.message = message;
    }

    public Component toComponent() {
        TextComponent.Builder b = Component.text();
        com.obretix.shaded.atr.minedown.MineDown.pieces(message, (text, click) -> {
            Component c = LegacyComponentSerializer.legacySection().deserialize(text);
            b.append(click == null ? c : c.clickEvent(click.startsWith("/") ? ClickEvent.runCommand(click) : ClickEvent.openUrl(click)));
        });
        return b.build();
    }
}
