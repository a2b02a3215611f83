/*
 * Builds 100 ms horizontal slide animations, each a single TranslateAnimation wrapped in a new
 * AnimationSet, so every call returns a separate object.
 */
package com.solvolia.dcwa_app.Utils

import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

class AnimationUtil {
    fun rightToLeftAnimation(): AnimationSet {
        val animation = AnimationSet(true)
        // X goes from one full view width to the right (1f of its own width) to its resting place
        // (0f) while Y stays at 0, so the view slides in from the right.
        val translate = TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        translate.duration = 100
        animation.addAnimation(translate)
        return animation
    }

    fun leftToRightAnimation(): AnimationSet {
        val animation = AnimationSet(true)
        // The reverse path starts in place and ends one view width to the right; with fillAfter
        // left at its default, the view is drawn back in place once the animation ends.
        val translate = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        translate.duration = 100
        animation.addAnimation(translate)
        return animation
    }
}
