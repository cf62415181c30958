// Stand-in for the Bukkit server (the host program): runs plugins, and plays players, commands and events from console steps.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.geysermc.cumulus.form.ModalForm;

public class Server implements org.bukkit.Server {
    public final Map<String, PlaceholderExpansion> expansions = new ConcurrentHashMap<>();
    private final PrintStream out, log;
    private final Logger logger = Logger.getAnonymousLogger();
    private final Tasks tasks = new Tasks(logger);
    private final Plugins plugins = new Plugins(logger, tasks);
    private final Map<String, Human> online = new LinkedHashMap<>();
    private final Map<String, Set<String>> granted = new HashMap<>();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<UUID, String> seen = new ConcurrentHashMap<>();
    private boolean stopped;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) { print("", ChatColor.stripColor(String.valueOf(message))); }
        public String getName() { return "CONSOLE"; }
        public boolean hasPermission(String node) { return true; }
        public Spigot spigot() { return components -> print("", plain(components)); }
    };

    // Output goes to out and to logs/latest.log in the working directory.
    public Server(PrintStream out) {
        this.out = out;
        if (Bukkit.getServer() instanceof Server old) {
            old.log.close(); // the new log file replaces the old one
        }
        File dir = new File(System.getProperty("user.dir"));
        new File(dir, "plugins").mkdirs();
        new File(dir, "logs").mkdirs();
        try {
            log = new PrintStream(new FileOutputStream(new File(dir, "logs/latest.log")), true, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord r) {
                Level l = r.getLevel();
                String level = l == Level.WARNING ? "WARN" : l == Level.SEVERE ? "ERROR" : l.getName();
                print("[" + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")) + " " + level + "]: ", new SimpleFormatter().formatMessage(r));
                if (r.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    r.getThrown().printStackTrace(new PrintWriter(trace));
                    print("", trace.toString().stripTrailing());
                }
            }

            public void flush() {
            }

            public void close() {
            }
        });
        Bukkit.setServer(this);
        try {
            plugins.builtIn("PlaceholderAPI");
            plugins.builtIn("floodgate");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Server current() { return (Server) Bukkit.getServer(); }

    public static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    // Prints each line of the text with the tag in front.
    public synchronized void print(String tag, String text) {
        for (String line : text.split("\n", -1)) {
            out.println(tag + line);
            log.println(tag + line);
        }
    }

    // The plain text of chat components, each clickable part followed by " {click value}".
    public static String plain(BaseComponent... components) {
        List<String[]> parts = new ArrayList<>();
        for (BaseComponent c : components) {
            flatten(c, null, parts);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            String click = parts.get(i)[1];
            sb.append(parts.get(i)[0]);
            if (click != null && (i + 1 == parts.size() || !click.equals(parts.get(i + 1)[1]))) {
                sb.append(" {").append(click).append('}');
            }
        }
        return ChatColor.stripColor(sb.toString());
    }

    private static void flatten(BaseComponent c, String click, List<String[]> parts) {
        if (c.getClickEvent() != null) {
            click = c.getClickEvent().getValue();
        }
        parts.add(new String[] {c instanceof TextComponent t ? t.getText() : "", click});
        if (c.getExtra() != null) {
            for (BaseComponent child : c.getExtra()) {
                flatten(child, click, parts);
            }
        }
    }

    public void loadPlugin(File jarOrClassesDir) { plugins.load(jarOrClassesDir); }

    public void loadPlugins() {
        File[] jars = new File(System.getProperty("user.dir"), "plugins").listFiles((d, n) -> n.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                loadPlugin(jar);
            }
        }
    }

    public void enablePlugins() {
        plugins.enableAll();
        tasks.runDue();
    }

    public void disablePlugins() { plugins.disableAll(); }

    // One console step, then every sync task that is due.
    public void step(String line) {
        if (line.isBlank() || line.startsWith("#")) {
            return;
        }
        String[] w = line.split(" ");
        try {
            switch (w[0]) {
                case "join" -> join(w);
                case "quit" -> quit(human(w[1]));
                case "move", "look", "interact" -> motion(w[0], human(w[1]));
                case "perm" -> {
                    synchronized (granted) {
                        granted.computeIfAbsent(w[1].toLowerCase(), k -> new HashSet<>()).add(w[2].toLowerCase());
                    }
                }
                case "op" -> ops.add(w[1].toLowerCase());
                case "tab" -> tab(w[1], line.split(" ", 3)[2]);
                case "papi" -> print("[papi] ", PlaceholderAPI.setPlaceholders(offline(w[1]), line.split(" ", 3)[2]));
                case "form" -> form(human(w[1]), Integer.parseInt(w[2]));
                case "wait" -> runFor((long) (Double.parseDouble(w[1]) * 1000));
                case "stop" -> {
                    logger.info("Stopping the server");
                    stopped = true;
                    disablePlugins();
                }
                default -> {
                    if (w[0].endsWith(":") && w.length > 1) {
                        act(human(w[0].substring(0, w[0].length() - 1)), line.substring(w[0].length() + 1));
                    } else {
                        dispatchCommand(console, line);
                    }
                }
            }
        } catch (RuntimeException e) {
            logger.warning("Bad step '" + line + "': " + e);
        }
        tasks.runDue();
    }

    private Human human(String name) {
        Human h = (Human) getPlayer(name);
        if (h == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return h;
    }

    private OfflinePlayer offline(String name) {
        Player p = getPlayer(name);
        return p != null ? p : offline(uuidOf(name), name);
    }

    private static OfflinePlayer offline(UUID id, String name) {
        return new OfflinePlayer() {
            public String getName() { return name; }
            public UUID getUniqueId() { return id; }
            public boolean isOnline() { return false; }
        };
    }

    private void join(String[] w) {
        String world = "world";
        boolean bedrock = false;
        for (int i = 2; i < w.length; i++) {
            if (w[i].equals("world")) {
                world = w[++i];
            } else {
                bedrock |= w[i].equals("bedrock");
            }
        }
        if (getPlayer(w[1]) != null) {
            throw new IllegalArgumentException(w[1] + " is already online");
        }
        Human h;
        synchronized (worlds) {
            h = new Human(this, w[1], worlds.computeIfAbsent(world, n -> () -> n), bedrock);
        }
        synchronized (online) {
            online.put(w[1].toLowerCase(), h);
        }
        seen.put(h.getUniqueId(), h.getName());
        logger.info(h.getName() + " joined the game");
        plugins.callEvent(new PlayerJoinEvent(h));
    }

    void quit(Human h) {
        if (h.online) {
            synchronized (online) {
                online.remove(h.getName().toLowerCase());
            }
            h.online = false;
            h.form = null;
            logger.info(h.getName() + " left the game");
        }
    }

    // move: one block along x; look: the head turns; interact. Prints whether the event was cancelled.
    private void motion(String kind, Human h) {
        Location f = h.location;
        boolean look = kind.equals("look");
        Location to = new Location(f.getWorld(), f.getX() + (look ? 0 : 1), f.getY(), f.getZ(), (f.getYaw() + (look ? 90 : 0)) % 360, f.getPitch());
        Event e = kind.equals("interact") ? new PlayerInteractEvent(h) : new PlayerMoveEvent(h, f, to);
        plugins.callEvent(e);
        boolean cancelled = ((Cancellable) e).isCancelled();
        if (!cancelled && e instanceof PlayerMoveEvent) {
            h.location = to;
        }
        print("[" + kind + " " + h.getName() + "] ", cancelled ? "cancelled" : "allowed");
    }

    // The player types a line: a command (command event first) or chat.
    private void act(Human h, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(h, text);
            plugins.callEvent(e);
            if (!e.isCancelled()) {
                dispatchCommand(h, e.getMessage());
            }
        } else {
            AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(h, text);
            plugins.callEvent(e);
            if (!e.isCancelled()) {
                print("<" + h.getName() + "> ", ChatColor.stripColor(e.getMessage()));
            }
        }
    }

    private void tab(String who, String text) {
        CommandSender sender = who.equalsIgnoreCase("console") ? console : human(who);
        String[] w = text.replaceFirst("^/", "").split(" ", -1);
        // A command given without arguments completes its first argument.
        String[] args = w.length > 1 ? Arrays.copyOfRange(w, 1, w.length) : new String[] {""};
        Plugins.Cmd c = plugins.commands.get(w[0].toLowerCase());
        List<String> list = new ArrayList<>();
        if (c != null && c.plugin().isEnabled()) {
            try {
                list = c.plugin().onTabComplete(sender, c.command(), w[0], args);
            } catch (Throwable e) {
                logger.log(Level.SEVERE, "Exception completing '" + text + "' in " + c.plugin().getName(), e);
            }
            if (list == null) {
                String last = args[args.length - 1].toLowerCase();
                list = getOnlinePlayers().stream().map(Player::getName).filter(n -> n.toLowerCase().startsWith(last)).toList();
            }
        }
        print("[tab] ", String.join(", ", list));
    }

    private void form(Human h, int button) {
        if (!(h.form instanceof ModalForm f) || button < 1 || button > 2) {
            throw new IllegalArgumentException("no open form or no button " + button);
        }
        h.form = null;
        f.validResultHandler().accept(() -> button - 1);
    }

    // Runs due sync tasks every 50 ms for the given time.
    private void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        for (long left = millis; left > 0; left = end - System.currentTimeMillis()) {
            tasks.runDue();
            try {
                Thread.sleep(Math.min(50, left));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    boolean isOp(String name) { return ops.contains(name.toLowerCase()); }

    // Granted with "perm", else the plugin.yml default, else only for operators.
    boolean hasPermission(String name, String node) {
        String n = node.toLowerCase();
        synchronized (granted) {
            if (granted.getOrDefault(name.toLowerCase(), Set.of()).contains(n)) {
                return true;
            }
        }
        boolean op = isOp(name);
        String def = plugins.permissionDefaults.get(n);
        if (def == null) {
            return op;
        }
        return switch (def) {
            case "true" -> true;
            case "op" -> op;
            case "not op" -> !op;
            default -> false;
        };
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] w = line.replaceFirst("^/", "").split(" ");
        String label = w[0];
        String[] args = Arrays.copyOfRange(w, 1, w.length);
        String rest = String.join(" ", args);
        if (label.equalsIgnoreCase("kick") || label.equalsIgnoreCase("say")) {
            Player p = args.length > 0 ? getPlayer(args[0]) : null;
            if (!sender.hasPermission("minecraft.command." + label.toLowerCase())) {
                sender.sendMessage("You do not have permission.");
            } else if (label.equalsIgnoreCase("say")) {
                broadcastMessage("[Server] " + rest);
            } else if (p == null) {
                sender.sendMessage("Player not found.");
            } else {
                p.kickPlayer(args.length > 1 ? rest.substring(args[0].length() + 1) : "Kicked by an operator.");
            }
            return true;
        }
        Plugins.Cmd c = plugins.commands.get(label.toLowerCase());
        if (c == null || !c.plugin().isEnabled()) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        try {
            String usage = c.command().getUsage();
            if (!c.plugin().onCommand(sender, c.command(), label, args) && !usage.isEmpty()) {
                sender.sendMessage(usage.replace("<command>", label));
            }
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Exception executing '" + line + "' in " + c.plugin().getName(), e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    public PluginManager getPluginManager() { return plugins; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public BukkitScheduler getScheduler() { return tasks; }
    public Logger getLogger() { return logger; }
    public String getName() { return "StandIn"; }
    public String getVersion() { return "stand-in (MC: 1.20.4)"; }
    public boolean getOnlineMode() { return false; }
    public GameMode getDefaultGameMode() { return GameMode.SURVIVAL; }
    public Spigot spigot() { return components -> print("[broadcast] ", plain(components)); }

    public int broadcastMessage(String message) {
        print("[broadcast] ", ChatColor.stripColor(String.valueOf(message)));
        return getOnlinePlayers().size();
    }

    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (online) {
            return new ArrayList<>(online.values());
        }
    }

    public Player getPlayer(String name) {
        synchronized (online) {
            return online.get(name.toLowerCase());
        }
    }

    public Player getPlayer(UUID id) {
        return getOnlinePlayers().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player p = getPlayer(id);
        return p != null ? p : offline(id, seen.get(id));
    }

    public static void main(String[] args) throws IOException {
        PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Server server = new Server(stdout);
        System.setOut(tee(stdout, server.log));
        System.setErr(tee(new PrintStream(new FileOutputStream(FileDescriptor.err), true, StandardCharsets.UTF_8), server.log));
        server.loadPlugins();
        server.enablePlugins();
        server.logger.info("Done! Ready for console steps.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !server.stopped && (line = in.readLine()) != null; ) {
            server.step(line);
        }
        if (!server.stopped) {
            server.step("stop");
        }
        System.exit(0);
    }

    // Plugin code's own System.out and System.err go to the log file too.
    private static PrintStream tee(PrintStream a, PrintStream b) {
        return new PrintStream(new OutputStream() {
            public void write(int c) {
                a.write(c);
                b.write(c);
            }

            public void write(byte[] buf, int off, int len) {
                a.write(buf, off, len);
                b.write(buf, off, len);
            }

            public void flush() {
                a.flush();
                b.flush();
            }
        }, true, StandardCharsets.UTF_8);
    }
}
