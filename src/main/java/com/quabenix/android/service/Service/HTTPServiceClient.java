/*
 * Performs one blocking HTTP GET or POST through HttpURLConnection and returns an HTTPResponse
 * rather than throwing exceptions. Each stage (writing the body, connecting, reading) sets the
 * error level when it fails, and exceptions end in one outer catch. The level left at that point
 * tells the caller which stage failed; Success is set only after the whole body was read.
 */
package com.quabenix.android.service.Service;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;

public class HTTPServiceClient extends ServiceClient {
    private static final String LOG_TAG = "HTTPServiceClient";
    private static final String API_CHARSET = "UTF-8";
    private static final int BUFFER_SIZE = 4096;
    /**
     * 15 * 1000 ms, i.e. 15 seconds for each timeout.
     */
    private static final Integer DEFAULT_CONNECTION_TIMEOUT = 15 * 1000;
    private static final Integer DEFAULT_READ_TIMEOUT = 15 * 1000;

    private Integer _connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
    private Integer _readTimeout = DEFAULT_READ_TIMEOUT;

    public HTTPServiceClient(Responder responder) {
        super(responder);
    }

    /**
     * Timeouts in Milliseconds
     */

    public void setConnectionTimeout(Integer timeout) {
        _connectionTimeout = timeout;
    }

    public void setReadTimeout(Integer timeout) {
        _readTimeout = timeout;
    }


    /**
     * Takes an HTTPRequest and returns the response.
     */
    @Override
    protected HTTPResponse syncCall(HTTPRequest req) {
        HTTPResponse.ErrorLevel errorLevel = HTTPResponse.ErrorLevel.Unknown;
        StringBuilder content = new StringBuilder();
        // Stays -1 when the failure happens before a status is read.
        Integer code = -1;
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) req.getUri().toURL().openConnection();
            conn.setConnectTimeout(_connectionTimeout);
            conn.setReadTimeout(_readTimeout);
            conn.setDoInput(true);

            // The method and doOutput must be set before getOutputStream, which opens the
            // connection.
            if (req.isPost()) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                try {
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, API_CHARSET));
                    writer.write(req.getPostBody());
                    writer.flush();
                    writer.close();
                } catch (IOException ioe) {
                    errorLevel = HTTPResponse.ErrorLevel.OutputError;
                    Log.e(LOG_TAG, "output error " + ioe);
                    // Rethrown so that OutputError is reported, as ReadError is below.
                    throw ioe;
                }
                finally {
                    os.close();
                }
            }

            try {
                // For a POST the connection is already open, so this has no effect. A failure here
                // is only logged, and if getResponseCode then fails the level stays
                // ConnectionError.
                conn.connect();
            } catch (Exception e) {
                errorLevel = HTTPResponse.ErrorLevel.ConnectionError;
                Log.e(LOG_TAG, "connection error " + e);
            }

            code = conn.getResponseCode();
            // For a status of 400 or more getInputStream throws outside the inner try, so the
            // outer catch keeps the earlier level, which is Unknown unless connecting failed.
            InputStream is = conn.getInputStream();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, API_CHARSET));
                char[] buffer = new char[BUFFER_SIZE];
                int readBytes = reader.read(buffer);
                // read returns -1 at end of stream, which ends the loop; chunks of up to 4096
                // chars are appended.
                while (readBytes > 0) {
                    content.append(buffer, 0, readBytes);
                    readBytes = reader.read(buffer);
                }
                reader.close();
            } catch (IOException ioe) {
                errorLevel = HTTPResponse.ErrorLevel.ReadError;
                Log.e(LOG_TAG, "read error");
                throw ioe;
            } finally {
                is.close();
            }
            errorLevel = HTTPResponse.ErrorLevel.Success;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception while making HTTP request: " + e.getClass() + ": " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }
        // On failure content holds whatever was read before it, often nothing.
        return new HTTPResponse(errorLevel, req.getUri(), code, content.toString());
    }
}
