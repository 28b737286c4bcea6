// Stand-in for ExoMedia 4.x (not served): names the ExoPlayer wrapper in error callbacks; the stand-in plays through android.media.MediaPlayer and passes null.
package com.devbrackets.android.exomedia.core.exoplayer;

public class ExoMediaPlayer {
}
