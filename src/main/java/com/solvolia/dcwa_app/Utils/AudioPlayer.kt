/*
 * Plays audio from a URL and keeps a seek bar and two time labels in step. startPlayByUrl first
 * stops any old player, then prepares the new one asynchronously; the prepared listener sets the
 * bar range, starts playback and starts a one-second tick that moves the bar. Play and pause
 * require prepared to be true, and stop releases the player and resets the display, so a new URL
 * can be started at any time.
 */
package com.solvolia.dcwa_app.Utils

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import android.widget.TextView

/**
 * MediaPlayer wrapper that moves the seek bar and shows the current and total time (mm:ss).
 * Dragging the seek bar seeks.
 */
class AudioPlayer(private val seekBar: SeekBar, private val tvTime: TextView, private val tvAllTime: TextView) {

    private var mediaPlayer: MediaPlayer? = null
    /**
     * False until the async prepare finishes; it stops seek, play and the tick from touching a
     * player that is not ready.
     */
    private var prepared = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Updates the bar and the current-time label, then posts itself again one second later. It
     * keeps running until removeCallbacks is called.
     */
    private val tick = object : Runnable {
        override fun run() {
            val mp = mediaPlayer
            if (mp != null && prepared) {
                seekBar.progress = mp.currentPosition
                tvTime.text = format(mp.currentPosition)
            }
            // The tick reposts itself even while the player is not prepared, so only
            // removeCallbacks ends the loop.
            handler.postDelayed(this, 1000)
        }
    }

    init {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek, so the tick's own progress updates do not trigger seeks.
                if (fromUser && prepared) {
                    mediaPlayer?.seekTo(progress)
                    tvTime.text = format(progress)
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}

            override fun onStopTrackingTouch(bar: SeekBar?) {}
        })
    }

    /**
     * Integer milliseconds to mm:ss, for example 125000 ms gives 125 s, shown as 02:05.
     */
    private fun format(ms: Int): String {
        val s = ms / 1000
        return String.format("%02d:%02d", s / 60, s % 60)
    }

    fun startPlayByUrl(url: String) {
        // Releases any previous player and resets the display before the new one is made.
        stop()
        val mp = MediaPlayer()
        mediaPlayer = mp
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mp.setOnPreparedListener {
            prepared = true
            seekBar.max = it.duration
            tvAllTime.text = format(it.duration)
            it.start()
            // Removing before posting keeps a single tick running, even if one was already queued.
            handler.removeCallbacks(tick)
            handler.post(tick)
        }
        mp.setOnCompletionListener {
            handler.removeCallbacks(tick)
            seekBar.progress = seekBar.max
        }
        try {
            mp.setDataSource(url)
            // prepareAsync returns at once; playback starts only in the prepared listener.
            mp.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun play() {
        val mp = mediaPlayer ?: return
        if (prepared && !mp.isPlaying) {
            mp.start()
            handler.removeCallbacks(tick)
            handler.post(tick)
        }
    }

    fun pause() {
        val mp = mediaPlayer ?: return
        // The tick is removed even if the player was not playing, so the bar stops moving.
        if (prepared && mp.isPlaying) mp.pause()
        handler.removeCallbacks(tick)
    }

    fun stop() {
        handler.removeCallbacks(tick)
        val mp = mediaPlayer ?: return
        try {
            // stop is called only after a successful prepare; calling it on an unprepared player
            // can throw IllegalStateException.
            if (prepared) mp.stop()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        // Release runs whether or not stop threw, freeing the native player each time.
        mp.release()
        mediaPlayer = null
        prepared = false
        seekBar.progress = 0
        tvTime.text = format(0)
    }
}
