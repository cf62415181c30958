// Stand-in for MineDown: turns [text](/command) and [text](url) links and & or section-sign colour codes into BungeeCord chat components.
package com.obretix.shaded.atr.minedown;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

public class MineDown {
    private static final Pattern LINK = Pattern.compile("\\[([^\\[\\]]*)]\\((/[^)]*|https?://[^)\\s]*)\\)");

    @SuppressWarnings("deprecation")
    public static BaseComponent[] parse(String message) {
        List<BaseComponent> out = new ArrayList<>();
        pieces(message, (text, click) -> {
            for (BaseComponent c : TextComponent.fromLegacyText(text)) {
                if (click != null) {
                    c.setClickEvent(new ClickEvent(click.startsWith("/") ? ClickEvent.Action.RUN_COMMAND : ClickEvent.Action.OPEN_URL, click));
                }
                out.add(c);
            }
        });
        return out.toArray(new BaseComponent[0]);
    }

    // Splits the message into legacy-coded texts, each led by the codes in force, with the link target or null.
    // A link's own codes end with the link; the codes in force before it go on after it.
    public static void pieces(String message, BiConsumer<String, String> out) {
        Matcher m = LINK.matcher(message);
        String codes = "";
        int at = 0;
        while (m.find()) {
            codes = emit(codes + ChatColor.translateAlternateColorCodes('&', message.substring(at, m.start())), null, out);
            emit(codes + ChatColor.translateAlternateColorCodes('&', m.group(1)), m.group(2), out);
            at = m.end();
        }
        emit(codes + ChatColor.translateAlternateColorCodes('&', message.substring(at)), null, out);
    }

    // Hands on the text unless it holds only codes, and returns the codes in force at its end.
    private static String emit(String text, String click, BiConsumer<String, String> out) {
        if (!text.replaceAll("\u00a7.?", "").isEmpty()) {
            out.accept(text, click);
        }
        String codes = "";
        for (int i = text.indexOf('\u00a7'); i >= 0 && i + 1 < text.length(); i = text.indexOf('\u00a7', i + 1)) {
            char c = Character.toLowerCase(text.charAt(i + 1));
            if ("0123456789abcdefr".indexOf(c) >= 0) {
                codes = "\u00a7" + c;
            } else if ("klmno".indexOf(c) >= 0) {
                codes += "\u00a7" + c;
            }
        }
        return codes;
    }
}
