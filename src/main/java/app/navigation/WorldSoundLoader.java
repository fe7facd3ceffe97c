/*
 * Prepares shared static state for a world when run. It points Assets at the fragment's context
 * and lowercase map name, creates an image cache sized from the heap, and builds a SoundPool for
 * game sound effects. It then restores the effect volume and loads fourteen raw sounds whose ids
 * go into AudioSaveManager fields. It reads fragment.gameView and fragment.mapName, so both must
 * be set before run, and it finishes by sending message 0 to fragment.uiHandler.
 */
package app.navigation;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import app.AudioSaveManager;
import app.graphics.Assets;
import app.graphics.ImageCache;
import com.mibevel.specialops.MainActivity;
import com.mibevel.specialops.R;
import com.mibevel.specialops.fragments.WorldFragment;

public class WorldSoundLoader implements Runnable{

    public final WorldFragment fragment;


    public WorldSoundLoader(WorldFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Context context = fragment.gameView.getContext();
        String mapName = fragment.mapName;
        Assets.context = context;
        Assets.mapName = mapName.toLowerCase();
        // image cache size: a sixth of the maximum heap, in KiB
        Assets.cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 6;
        // Example with a 256 MiB heap: 268435456 / 1024 = 262144 KiB, and the int division by 6
        // truncates to 43690, the size given to ImageCache.
        Assets.imageCache = new ImageCache(Assets.cacheSize);

        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();

        // Up to 15 effect streams can sound at the same time from this pool.
        AudioSaveManager.effectPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(15).build();
        // A negative volume counts as unset. Volume falls back to full, and 1.0 is written back
        // so later readers agree.
        if(MainActivity.lastEffectVolume >= 0.0){
            AudioSaveManager.effectVolume = MainActivity.lastEffectVolume;
        } else {
            AudioSaveManager.effectVolume = 1.0f;
            MainActivity.lastEffectVolume = 1.0f;
        }
        // Both flags are static, so they are cleared here to keep a previous world's values out of
        // this pool.
        AudioSaveManager.healingAuraPlaying = false;
        AudioSaveManager.sentryPlaying = false;

        // load returns each id at once while decoding continues in the background, so an id may
        // not play until its load has finished.
        int priority = 1;
        AudioSaveManager.shotgunSoundId = AudioSaveManager.effectPool.load(context, R.raw.shotgun, priority);
        AudioSaveManager.assaultBurstSoundId = AudioSaveManager.effectPool.load(context, R.raw.assault_burst, priority);
        AudioSaveManager.assaultSoundId = AudioSaveManager.effectPool.load(context, R.raw.assault_automatic, priority);
        AudioSaveManager.engineerRepairSoundId = AudioSaveManager.effectPool.load(context, R.raw.engineer_repair, priority);
        AudioSaveManager.grenadeSoundId = AudioSaveManager.effectPool.load(context, R.raw.grenade_launcher, priority);
        AudioSaveManager.healingAuraSoundId = AudioSaveManager.effectPool.load(context, R.raw.healing_aura, priority);
        AudioSaveManager.medicGunSoundId = AudioSaveManager.effectPool.load(context, R.raw.medic_gun, priority);
        AudioSaveManager.beepingSoundId = AudioSaveManager.effectPool.load(context, R.raw.beeping, priority);
        AudioSaveManager.shieldHitSoundId = AudioSaveManager.effectPool.load(context, R.raw.shield_hit, priority);
        AudioSaveManager.sniperSoundId = AudioSaveManager.effectPool.load(context, R.raw.sniper_2, priority);
        AudioSaveManager.submachineSoundId = AudioSaveManager.effectPool.load(context, R.raw.submachine_gun, priority);
        AudioSaveManager.pistolSoundId = AudioSaveManager.effectPool.load(context, R.raw.pistol_spy, priority);
        AudioSaveManager.cloakSoundId = AudioSaveManager.effectPool.load(context, R.raw.spy_cloak, priority);
        AudioSaveManager.explosionSoundId = AudioSaveManager.effectPool.load(context, R.raw.explosion, priority);
        fragment.uiHandler.obtainMessage();
        // Signals the fragment's handler once all fourteen loads have been requested, which is not
        // the same as completed.
        fragment.uiHandler.sendEmptyMessage(0);

    }
}
