package com.obretix.shaded.atr.morelib.core.discord;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WebhookMessage {
    private String application;
    private final String webhookUrl = "https://discord.com/api/webhooks/<WEBHOOK_ID>/<WEBHOOK_TOKEN>";

    public WebhookMessage(String application) {
        this.application = application;
    }

    public void sendMessageWithFileAsync(String zipFilePath, String user) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sendMessageWithFile(zipFilePath, user);
            }
        });
        thread.start();
    }

    private void sendMessageWithFile(String zipFilePath, String user) {
        String textMessage = getContextMessage(user);
        OkHttpClient client = new OkHttpClient();

        File zipFile = new File(zipFilePath);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("content", textMessage)
                .addFormDataPart("file", zipFile.getName(), RequestBody.create(MediaType.parse("application/zip"), zipFile))
                .build();

        Request request = new Request.Builder()
                .url(webhookUrl)
                .post(requestBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getContextMessage(String name) {
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");
        LocalDateTime now = LocalDateTime.now();
        return String.format("**Application:** %1s  |  **User:** %2s  |  **Date:** %3s", application, name, dtf.format(now));
    }

    /**
     * @return - The application name
     */
    public String getApplication() {
        return application;
    }

    /**
     * @param application - The application name to set
     */
    public void setApplication(String application) {
        this.application = application;
    }
}
