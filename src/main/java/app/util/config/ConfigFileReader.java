/*
 * Reads named asset files through AssetReader, using the application context taken from
 * ConfigApplication when the reader is built.
 */
package app.util.config;

import android.content.Context;

import app.config.ConfigApplication;
import app.util.AssetReader;

import java.io.IOException;

public class ConfigFileReader {

    public Context context;

    public ConfigFileReader() {
        // ConfigApplication.getInstance must be non-null here, which holds once its onCreate has
        // run.
        context = ConfigApplication.getInstance().getApplicationContext();
    }

    public String readConfigFile(String name) throws IOException {
        return AssetReader.readAsset(name, context);
    }
}
