/*
 * Fetches a URL over an HttpURLConnection with its default GET request, reads the whole body as
 * text and parses it into a JSONObject. Failures are only logged. An unreachable server or an
 * unparsable body both end in an empty JSONObject rather than null or a thrown exception, so
 * callers must cope with missing keys. The shorturl field gives callers a base address to build
 * request URLs from.
 */
package com.sd.vaishaligroup;

import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import newtech.payment.AppController;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    /**
     * Read from AppController.value2() each time a parser instance is constructed.
     */
    public  String shorturl=AppController.value2();

    public JSONObject getJSONFromUrl(String url) {
        Log.d(url,url);
        InputStream is = null;
        String result = "";
        JSONObject jArray = null;
        HttpURLConnection httpURLConnection=null;
        try {
            URL url1=new URL(url);
            httpURLConnection=(HttpURLConnection) url1.openConnection();
             // An IOException from opening or reading the connection leaves is null, and the
             // reader below then fails.
             is=httpURLConnection.getInputStream();

        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch(ClientProtocolException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        /*******Convert response into string********/
        try{
            // The body is decoded as UTF-8. Lines are joined back with "\n".
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"),8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();
        }catch(Exception e){
            Log.e("Buffer Error", "Error converting result "+e.toString());
        }finally{
            // Runs on every path, so the stream and connection are released even when reading
            // fails; a null stream is skipped.
            try{ if(is!=null) is.close(); }catch(IOException e){ }
            if(httpURLConnection!=null) httpURLConnection.disconnect();
        }
        /*****Try to parse the string to a JSON object*******/
       try{
            // An empty result, as after a failed connection, fails parsing here.
            jArray = new JSONObject(result);
        }catch(JSONException e){
            Log.e("JSON Parser", "Error parsing data "+ e.toString());
            // Falls back to an empty object, so the method never returns null.
            jArray = new JSONObject();

        }
        return jArray;
    }


}
