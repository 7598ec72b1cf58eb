/*
 * Reads the QuickBlox config asset and maps its JSON onto QbConfigs with Gson.
 */
package app.util.config;

import com.google.gson.Gson;

import com.ixlefen.randomvideochatappwithstrangers.my.models.QbConfigs;

import java.io.IOException;

public class QbConfigParser {

    public static QbConfigs parseConfig(String fileName) throws IOException {
        ConfigFileReader reader = new ConfigFileReader();
        String jsonConfig = reader.readConfigFile(fileName);
        return new Gson().fromJson(jsonConfig, QbConfigs.class);
    }

    public static QbConfigs parseConfigSafely(String fileName) {
        try {
            return parseConfig(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            // ConfigApplication stores this null in qbConfigs, which skips QuickBlox setup and
            // makes SplashActivity report not logged in.
            return null;
        }
    }
}
