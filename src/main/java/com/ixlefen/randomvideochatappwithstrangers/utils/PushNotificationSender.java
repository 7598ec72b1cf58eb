/*
 * Sends a push notification to the given users naming the caller, without waiting for the reply.
 */
package com.ixlefen.randomvideochatappwithstrangers.utils;

import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationType;

import java.util.List;

import app.listeners.PushEventCallback;

public class PushNotificationSender {

    // Tells the opponents by push that this user is calling them.
    public static void send(List<Integer> opponentsIds, String callerName) {
        // The SDK's list type, which the event takes as its user ids.
        StringifyArrayList<Integer> userIds = new StringifyArrayList<>();
        userIds.addAll(opponentsIds);

        QBEvent event = new QBEvent();
        event.setUserIds(userIds);
        event.setNotificationType(QBNotificationType.PUSH);
        event.setMessage(callerName + " is calling you");

        // Runs in the background; the outcome goes to PushEventCallback and the caller is not told
        // of it.
        QBPushNotifications.createEvent(event).performAsync(new PushEventCallback());
    }
}
