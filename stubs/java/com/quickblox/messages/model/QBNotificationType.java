// Stand-in for the QuickBlox SDK (in memory): the kind of a push event.
package com.quickblox.messages.model;

public enum QBNotificationType { PUSH }
