package app.sound;

/**
 * One reminder sound in a sound list: its shown title and the uri stored when it is chosen.
 */
public class SoundItem {
    public final String title;
    public final String uri;

    public SoundItem(String title, String uri) {
        this.title = title;
        this.uri = uri;
    }
}
