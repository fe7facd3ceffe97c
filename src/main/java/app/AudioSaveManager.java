/*
 * Static holder for the game's sound and for a small text save file. initAudio builds a sound pool
 * and a looping menu player once, taking the music volume from MainActivity.lastMusicVolume.
 * playSound and pauseSound drive effectPool by sound name, and resetSounds releases that pool. The
 * save file holds one "Key: value" line per key in private internal storage: reads scan the lines,
 * and every update rewrites the whole file. The typed getters call repairSaveFile once when a
 * value is missing, and repairSaveFile rebuilds the file from the parallel saveKeys and saveValues
 * lists.
 */
package app;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mibevel.specialops.MainActivity;
import com.mibevel.specialops.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class AudioSaveManager {
    /**
     * Replaced with a new VolumeFadeHandler on the main looper on every initAudio call.
     */
    public static Handler fadeHandler;
    public static SoundPool soundPool;
    public static SoundPool effectPool;
    public static MediaPlayer menuMusic;
    /**
     * Applied to the menu player before each start and stop, so a change takes effect on the next
     * playMenuMusic.
     */
    public static float musicVolume;
    public static float effectVolume;
    /**
     * SoundPool sound IDs that playSound passes to effectPool.play. Each is picked by its sound
     * name in the switch.
     */
    public static int shotgunSoundId;
    public static int assaultSoundId;
    public static int pistolSoundId;
    public static int assaultBurstSoundId;
    public static int medicGunSoundId;
    public static int grenadeSoundId;
    public static int explosionSoundId;
    public static int engineerRepairSoundId;
    public static int healingAuraSoundId;
    public static int beepingSoundId;
    public static int shieldHitSoundId;
    public static int sniperSoundId;
    public static int submachineSoundId;
    public static int cloakSoundId;

    /**
     * Stream IDs returned by effectPool.play for the two looping sounds. They only mean something
     * while the matching flag below is true.
     */
    public static int healingAuraStreamId;
    public static int sentryStreamId;
    public static boolean healingAuraPlaying;
    public static boolean sentryPlaying;
    /**
     * Parallel lists: saveValues.get(i) is the default value for saveKeys.get(i). repairSaveFile
     * relies on both having the same order and length.
     */
    public static ArrayList<String> saveKeys;
    public static ArrayList<String> saveValues;
    public static boolean menuMusicPlaying = false;
    public static long fadeStartTime = 0;

    public static void initAudio(Context context) {
        // Only the first call, or a call after releasePlayers has nulled menuMusic, builds the
        // pool and player. Later calls keep the current volume and playing state.
        if (menuMusic == null) {
           AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

           // Up to 10 streams at once. Effects are played through effectPool, not through this
           // pool.
           soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(10)
                    .build();

           // A negative stored volume means none has been set yet. Full volume 1.0 is used and
           // written back, so a later rebuild reuses it.
           if(MainActivity.lastMusicVolume >= 0) {
               musicVolume = MainActivity.lastMusicVolume;
           } else {
               musicVolume = 1.0F;
               MainActivity.lastMusicVolume = 1.0F;
           }
           // MediaPlayer.create returns a player that is already prepared, so playMenuMusic can
           // start it without a prepare call.
           menuMusic = MediaPlayer.create(context, R.raw.menu);
           menuMusic.setVolume(musicVolume, musicVolume);
           menuMusic.setLooping(true);
           menuMusicPlaying = false;
        }
        fadeHandler = new VolumeFadeHandler(Looper.getMainLooper());
    }

    public static void playSound(String soundName) {
        // One-shot effects play with loop 0 at rate 1.0 and priority 0, apart from medic_gun and
        // sentry_moving, which use priority 100. An unknown name is only logged.
        switch(soundName) {
            case "shotgun":
                effectPool.play(shotgunSoundId, effectVolume, effectVolume, 0, 0, 1.0F);
                break;
            case "assault_automatic":
                effectPool.play(assaultSoundId, effectVolume, effectVolume, 0, 0, 1.0F);
                break;
            case "assault_burst":
                effectPool.play(assaultBurstSoundId, effectVolume, effectVolume, 0, 0, 1.0F);
                break;
            case "engineer_repair":
                effectPool.play(engineerRepairSoundId, effectVolume, effectVolume, 0, 0, 1.0F);
                break;
            case "grenade_launcher":
                effectPool.play(grenadeSoundId, effectVolume, effectVolume, 0, 0, 1.0F);
                break;
            case "healing_aura":
                // The looping stream (loop -1) is started only once. Later calls resume the stored
                // stream instead of stacking new ones, so play, pauseSound, play continues the
                // same stream.
                if(!healingAuraPlaying) {
                    healingAuraStreamId = effectPool.play(healingAuraSoundId, effectVolume, effectVolume, 0, -1, 1.0F);
                    healingAuraPlaying = true;
                }
                effectPool.resume(healingAuraStreamId);
                break;
            case "medic_gun":
                // When the pool's streams are full, SoundPool stops the lowest-priority stream
                // first, so priority 100 keeps this sound ahead of the priority 0 effects.
                effectPool.play(medicGunSoundId, effectVolume, effectVolume, 100, 0, 1.0F);
                break;
            case "beeping":
                effectPool.play(beepingSoundId, effectVolume, effectVolume, 0, 0, 1.0F);
                break;
            case "sentry_moving":
                if(!sentryPlaying) {
                    sentryPlaying = true;
                    // No dedicated sound ID is kept for the sentry
                    sentryStreamId = effectPool.play(0, effectVolume, effectVolume, 100, -1, 1.0F);
                }
                effectPool.resume(sentryStreamId);
                break;
            case "shield_hit":
                effectPool.play(shieldHitSoundId, effectVolume, effectVolume, 0, 0, 1.0F);
                break;
            case "sniper":
                effectPool.play(sniperSoundId, effectVolume, effectVolume, 0, 0, 1.0F);
                break;
            case "submachine":
                effectPool.play(submachineSoundId, effectVolume, effectVolume, 0, 0, 1.0F);
                break;
            case "pistol":
                effectPool.play(pistolSoundId, effectVolume, effectVolume, 0, 0, 1.0F);
                break;
            case "explosion":
                effectPool.play(explosionSoundId, effectVolume, effectVolume, 0, 0, 1.0F);
                break;
            case "cloak":
                effectPool.play(cloakSoundId, effectVolume, effectVolume, 0, 0, 1.0F);
                break;
            default:
                Log.e("InvalidSound", "Invalid Sound ID Has Been Used");
                break;
        }
    }

    /**
     * Only the two looping sounds can be paused. The pause is skipped while the flag is false,
     * because no stream ID has been stored yet.
     */
    public static void pauseSound(String soundName) {
        switch (soundName) {
            case "healing_aura":
                if(healingAuraPlaying) {
                    effectPool.pause(healingAuraStreamId);
                }
                break;
            case "sentry_moving":
                if(sentryPlaying) {
                    effectPool.pause(sentryStreamId);
                }
                break;
            default:
                System.out.println("--------Not a valid sound name-------------");
                Log.e("InvalidSound", "Invalid Sound ID Has Been Used");
                break;
        }
    }

    /**
     * Clearing the flags makes the next playSound start fresh looping streams instead of resuming
     * IDs from the released pool. effectPool must be assigned again before playSound or pauseSound
     * is called.
     */
    public static void resetSounds() {
        healingAuraPlaying = false;
        sentryPlaying = false;
        if (effectPool != null) {
            effectPool.release();
            effectPool = null;
        }
    }

    public static void playMenuMusic() {
        if (menuMusic != null) {
            menuMusic.setVolume(musicVolume, musicVolume);
            menuMusic.start();
            menuMusicPlaying = true;
        }
    }

    /**
     * After MediaPlayer.stop, the player must be prepared again before start can play it, so it is
     * prepared here.
     */
    public static void stopMenuMusic() {
        if (menuMusic != null) {
            menuMusic.setVolume(musicVolume, musicVolume);
            menuMusic.stop();
            menuMusicPlaying = false;
            try {
                menuMusic.prepare();
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        }
    }

    /**
     * Nulling both fields lets initAudio's guard build them again. effectPool is left alone here;
     * resetSounds handles it.
     */
    public static void releasePlayers() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (menuMusic != null) {
            menuMusic.release();
            menuMusic = null;
        }
    }

    // Saving stuff to internal storage
    public static FileInputStream openSaveFile(Context context) {
        try {
            // Any exception, including a missing file, gives null, which every caller treats as
            // "no save file".
            return context.openFileInput("SpecialOpsSavedData");
        } catch (Exception e) {
            Log.e("File Manager: ", "Could not read the saved file.");
            return null;
        }
    }

    // Writes necessary value in the save file
    public static boolean writeSaveData(Context context, String data) {
        // MODE_PRIVATE replaces the whole file on each call; nothing is appended.
        try (FileOutputStream outputStream = context.openFileOutput(
                "SpecialOpsSavedData",
                Context.MODE_PRIVATE)) {
            outputStream.write(data.getBytes());
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
            return false;
        } catch (IOException ie) {
            ie.printStackTrace();
            return false;
        }
        return true;
    }

    // Checks that every save key has a value in the save file.
    public static boolean isSaveDataValid(Context context) {
        try {
            // Every key must resolve; a missing file makes the first read null. Any exception,
            // such as null saveKeys, also counts as invalid.
            for (String saveKey : saveKeys) {
                String readValue = readSaveValue(context, saveKey);
                if (readValue == null) {
                    return false;
                }
            }
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Leaves a valid file alone and returns true without writing. Otherwise it rebuilds the file
     * from the values it can still read and fills the gaps from the defaults.
     */
    public static boolean repairSaveFile(Context context) {
        if (!isSaveDataValid(context)) {
            String newData = "";
            String dataToFix = "";
            // Collects, in saveKeys order, a line for each key that still has a readable value.
            // Keys that throw while being read are skipped.
            for (String saveKey : saveKeys) {
                try {
                    String readValue = readSaveValue(context, saveKey);
                    if (readValue != null) {
                        dataToFix = dataToFix + saveKey + ": " + readValue + "\n";
                    }
                } catch (Exception e) {
                    continue;
                }
            }
            // Nothing could be recovered: a skeleton of empty "Key: " lines is written, then each
            // default is filled in. For keys Coins and Tutorial with defaults 0 and 1, the file
            // goes from "Coins: \nTutorial: \n" to "Coins: 0\nTutorial: 1\n".
            if (dataToFix == null || dataToFix == "") {
                for (String saveKey : saveKeys) {
                    newData = newData + saveKey + ": " + '\n';
                }
                boolean saveStatus = writeSaveData(context, newData);
                // After the first failed write, saveStatus stays false and the remaining updates
                // are skipped, so the result is true only if every step succeeded.
                for (int i = 0; i < saveKeys.size(); ++i) {
                    if (saveStatus) {
                        saveStatus = updateSaveValue(context, saveKeys.get(i), saveValues.get(i));
                    } else {
                        saveStatus = false;
                    }
                }
                return saveStatus;
            } else {
                // Keeps the recovered lines and appends a default line for each missing key. Lines
                // for keys not in saveKeys are dropped. For "Coins: 120" with Tutorial missing and
                // default 1, it writes "Coins: 120\nTutorial: 1\n".
                Log.e("FM", "Trying to fix damaged values.");
                for (String saveKey : saveKeys) {
                    String readValue = readSaveValue(context, saveKey);
                    if (readValue == null) {
                        int defaultIndex = saveKeys.indexOf(saveKey);
                        dataToFix = dataToFix + saveKey + ": " + saveValues.get(defaultIndex) + '\n';
                    }
                }
                return writeSaveData(context, dataToFix);
            }
        }
        return true;
    }

    /**
     * Returns the text after "key: " on the first line that starts with key, so "Coins: 120" gives
     * "120". It returns null when there is no file, on a read error, or when no line matches. A
     * line holding only the key, shorter than the prefix, makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String readSaveValue(Context context, String key) {
       FileInputStream inputStream = openSaveFile(context);

        if (inputStream == null) {
            return null;
        }

        // Closing the reader also closes the stream from openSaveFile.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(inputStream, StandardCharsets.UTF_8)
        )) {
            String line;
            while ((line = reader.readLine()) != null) {
                String prefix = key + ": ";
                if (line.startsWith(key)) {
                    return line.substring(prefix.length(), line.length());
                }
            }
        } catch (IOException ie) {
            return null;
        }
        Log.e("ReadSaveDataError", "The value "+ key + " does not exist in the save data file.");
        return null;
    }

    /**
     * Replaces every line starting with key; all other lines are copied unchanged. If no line
     * matches, the file is rewritten without the key. For example, "Coins: 120" becomes "Coins:
     * 150" for value 150. Returns false when there is no save file to update.
     */
    public static boolean updateSaveValue(Context context, String key, String value) {
        // The whole new content is built in memory and written with a single writeSaveData call.
        String newLine = key + ": " + value;
        StringBuilder data = new StringBuilder();
        FileInputStream saveFile = openSaveFile(context);

        if (saveFile == null) {
            return false;
        }

        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(saveFile, StandardCharsets.UTF_8)
        )) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    data.append(newLine);
                } else {
                    data.append(line);
                }
                data.append('\n');
            }
        } catch (IOException ie) {
            return false;
        }

        return writeSaveData(context, data.toString());
    }

    // Specific getters and setters for unique values.
    public static int getTutorial(Context context) {
        // A missing value triggers one repair and one re-read. Integer.valueOf throws
        // NumberFormatException if the result is still null or not numeric.
        String tutorials = readSaveValue(context, "Tutorial");
        if (tutorials == null) {
            repairSaveFile(context);
            tutorials = readSaveValue(context, "Tutorial");
        }
        return Integer.valueOf(tutorials);
    }

    public static boolean saveTutorial(Context context, int value) {
        return updateSaveValue(context, "Tutorial", String.valueOf(value));
    }

    public static int getCoins(Context context) {
        String coins = readSaveValue(context, "Coins");
        if (coins == null) {
            repairSaveFile(context);
            coins = readSaveValue(context, "Coins");
        }
        return Integer.valueOf(coins);
    }

    /**
     * Returns false when there is no save file, and does not create one.
     */
    public static boolean saveCoins(Context context, int value) {
        return updateSaveValue(context, "Coins", String.valueOf(value));
    }

    /**
     * Follows the same one-repair-then-parse pattern as getCoins.
     */
    public static int getAdsCount(Context context) {
        String ads = readSaveValue(context, "AdsCount");
        if (ads == null) {
            repairSaveFile(context);
            ads = readSaveValue(context, "AdsCount");
        }
        return Integer.valueOf(ads);
    }
}
