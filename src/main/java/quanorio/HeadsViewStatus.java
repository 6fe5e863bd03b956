/*
 * Holds one player's place while browsing heads: the category being viewed, the page number and an
 * optional search text. Each setter returns the same object, so a view can be built in one chain,
 * as in new HeadsViewStatus().setCurrentPage(1).setPlayer(...).setViewingCategory(...).
 */
package quanorio;

import java.util.UUID;

public class HeadsViewStatus {

    private UUID player;
    private HeadCategory viewingCategory;
    /**
     * Starts at 0 until set; no range check is made here, so any int is kept as given.
     */
    private int currentPage;
    /**
     * Stays null unless setQuery is called.
     */
    private String query;

    public HeadsViewStatus() {
    }

    public String getQuery() {
        return query;
    }

    public HeadsViewStatus setQuery(String query) {
        this.query = query;
        return this;
    }

    public UUID getPlayer() {
        return player;
    }

    public HeadsViewStatus setPlayer(UUID player) {
        this.player = player;
        return this;
    }

    public HeadCategory getViewingCategory() {
        return viewingCategory;
    }

    public HeadsViewStatus setViewingCategory(HeadCategory viewingCategory) {
        this.viewingCategory = viewingCategory;
        return this;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public HeadsViewStatus setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }
}
