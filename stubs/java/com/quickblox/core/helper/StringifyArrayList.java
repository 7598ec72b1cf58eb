// Stand-in for the QuickBlox SDK (in memory): a list that prints as its items joined with ",".
package com.quickblox.core.helper;

import java.util.ArrayList;

public class StringifyArrayList<T> extends ArrayList<T> {
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (T item : this) sb.append(sb.length() == 0 ? "" : ",").append(item);
        return sb.toString();
    }
}
