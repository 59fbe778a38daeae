/*
 * Plain holder filled field by field through setters and read back through getters. All four
 * values are strings, and the tests use "liked"/"no" for the like flag and "yes"/"no" for the
 * download flag.
 */
package centra.com.bhaiharjinderssrinagar;

/**
 * One row of the shabad (audio) table.
 */
public class ShabadClass {

    String fileName, fileUrl, isLiked, isDownloaded;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getIsDownloaded() {
        return isDownloaded;
    }

    public void setIsDownloaded(String isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
}
