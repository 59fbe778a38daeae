/*
 * Mutable row holder filled through setters. Duration can be set but has no getter, so only the
 * name, the link and the like flag are read back through methods.
 */
package centra.com.bhaiharjinderssrinagar;

/**
 * One row of the video table: the name, the bare YouTube video id, the duration and the like flag
 * ("liked" or "no").
 */
public class VideoClass {

    /**
     * The fields are package-private, so code in this package can also read duration directly.
     */
    String videoName, videoLink, duration, isLiked;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }
}
