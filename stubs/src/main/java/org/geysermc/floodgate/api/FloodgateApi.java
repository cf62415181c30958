// Stand-in for the Floodgate API: tells Bedrock players apart and sends them forms.
package org.geysermc.floodgate.api;

import java.util.UUID;
import org.geysermc.cumulus.form.Form;
import org.geysermc.floodgate.api.player.FloodgatePlayer;
import standin.Floodgate;

public interface FloodgateApi {
    static FloodgateApi getInstance() { return new Floodgate(); }

    FloodgatePlayer getPlayer(UUID uuid);
    boolean sendForm(UUID uuid, Form form);
}
