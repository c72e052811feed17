/*
 * Small stand-in for the GSYVideoPlayer library's video player view, written from this app's
 * callers: a frame over the platform VideoView that shows the thumbnail view with a play button
 * until tapped, then plays the URL given to setUp with the platform media controls; it pauses
 * and resumes with the screen (onVideoPause / onVideoResume). The back button returns from the
 * activity.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

public class GSYSampleADVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private final FrameLayout thumbBox;
    private final ImageView playButton;
    private final ImageView backButton;
    private String url;
    private boolean started;
    private boolean playingWhenPaused;
    private int pausedAt;

    public GSYSampleADVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYSampleADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbBox = new FrameLayout(context);
        addView(thumbBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        OnClickListener play = new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay();
            }
        };
        playButton.setOnClickListener(play);
        thumbBox.setOnClickListener(play);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    /** Sets the video to play on tap; the cache flag and title are not used here. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.started = false;
        videoView.stopPlayback();
        thumbBox.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        return true;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /** The view shown (filling the player) until playback starts. */
    public void setThumbImageView(View view) {
        thumbBox.removeAllViews();
        thumbBox.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void startPlay() {
        if (url == null) {
            return;
        }
        thumbBox.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        if (!started) {
            started = true;
            MediaController controller = new MediaController(getContext());
            controller.setAnchorView(this);
            videoView.setMediaController(controller);
            videoView.setVideoURI(Uri.parse(url));
        }
        videoView.start();
    }

    public void onVideoPause() {
        if (!started) {
            return;
        }
        playingWhenPaused = videoView.isPlaying();
        pausedAt = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onVideoResume() {
        if (started && playingWhenPaused) {
            videoView.seekTo(pausedAt);
            videoView.start();
        }
    }
}
