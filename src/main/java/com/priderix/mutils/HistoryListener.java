/*
 * Receives the stored downloads; ApiManager calls it on a worker thread.
 */
package com.priderix.mutils;

public interface HistoryListener {
    void getHistorySuccess(HistoryResult historyResult);
}
