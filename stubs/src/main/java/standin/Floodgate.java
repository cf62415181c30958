// Stand-in for the Floodgate API's implementation: players who joined with "bedrock" are Floodgate players.
package standin;

import java.util.UUID;
import org.bukkit.ChatColor;
import org.geysermc.cumulus.form.Form;
import org.geysermc.cumulus.form.ModalForm;
import org.geysermc.floodgate.api.FloodgateApi;
import org.geysermc.floodgate.api.player.FloodgatePlayer;

public class Floodgate implements FloodgateApi {
    private static Human bedrock(UUID uuid) {
        return Server.current().getPlayer(uuid) instanceof Human h && h.bedrock ? h : null;
    }

    public FloodgatePlayer getPlayer(UUID uuid) {
        return bedrock(uuid) == null ? null : new FloodgatePlayer() { };
    }

    // Shows the form (printed as "[form name] title | content | button1 | button2") and keeps it open.
    public boolean sendForm(UUID uuid, Form form) {
        Human h = bedrock(uuid);
        if (h == null) {
            return false;
        }
        h.form = form;
        String text = form instanceof ModalForm m ? String.join(" | ", m.title(), m.content(), m.button1(), m.button2()) : form.title();
        Server.current().print("[form " + h.getName() + "] ", ChatColor.stripColor(text));
        return true;
    }
}
