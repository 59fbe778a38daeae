/*
 * Immutable pair of image URLs fixed at construction and stored exactly as given, with no null or
 * format check.
 */
package centra.com.bhaiharjinderssrinagar.live_kirtan;

/**
 * A live kirtan item, as far as its notification images go.
 */
public class MediaItem {

    private String thumbnailUrl, artworkUrl;

    public MediaItem(String thumbnailUrl, String artworkUrl) {
        this.thumbnailUrl = thumbnailUrl;
        this.artworkUrl = artworkUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }
}
