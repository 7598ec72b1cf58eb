// Stand-in for the QuickBlox SDK and its push server, kept in memory: keeps each push event for the users it is sent to.
package com.quickblox.messages;

import com.quickblox.core.server.Performer;
import com.quickblox.core.server.QBServerState;
import com.quickblox.messages.model.QBEvent;

import java.util.ArrayList;
import java.util.List;

public class QBPushNotifications {
    public static Performer<QBEvent> createEvent(QBEvent event) {
        List<Integer> ids = new ArrayList<>(event.getUserIds());
        return QBServerState.request(() -> {
            for (Integer id : ids) QBServerState.events.computeIfAbsent(id, k -> new ArrayList<>()).add(event);
            return event;
        });
    }

    /** The server's inbox of that user. */
    public static List<QBEvent> getEventsFor(int userId) {
        return new ArrayList<>(QBServerState.events.getOrDefault(userId, new ArrayList<>()));
    }
}
