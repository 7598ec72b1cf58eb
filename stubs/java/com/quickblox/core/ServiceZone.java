// Stand-in for the QuickBlox SDK (in memory): the server zone named in QBSettings.
package com.quickblox.core;

public enum ServiceZone { PRODUCTION }
