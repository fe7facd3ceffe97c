package com.mibevel.specialops.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import app.AudioSaveManager;
import app.ViewRunnable;

import app.navigation.MainMusicListener;
import app.navigation.StartTutorialAction;

import com.mibevel.specialops.MainActivity;
import com.mibevel.specialops.R;

/**
 * Main menu screen. While the saved tutorial value is 0 it runs the first-launch flow:
 * instructions and settings are hidden, and the start button opens a tutorial video box. Once that
 * value is no longer 0, start goes straight to game selection.
 */
public class MainMenuFragment extends Fragment {

    public boolean firstLaunch;
    public boolean startRequested;
    public int videoIndex;
    public VideoView videoView;
    public boolean lowRes;

    public MainMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // play menu music
        AudioSaveManager.initAudio(this.getContext());
        AudioSaveManager.playMenuMusic();

        // restore the menu background that a match paused and hid
        if (MainActivity.isAnimationPaused && MainActivity.screenBackgroundView != null) {
            MainActivity.isAnimationPaused = false;
            MainActivity.screenBackgroundView.setVisibility(View.VISIBLE);
            MainActivity.screenBackgroundView.post(new ViewRunnable((MainActivity) getActivity(), getActivity().getWindow().getDecorView()));
        }

        // inflate the layout
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);

        // get instructions and settings buttons
        TextView instructionsButton = (TextView) view.findViewById(R.id.instructionsButton);
        TextView settingsButton = (TextView) view.findViewById(R.id.settingsButton);

        // set screen resolution property
        lowRes = false;

        // if first launch, hide instructions and settings buttons
        refreshFirstLaunch();
        // firstLaunch is read by refreshFirstLaunch just above, so the buttons are hidden for this
        // view only. Their click listeners also check !firstLaunch.
        if (firstLaunch) {
            // hide instructions and settings buttons
            settingsButton.setVisibility(View.GONE);
            instructionsButton.setVisibility(View.GONE);
        }

        // no video playback until the start button is pressed
        startRequested = false;

        // get tutorial video ui
        final View videoBox = view.findViewById(R.id.videoBox);

        // hide video box
        WorldFragment.sendToBack(videoBox);
        // The video box starts behind the other views and gone. The start button brings it to the
        // front and makes it visible.
        videoBox.setVisibility(View.GONE);

        // get VideoView object
        videoView = (VideoView) view.findViewById(R.id.videoview);
        // No video plays until start is pressed. onStart calls startMenuVideo, which does nothing
        // while startRequested is false.
        videoView.stopPlayback();

        // get the forward button
        ImageView forwardButton = (ImageView) view.findViewById(R.id.forwardButton);
        // The video controls only act after start was pressed on a first launch, so videoIndex
        // cannot move before the box is shown.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ensure that the player has requested video playing
                if (firstLaunch && startRequested) {
                    stepVideo(MainMenuFragment.this, false, false);
                }
            }
        });

        // get the back button
        ImageView backButton = (ImageView) view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ensure that the player has requested video playing
                if (firstLaunch && startRequested) {
                    stepVideo(MainMenuFragment.this, true, false);
                }
            }
        });
        // videoIndex starts at 0, so the back button starts faded. This matches the fading
        // stepVideo applies at index 0.
        backButton.setAlpha(0.5f);  // start with faded back button

        // get the exit button
        ImageView exitButton = (ImageView) view.findViewById(R.id.exitButton);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit leaves the tutorial videos and opens the first tutorial match. It only
                // works inside the first-launch flow.
                if (firstLaunch && startRequested) {
                    // get tutorial video ui
                    final View videoBox = getView().findViewById(R.id.videoBox);

                    // make the video box invisible
                    WorldFragment.sendToBack(videoBox);
                    videoView.stopPlayback();
                    videoBox.setVisibility(View.GONE);

                    if (firstLaunch) {
                        // record the play time and notify the main handler
                        AudioSaveManager.fadeStartTime = System.currentTimeMillis();
                        AudioSaveManager.fadeHandler.sendEmptyMessage(1);

                        // get screen dimensions
                        final int screenWidth = getActivity().getWindow().
                                getDecorView().getWidth();
                        // The decor view size is read when exit is clicked, after layout. In
                        // onCreateView the decor view may not be measured yet.
                        final int screenHeight = getActivity().getWindow().
                                getDecorView().getHeight();

                        // launch the assaulting warehouse tutorial directions
                        StartTutorialAction action = new StartTutorialAction("Warehouse",
                                "CTF", "assault", 0, 3,
                                screenWidth, screenHeight, true, false, null);
                        NavHostFragment.findNavController(MainMenuFragment.this).navigate(action);
                    }
                }
            }
        });

        // get the start button and add an on click listener
        TextView startButton = (TextView) view.findViewById(R.id.startButton);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView startButton =
                        (TextView) getView().findViewById(R.id.startButton);

                // startRequested is set before startMenuVideo because that method returns early
                // unless both flags are set.
                if (firstLaunch) {
                    // mark start button as pressed
                    startRequested = true;

                    // start the menu video
                    startMenuVideo();

                    // show the video box
                    videoBox.setVisibility(View.VISIBLE);
                    videoBox.bringToFront();
                    videoView.start();
                } else {
                    // navigating to next page
                    ActionOnlyNavDirections startGameSelectAction =
                            new ActionOnlyNavDirections(R.id.startGameSelectAction);
                    // After the tutorial, start goes directly to game selection.
                    Navigation.
                            findNavController(getView()).navigate(startGameSelectAction);
                }
            }
        });

        // assign instructions button an on click listener
        instructionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView instructionsButton =
                        (TextView) getView().findViewById(R.id.instructionsButton);

                // Clicks are ignored on first launch even though the button is also hidden.
                if (!firstLaunch) {
                    // navigating to next page
                    ActionOnlyNavDirections startInstructionsAction =
                            new ActionOnlyNavDirections(R.id.startInstructionsAction);
                    Navigation.
                            findNavController(getView()).navigate(startInstructionsAction);
                }
            }


        });

        // assign on click listener to settings button
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open settings if allowed
                if (!firstLaunch) {
                    ActionOnlyNavDirections startSettingsAction =
                            new ActionOnlyNavDirections(R.id.startSettingsAction);
                    Navigation.
                            findNavController(getView()).navigate(startSettingsAction);
                }
            }
        });

        // shop coin click listeners
        View coinBox = view.findViewById(R.id.coinBox);
        MainActivity.setupCoinClickListeners(coinBox, getResources());

        // update the displayed number of coins
        View layout = view.findViewById(R.id.coinBox);
        MainActivity.updateCoinsDisplay(getContext(), layout);

        // return view
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A saved tutorial value of 0 means the tutorial has not been completed. Any other value ends
     * the first-launch flow.
     */
    public final void refreshFirstLaunch() {
        // check if first launch
        firstLaunch = AudioSaveManager.getTutorial(this.getContext()) == 0;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pause the video playback on older devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // restart the music if it was interrupted
        if (AudioSaveManager.menuMusic != null && !AudioSaveManager.menuMusicPlaying) {
            AudioSaveManager.playMenuMusic();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped when the screen is hidden. onStart restarts from video 0 if the
        // tutorial is already showing.
        videoView.stopPlayback();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first display this runs after onCreateView while startRequested is still false,
        // so nothing plays yet.
        startMenuVideo();
    }

    /* play the first tutorial video muted and looping; switch to low resolution videos when
     * the player reports anything other than the start of rendering */
    public final void startMenuVideo() {
        if (firstLaunch && startRequested) {
            // Reset to the first video, its title and the button fading that stepVideo gives
            // index 0.
            videoIndex = 0;
            ((TextView) getView().findViewById(R.id.videoTitle)).setText(R.string.movement_video_title);
            getView().findViewById(R.id.forwardButton).setAlpha(1.0f);
            getView().findViewById(R.id.backButton).setAlpha(0.5f);

            // get video uri, keeping low resolution once it was switched to
            Uri firstVideo = buildVideoUri(lowRes ? "movement_video_low_res" : "movement_video");

            // assign the video to the view
            videoView.setVideoURI(firstVideo);

            // replay the video once it completes
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Restart the video when it finishes, so it repeats until stepVideo replaces
                    // this listener.
                    videoView.start();
                }
            });

            // mute and loop the video once prepared
            MediaPlayer.OnPreparedListener listener = new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = new MediaPlayer();
                        }
                        // The video is muted so the menu music stays audible.
                        mediaPlayer.setVolume(0, 0);
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // change resolution
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Any info event other than the start of rendering switches to low-resolution
                    // videos. The lowRes flag makes this happen at most once per view, because
                    // onCreateView sets it back to false.
                    if (what != MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (!lowRes) {
                            lowRes = true;

                            // lower the res
                            stepVideo(MainMenuFragment.this, true, true);
                        }
                    }
                    // Returning true marks the info event as handled.
                    return true;
                }
            });

            // The prepared listener is attached before start() so it applies to this load.
            videoView.setOnPreparedListener(listener);
            videoView.start();
        }
    }

    /* move to the previous or next tutorial video, or reload the current one when reset is set */
    public static void stepVideo(MainMenuFragment fragment, boolean backward, boolean reset) {
        // reset reloads the current video without moving the index. The low-resolution switch uses
        // this.
        if (!reset) {
            fragment.videoIndex = backward ? fragment.videoIndex - 1 : fragment.videoIndex + 1;
        }
        boolean clampedAtMax = false;

        // cap index at upper bound of 4
        if (fragment.videoIndex == 5) {
            fragment.videoIndex = 4;
            clampedAtMax = true;
        }

        // cap index at lower bound of 0
        boolean clampedAtMin = false;
        // Example: pressing back at index 0 gives -1, which is clamped to 0, and the video is not
        // reloaded.
        if (fragment.videoIndex < 0) {
            fragment.videoIndex = 0;
            clampedAtMin = true;
        }

        View forwardButton = fragment.getView().findViewById(R.id.forwardButton);
        View backButton = fragment.getView().findViewById(R.id.backButton);

        // fade the forward button if we're at the max
        if (fragment.videoIndex == 4) {
            forwardButton.setAlpha(0.5f);
        } else {
            forwardButton.setAlpha(1.0f);
        }

        // fade the back button if we're at the min
        if (fragment.videoIndex == 0) {
            backButton.setAlpha(0.5f);
        } else {
            backButton.setAlpha(1.0f);
        }

        // only update if not min/max bounded
        if (!clampedAtMax && !clampedAtMin || reset) {

            // get the video header text view
            TextView header = (TextView) fragment.getView().findViewById(R.id.videoTitle);

            // set new video
            final Uri newVideo;

            // get appropriate video uri
            switch (fragment.videoIndex) {
                case 0:
                    newVideo = fragment.lowRes ?
                            fragment.buildVideoUri("movement_video_low_res")
                            : fragment.buildVideoUri("movement_video");
                    header.setText(R.string.movement_video_title);
                    break;
                case 1:
                    newVideo = fragment.lowRes ?
                            fragment.buildVideoUri("aim_video_low_res")
                            : fragment.buildVideoUri("aim_video");
                    header.setText(R.string.aim_video_title);
                    break;
                case 2:
                    newVideo = fragment.lowRes ?
                            fragment.buildVideoUri("strafe_video_low_res")
                            : fragment.buildVideoUri("strafe_video");
                    header.setText(R.string.strafe_video_title);
                    break;
                case 3:
                    newVideo = fragment.lowRes ?
                            fragment.buildVideoUri("special_video_low_res")
                            : fragment.buildVideoUri("special_video");
                    header.setText(R.string.special_video_title);
                    break;
                case 4:
                    newVideo = fragment.lowRes ?
                            fragment.buildVideoUri("ctf_score_video_low_res")
                            : fragment.buildVideoUri("ctf_score_video");
                    header.setText(R.string.ctf_capture_video_title);
                    break;
                default:
                    newVideo = fragment.buildVideoUri("movement_video");
                    break;
            }

            // assign the new video to the view
            fragment.videoView.setVideoURI(newVideo);
            // This replaces the replay listener set in startMenuVideo.
            fragment.videoView.setOnCompletionListener(new MainMusicListener(fragment));
            fragment.videoView.start();
        }
    }

    public final Uri buildVideoUri(String raw_name) {
        return Uri.parse(new StringBuilder("android.resource://").
                append(this.getActivity().getPackageName())
                .append("/raw/")
                .append(raw_name).toString());
    }
}
