/*
 * Volley request that builds a multipart/form-data body by hand. Each getParams entry becomes a
 * text part, and each getByteData entry a file part with name, filename and content type. Parts
 * are separated by a per-request boundary and closed by the terminating one. Subclasses supply the
 * data by overriding getParams and getByteData; the raw response is handed to the listener with
 * its cache headers.
 */
package com.zenvelio.livestream1.Classes;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A POST of text fields (getParams) and files (getByteData) as multipart/form-data; delivers the raw response. */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    /**
     * Fixed once per request and shared by the content-type header and the body; it must not occur
     * inside any part's content.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Text parts go first, then file parts, each in the map's iteration order.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Example: param name=Ann with boundary B writes "--B", CRLF,
                    // "Content-Disposition: form-data; name=\"name\"", a blank line, then "Ann"
                    // and CRLF.
                    write(bos, "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                            + entry.getValue() + "\r\n");
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    write(bos, "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.getFileName() + "\"\r\n"
                            + "Content-Type: " + part.getType() + "\r\n\r\n");
                    // File bytes are written raw, unencoded, between the part headers and a
                    // closing CRLF.
                    bos.write(part.getContent());
                    write(bos, "\r\n");
                }
            }
            // The closing delimiter "--B--" is written even when there are no parts.
            write(bos, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // On an IOException, the bytes written so far are still returned as the body.
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        bos.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Default: no file parts, so only text fields are sent.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // No parsing: the network response itself is the result.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        /**
         * Every file part is declared image/png whatever its content.
         */
        private final String type = "image/png";

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
