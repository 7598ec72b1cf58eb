/*
 * Reads a file from the app's assets as UTF-8 text and returns its contents as one string.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {

    public static String readAsset(String assetFileNameWithExtension, Context context) throws IOException {
        AssetManager assetManager = context.getAssets();
        BufferedReader reader;
        StringBuilder buf = new StringBuilder();
        // Throws IOException when no asset of that name exists.
        InputStream inputStream = assetManager.open(assetFileNameWithExtension);
        reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        String line;
        // Lines are joined without their line breaks, so lines "{", "  x", "}" come back as "{
        // x}"; this suits JSON, where the breaks are only whitespace.
        while ((line = reader.readLine()) != null) {
            buf.append(line);
        }
        reader.close();
        return buf.toString();
    }
}
