// Stand-in for the QuickBlox SDK (in memory): paging of a user request (all users are answered in one page).
package com.quickblox.core.request;

public class QBPagedRequestBuilder {
}
