// Stand-in for the QuickBlox SDK (in memory): a push event sent to users.
package com.quickblox.messages.model;

import com.quickblox.core.helper.StringifyArrayList;

public class QBEvent {
    private StringifyArrayList<Integer> userIds = new StringifyArrayList<>();
    private String message;
    private QBNotificationType notificationType;

    public void setUserIds(StringifyArrayList<Integer> userIds) { this.userIds = userIds; }

    public StringifyArrayList<Integer> getUserIds() { return userIds; }

    public void setMessage(String message) { this.message = message; }

    public String getMessage() { return message; }

    public void setNotificationType(QBNotificationType notificationType) { this.notificationType = notificationType; }
}
