/*
 * Blocking one-shot HTTP helper: opens a connection, writes an optional UTF-8 body and reads the
 * whole reply back as text. It must run off Android's main thread, where network calls throw an
 * unchecked exception that this method does not catch.
 */
package com.zenvelio.livestream1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /** Sends body as JSON with the given method and returns the response body, "" on failure. An https url is sent over TLS. */
    public static String request(String url, String method, String body, boolean isSecure) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/json");
            // With a null body nothing is written, so the request carries no body, as for a plain
            // GET.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            StringBuilder response = new StringBuilder();
            // getInputStream throws IOException for a 4xx or 5xx status, so server error replies
            // also end in the empty-string result and their bodies are not read.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so a multi-line reply comes back joined,
                    // e.g. lines "{" and "}" become "{}".
                    response.append(line);
                }
            }
            return response.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
