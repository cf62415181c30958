/*
 * Bundles the per-plugin services a platform plugin uses: prefixed logging, the plugin folder
 * path, a support report archive sent through a webhook, command handling, Jackson file loading
 * and a text encryptor keyed by the plugin name. Calls that depend on the platform switch on the
 * stored ServerSoftware and forward to the Spigot, BungeeCord or Velocity helpers. The Velocity
 * branches also pass the stored server object. software must be set before any of those calls,
 * because a switch on a null enum throws.
 */
package com.obretix.shaded.atr.morelib.core.functions;

import com.obretix.shaded.atr.morelib.core.command.CommandService;
import com.obretix.shaded.atr.morelib.core.discord.WebhookMessage;
import com.obretix.shaded.atr.morelib.core.file.JacksonHandler;
import com.obretix.shaded.atr.morelib.core.player.CorePlayer;
import com.obretix.shaded.atr.morelib.server.bungee.BungeeFunctions;
import com.obretix.shaded.atr.morelib.server.spigot.SpigotFunctions;
import com.obretix.shaded.atr.morelib.server.velocity.VelocityFunctions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jasypt.util.text.StrongTextEncryptor;

public class CoreFunctions {
    private Logger logger;
    private String prefix;
    private String pluginName;
    private boolean debugEnabled;
    /**
     * MessageFormat pattern in which the first argument fills the bracket and the second is the
     * message, so prefix MyPlugin with message Loaded gives [MyPlugin] Loaded.
     */
    private final String format = "[{0}] {1}";
    protected ServerSoftware software;
    private WebhookMessage webhookMessage;
    private CommandService commandService;
    private JacksonHandler fileHandler;
    private StrongTextEncryptor textHandler;

    private Object server;

    public CoreFunctions(Logger logger, String prefix, String pluginName, ServerSoftware software, Object server) {
        this.logger = logger;
        this.prefix = prefix;
        this.pluginName = pluginName;
        this.debugEnabled = false;
        this.software = software;
        this.server = server;
        this.webhookMessage = new WebhookMessage(pluginName);
        // software and server are assigned above because the command service receives both here.
        this.commandService = new CommandService(software, server);
        this.fileHandler = new JacksonHandler();
        this.textHandler = new StrongTextEncryptor();
        // The password is the plugin name, so text it encrypts can be decrypted by an encryptor
        // set up with the same name.
        this.textHandler.setPassword(pluginName);
    }

    public Object getServer() {
        return server;
    }

    public void setServer(Object server) {
        this.server = server;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void info(String message) {
        logger.info(MessageFormat.format(format, prefix, message));
    }

    public void debug(String message) {
        // Debug lines are logged at info level with a -debug label, as in [MyPlugin-debug] text,
        // and are dropped unless setDebugEnabled turned debug on.
        if (this.debugEnabled)
            logger.info(MessageFormat.format(format, prefix + "-debug", message));
    }

    public void warning(String message) {
        logger.warning(MessageFormat.format(format, prefix, message));
    }

    public void error(String message) {
        // Errors are logged at warning level, and only the -error label sets them apart from
        // warnings.
        logger.warning(MessageFormat.format(format, prefix + "-error", message));
    }

    public String getDefaultPath() {
        // Built from the process working directory with a trailing slash, so plugin Foo under /srv
        // gives /srv/plugins/Foo/.
        return System.getProperty("user.dir") + "/plugins/" + this.pluginName + "/";
    }

    public void createReportFile(CorePlayer sender) {
        // The archive is built synchronously, and then its path and the sender's name go to the
        // webhook for an asynchronous upload. The chat reply does not wait for that upload.
        this.webhookMessage.sendMessageWithFileAsync(createReportFile(), sender.getName());
        sender.sendMessage("Your report file was send to the support team <3 \nPlease join the Discord support server to get support: https://support.example/discord");
    }

    public String createReportFile() {
        String zipFile = "";

        try {
            // The archive sits inside the plugin folder itself, so the listing taken next can
            // still contain an older report.zip, which the loop skips by path.
            zipFile = getDefaultPath() + "report.zip";

            List<String> sourceFiles = getPathList(getDefaultPath());
            sourceFiles.add(System.getProperty("user.dir") + "/logs/latest.log");
            File zip = new File(zipFile);
            if (zip.exists())
                zip.delete();

            byte[] buffer = new byte[1024];
            FileOutputStream fos = new FileOutputStream(zipFile);
            ZipOutputStream zos = new ZipOutputStream(fos);

            for (int i = 0; i < sourceFiles.size(); i++) {
                File srcFile = new File(sourceFiles.get(i));
                // Skips files that do not exist, the archive being written and .DS_Store files.
                // The last two are compared case-insensitively.
                if (!srcFile.exists() || sourceFiles.get(i).equalsIgnoreCase(zipFile) || srcFile.getName().equalsIgnoreCase(".DS_STORE"))
                    continue;
                FileInputStream fis = new FileInputStream(srcFile);
                // Entries are named by their path inside the plugin folder, so same-named files in
                // subfolders stay apart; latest.log, outside it, keeps its bare name.
                String entry = new File(getDefaultPath()).toURI().relativize(srcFile.toURI()).getPath();
                // URI.relativize returns the file's own URI when the file is not under the plugin
                // folder, which leaves an absolute path starting with a slash. Under
                // /srv/plugins/Foo/, the file /srv/plugins/Foo/data/a.yml becomes the entry
                // data/a.yml.
                zos.putNextEntry(new ZipEntry(entry.startsWith("/") ? srcFile.getName() : entry));
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }

                zos.closeEntry();
                fis.close();
            }

            zos.close();
        } catch (IOException e) {
            // The warning is logged and the path is still returned, so the caller may receive a
            // missing or incomplete archive.
            warning("Error creating zip file: " + e);
        }

        return zipFile;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getFormat() {
        return format;
    }

    public ServerSoftware getSoftware() {
        return software;
    }

    public void setSoftware(ServerSoftware software) {
        this.software = software;
    }

    // Collects all files below mainPath recursively, skipping directories ending in "lib"
    private List<String> getPathList(String mainPath) {
        File directory = new File(mainPath);
        File[] fileList = directory.listFiles();
        List<String> pathList = new ArrayList<>();

        for (File file : fileList) {
            if (file.isFile()) {
                pathList.add(file.getPath());
            }
            // This is a plain suffix match on the path string, so folders such as mylib are
            // skipped along with lib.
            if (file.isDirectory() && !file.getPath().endsWith("lib")) {
                pathList.addAll(getPathList(file.getAbsolutePath()));
            }
        }

        return pathList;
    }

    public WebhookMessage getWebhookMessage() {
        return webhookMessage;
    }

    public void setWebhookMessage(WebhookMessage webhookMessage) {
        this.webhookMessage = webhookMessage;
    }

    public CommandService getCommandService() {
        return commandService;
    }

    public void setCommandService(CommandService commandService) {
        this.commandService = commandService;
    }

    public JacksonHandler getFileHandler() {
        return fileHandler;
    }

    public StrongTextEncryptor getTextHandler() {
        return textHandler;
    }

    public List<UUID> getOnlinePlayerUUID() {
        // Returns null for any platform other than Spigot, BungeeCord and Velocity.
        switch (software) {
            case SPIGOT -> {
                return SpigotFunctions.getAllOnlinePlayersUUID();
            }
            case BUNGEECORD -> {
                return BungeeFunctions.getOnlinePlayerUUIDs();
            }
            case VELOCITY -> {
                return VelocityFunctions.getOnlinePlayerUUIDs(server);
            }
        }
        return null;
    }

    public List<String> getOnlinePlayerNames() {
        switch (software) {
            case SPIGOT -> {
                return SpigotFunctions.getAllOnlinePlayersName();
            }
            case BUNGEECORD -> {
                return BungeeFunctions.getOnlinePlayerNames();
            }
            case VELOCITY -> {
                return VelocityFunctions.getOnlinePlayerNames(server);
            }
        }
        return null;
    }

    public String getValueFromUrl(String url) {
        String value = "";
        Scanner scanner = null;
        try {
            scanner = new Scanner(new URL(url).openStream(), "UTF-8");
            // Only the first whitespace-separated token is kept, so a body of 1.4.2 release gives
            // 1.4.2. An empty body gives an empty string, and so does an I/O error after its stack
            // trace is printed.
            value = scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (scanner != null)
                scanner.close();
        }
        debug("URL Value: " + value);
        return value;
    }

    /**
     * Filters completion candidates against the last argument by case-insensitive substring, so
     * candidates Reload and reset with args [give, RE] both match. args must be non-empty, since
     * the index is its length minus one.
     */
    public List<String> returnContextList(List<String> list, String[] args, boolean withOnlinePlayers) {
        int index = args.length - 1;
        List<String> matches = new ArrayList<>();
        if (withOnlinePlayers && list != null) {
            // The list is copied before the online names are added, so the caller's list is left
            // unchanged. A null list stays null and yields no matches.
            list = new ArrayList<>(list);
            list.addAll(getOnlinePlayerNames());
        }
        if (list != null) {
            for (String s : list) {
                if (s.toLowerCase().contains(args[index].toLowerCase()))
                    matches.add(s);
            }
        }
        return matches;
    }

    public String parsePAPI(String message, String playerName) {
        // Placeholders are resolved only on Spigot, through the Spigot helper with playerName.
        // Every other platform gets the message back unchanged.
        switch (software) {
            case SPIGOT -> {
                return SpigotFunctions.parsePAPIValues(message, playerName);
            }
        }
        return message;
    }
}
