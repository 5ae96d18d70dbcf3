package g1;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.wordsearch.world.R;

import java.util.HashMap;

/**
 * The sounds of the puzzle, loaded once; key 5 is the sound of a found word.
 */
public class SoundPlayer {
    public static AudioManager audioManager;
    public static SoundPool soundPool;
    public static HashMap<Integer, Integer> soundIds;

    public static void load(Context context) {
        if (soundPool != null) {
            return;
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        soundPool = new SoundPool.Builder().build();
        soundIds = new HashMap<>();
        soundIds.put(5, soundPool.load(context, R.raw.encontrada, 1));
    }
}
