/*
 * Caption and path of an attached media item, implemented by ArticlePicture.
 */
package ir.ac.fenvoro.uupr.models.data;

public interface Media {
    String getCaption();
    String getPath();
}
