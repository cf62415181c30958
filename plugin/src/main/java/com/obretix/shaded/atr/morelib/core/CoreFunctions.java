package com.obretix.shaded.atr.morelib.core;

import com.obretix.shaded.atr.morelib.core.command.CommandService;
import com.obretix.shaded.atr.morelib.core.discord.WebhookMessage;
import com.obretix.shaded.atr.morelib.core.functions.ServerSoftware;
import com.obretix.shaded.atr.morelib.core.file.JacksonHandler;
import com.obretix.shaded.atr.morelib.core.player.CorePlayer;
import com.obretix.shaded.atr.morelib.server.bungee.BungeeFunctions;
import com.obretix.shaded.atr.morelib.server.spigot.SpigotFunctions;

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
    private String prefix, pluginName;
    private boolean debugEnabled;
    private final String format = "[{0}] {1}";
    protected ServerSoftware software;
    private WebhookMessage webhookMessage;
    private CommandService commandService;
    private JacksonHandler fileHandler;
    private StrongTextEncryptor textHandler;
    private Object server;

    /**
     * @param logger - The logger of the plugin
     * @param prefix - The prefix of the plugin
     * @param pluginName - The name of the plugin
     * @param software - The software type (Spigot, BungeeCord, Velocity, etc.)
     * @param server - The server object (Server, ProxyServer, etc.)
     * @see ServerSoftware
     */
    public CoreFunctions(Logger logger, String prefix, String pluginName, ServerSoftware software, Object server) {
        this.logger = logger;
        this.prefix = prefix;
        this.pluginName = pluginName;
        this.debugEnabled = false;
        this.software = software;
        this.server = server;
        this.webhookMessage = new WebhookMessage(pluginName);
        this.commandService = new CommandService(software, server);
        this.fileHandler = new JacksonHandler();
        this.textHandler = new StrongTextEncryptor();
        this.textHandler.setPassword(pluginName);
    }

    /**
     * @return - {@code true} if debug is enabled
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * @param debugEnabled - {@code true} to enable debug
     */
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /**
     * Prints the message to the console using the logger
     *
     * @param message - The message to print
     */
    public void info(String message) {
        logger.info(MessageFormat.format(this.format, this.prefix, message));
    }

    /**
     * Prints debug message to console if debug is enabled
     *
     * @param message - The debug message to print
     */
    public void debug(String message) {
        if(this.debugEnabled) {
            logger.info(MessageFormat.format(this.format, this.prefix + "-debug", message));
        }
    }

    /**
     * Warning message
     * Prints the warning message to the console using the logger
     *
     * @param message - The warning message to print
     */
    public void warning(String message) {
        logger.warning(MessageFormat.format(this.format, this.prefix, message));
    }

    /**
     * Prints error message to console
     * Logged at warning level with an "-error" prefix
     *
     * @param message - The error message to print
     */
    public void error(String message) {
        logger.warning(MessageFormat.format(this.format, this.prefix + "-error", message));
    }

    /**
     * Returns the default path of the plugin folder
     *
     * @return - The default path of the plugin folder
     */
    public String getDefaultPath() {
        return System.getProperty("user.dir") + "/plugins/" + this.pluginName  + "/";
    }

    /**
     * Creates a report file and sends it to the webhook
     * @param sender - The sender of the command
     * @see CorePlayer
     */
    public void createReportFile(CorePlayer sender) {
        //Create report file as zip to reduce file size
        webhookMessage.sendMessageWithFileAsync(createReportFile(), sender.getName());
        sender.sendMessage("Your report file was send to the support team <3 \nPlease join the Discord support server to get support: https://support.example/discord");
    }

    /**
     * Creates a report file and returns the path to it
     * All files in the plugin folder and the latest server log are included in the zip file
     *
     * @return - The path to the report file as String
     */
    public String createReportFile() {
        String zipFile = "";

        try {
            zipFile = getDefaultPath() + "report.zip";
            List<String> sourceFiles = getPathList(getDefaultPath());
            sourceFiles.add(System.getProperty("user.dir") + "/logs/latest.log");

            //Remove existing zip file
            File zip = new File(zipFile);
            if(zip.exists()) zip.delete();

            byte[] buffer = new byte[1024];
            FileOutputStream fos = new FileOutputStream(zipFile);
            ZipOutputStream zos = new ZipOutputStream(fos);
            for (int i=0; i < sourceFiles.size(); i++) {
                File srcFile = new File(sourceFiles.get(i));

                //Skip missing files and the zip file itself
                if (!srcFile.exists() || sourceFiles.get(i).equalsIgnoreCase(zipFile)) {
                    continue;
                }

                //Skip MacOS .DS_STORE files
                if(srcFile.getName().equalsIgnoreCase(".DS_STORE")) {
                    continue;
                }

                FileInputStream fis = new FileInputStream(srcFile);
                String entry = new File(getDefaultPath()).toURI().relativize(srcFile.toURI()).getPath();
                zos.putNextEntry(new ZipEntry(entry.startsWith("/") ? srcFile.getName() : entry));
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }
                zos.closeEntry();
                fis.close();
            }
            zos.close();
        }
        catch (IOException e) {
            warning("Error creating zip file: " + e);
        }

        return zipFile;
    }

    /**
     * @return - The logger of the plugin
     */
    public Logger getLogger() {
        return logger;
    }

    /**
     * @param logger - The logger to set
     */
    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * @return - The prefix of the plugin
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * @param prefix - The prefix to set
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * @return - The name of the plugin
     */
    public String getPluginName() {
        return pluginName;
    }

    /**
     * @param pluginName - The name of the plugin
     */
    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    /**
     * @return - "[{0}] {1}"
     */
    public String getFormat() {
        return format;
    }

    /**
     * @return - The software type (Spigot, BungeeCord, Velocity, etc.)
     */
    public ServerSoftware getSoftware() {
        return software;
    }

    /**
     * @param software - The software type (Spigot, BungeeCord, Velocity, etc.) to set
     */
    public void setSoftware(ServerSoftware software) {
        this.software = software;
    }

    /**
     * Returns a list of all files in the directory and its subdirectories
     * Directories ending with "lib" are skipped
     *
     * @param mainPath - The path to the directory
     * @return - A list of all files in the directory and its subdirectories
     */
    private List<String> getPathList(String mainPath) {
        File directory = new File(mainPath);
        File[] fileList = directory.listFiles();
        List<String> pathList = new ArrayList<>();

        for(File file : fileList) {
            if (file.isFile()) {
                pathList.add(file.getPath());
            }
            if (file.isDirectory() && !file.getPath().endsWith("lib")) {
                pathList.addAll(getPathList(file.getAbsolutePath()));
            }
        }

        return pathList;
    }

    /**
     * @return - The webhook message
     */
    public WebhookMessage getWebhookMessage() {
        return webhookMessage;
    }

    /**
     * @param webhookMessage - The webhook message to set
     */
    public void setWebhookMessage(WebhookMessage webhookMessage) {
        this.webhookMessage = webhookMessage;
    }

    /**
     * @return - The command service
     * @see CommandService
     */
    public CommandService getCommandService() {
        return commandService;
    }

    /**
     * @param commandService - The command service to set
     * @see CommandService
     */
    public void setCommandService(CommandService commandService) {
        this.commandService = commandService;
    }

    /**
     * @return - The file handler (Jackson)
     * @see JacksonHandler
     */
    public JacksonHandler getFileHandler() {
        return fileHandler;
    }

    /**
     * @return - The text handler
     * @see StrongTextEncryptor
     */
    public StrongTextEncryptor getTextHandler() {
        return textHandler;
    }

    /**
     * @return - The UUIDs of all online players, or {@code null} on unsupported software
     */
    public List<UUID> getOnlinePlayerUUID(){
        switch (software) {
            case SPIGOT:
                return SpigotFunctions.getAllOnlinePlayersUUID();
            case BUNGEECORD:
                return BungeeFunctions.getOnlinePlayerUUIDs();
            default:
                return null;
        }
    }

    /**
     * @return - The nicknames of all online players, or {@code null} on unsupported software
     */
    public List<String> getOnlinePlayerNames() {
        switch (software) {
            case SPIGOT:
                return SpigotFunctions.getAllOnlinePlayersName();
            case BUNGEECORD:
                return BungeeFunctions.getOnlinePlayerNames();
            default:
                return null;
        }
    }

    /**
     * Reads the first token of the contents at the specified url
     * @param url - The url to read from
     * @return - The first token as string, or an empty string on failure
     */
    public String getValueFromUrl(String url) {
        String value = "";
        Scanner scanner = null;
        try {
            scanner = new Scanner(new URL(url).openStream(), "UTF-8");
            value = scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        debug("URL Value: " + value);
        return value;
    }

    /**
     * Returns a list of all items in the list to the correct context
     * @param list - The list to search
     * @param args - The arguments to search for via last index
     * @param withOnlinePlayers - {@code true} to include online players
     * @return - The outputs which matches the context last index arg
     */
    public List<String> returnContextList(List<String> list, String[] args, boolean withOnlinePlayers) {
        //Get the last index of the arguments
        int index = args.length - 1;
        List<String> matches = new ArrayList<String>();
        if (withOnlinePlayers && list != null) {
            list = new ArrayList<String>(list);
            list.addAll(getOnlinePlayerNames());
        }
        //Add the items in the list to the new list if they match the last index of the arguments
        if (list != null) {
            for (String s : list) {
                if (s.toLowerCase().contains(args[index].toLowerCase())) {
                    matches.add(s);
                }
            }
        }
        return matches;
    }
}
