// Stand-in for a Bukkit player played from the console: what the player receives is printed as "[name] text".
package standin;

import java.util.UUID;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.geysermc.cumulus.form.Form;

public class Human implements Player {
    private final Server server;
    private final String name;
    private final UUID id;
    final boolean bedrock;
    Location location;
    GameMode mode;
    volatile boolean online = true;
    Form form;

    Human(Server server, String name, World world, boolean bedrock) {
        this.server = server;
        this.name = name;
        this.bedrock = bedrock;
        id = Server.uuidOf(name);
        location = new Location(world, 0.5, 64, 0.5, 0, 0);
        mode = server.getDefaultGameMode();
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return id; }
    public boolean isOnline() { return online; }
    public boolean hasPermission(String node) { return server.hasPermission(name, node); }
    public World getWorld() { return location.getWorld(); }
    public GameMode getGameMode() { return mode; }
    public PlayerInventory getInventory() { return () -> 0; }
    public void sendMessage(String message) { tell(ChatColor.stripColor(String.valueOf(message))); }
    public Spigot spigot() { return components -> tell(Server.plain(components)); }

    // A player who has left receives nothing.
    private void tell(String text) {
        if (online) {
            server.print("[" + name + "] ", text);
        }
    }

    public void setGameMode(GameMode gameMode) {
        if (gameMode != mode) {
            mode = gameMode;
            tell("game mode " + gameMode);
        }
    }

    public void kickPlayer(String reason) {
        if (online) {
            server.print("[kick " + name + "] ", ChatColor.stripColor(String.valueOf(reason)));
            server.quit(this);
        }
    }

    @Override
    public String toString() { return name; }
}
