/*
 * Maps a URL to a URL, name or path, and checks URLs.
 */
package app.download;

public interface UrlMapper {
    boolean checkUrl(String url, boolean addToCache);

    String mapName(String url);

    String mapPath(String url);

    String mapUrl(String url);
}
