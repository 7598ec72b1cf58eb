// Stand-in for the QuickBlox SDK (in memory): a request to the server, answered on the main looper.
package com.quickblox.core.server;

import com.quickblox.core.QBEntityCallback;

public interface Performer<T> {
    void performAsync(QBEntityCallback<T> callback);
}
