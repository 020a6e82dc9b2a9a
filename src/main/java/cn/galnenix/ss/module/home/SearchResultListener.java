/*
 * Callback pair for search results: a total count with its query, then completion.
 */
package cn.galnenix.ss.module.home;

public interface SearchResultListener {

    void onResult(int totalCount,String query);

    void onFinished();
}
