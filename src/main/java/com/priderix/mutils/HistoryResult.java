/*
 * Wraps the newest-first download list handed to a HistoryListener.
 */
package com.priderix.mutils;

import java.util.List;

public class HistoryResult {
    public final List<History> history;

    public HistoryResult(List<History> history) {
        this.history = history;
    }
}
