// Stand-in for GSYVideoPlayer's ijkplayer engine (not to be had here; the stand-in player plays with the platform VideoView).
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
