// Stand-in for the QuickBlox SDK (in memory): the signaling of one incoming call; the server keeps the call it carries.
package com.quickblox.chat;

public class QBWebRTCSignaling implements QBSignaling {
}
