// Stand-in for the QuickBlox SDK (in memory): a signaling channel of the chat connection.
package com.quickblox.chat;

public interface QBSignaling {
}
