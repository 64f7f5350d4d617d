/*
 * A process-wide holder for one shared list of AudioFile items. The instance is created lazily on
 * first getInstance, using double-checked locking on the class with a volatile field.
 */
package app.media.store;

import java.util.ArrayList;

import app.media.model.AudioFile;

public class AudioCache
{
    public static volatile AudioCache instance;
    /**
     * Public and mutable with no locking, so callers on different threads must coordinate their
     * own access.
     */
    public ArrayList<AudioFile> items = new ArrayList<>();
    public static AudioCache getInstance()
    {
        if(instance == null){
            synchronized (AudioCache.class){
                if(instance == null){
                    instance = new AudioCache();
                }
            }
        }
        return instance;
    }
    public int size()
    {
        // Tolerates items being replaced with null, reporting 0 instead of throwing.
        if(items == null)
            return 0;
        return items.size();
    }
}
