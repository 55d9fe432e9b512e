/*
 * Copies the body of an HTTP response into a local file in one blocking call, reading chunks of up
 * to 1 MiB. Every error is printed and swallowed, so the caller gets no signal of failure.
 */
package com.sd.vaishaligroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
    private static final int  MEGABYTE = 1048576;

    /**
     * directory is used as the output file path itself, not as a folder to which a name is added.
     */
    public static void downloadFile(String fileUrl, File directory) {
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            fileOutputStream = new FileOutputStream(directory);
            int totalSize = urlConnection.getContentLength();
            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at end of stream, which ends the loop; each chunk is written with
            // its actual length.
            while((bufferLength = inputStream.read(buffer))>0 ){

                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            } finally {
                // Nested finally blocks let the input stream close and the connection disconnect
                // even if closing an earlier resource throws.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } finally {
                        urlConnection.disconnect();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
