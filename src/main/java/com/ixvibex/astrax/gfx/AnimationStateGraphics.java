/*
 * Picks one animation out of an ordered list using a state value from 0 to 100, and tracks the
 * current key frame. Both constructors reject an empty input, copy the animations into a new list,
 * and start on frame 0 of the first animation. Set the state before update; update then selects
 * the animation from the state and the frame from the time.
 */
package com.ixvibex.astrax.gfx;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.ixvibex.astrax.AstraXException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AnimationStateGraphics extends AbstractAnimationGraphics<List<Animation<TextureAtlas.AtlasRegion>>> {

    private float currentState = 0.0f;

    public AnimationStateGraphics(Animation<TextureAtlas.AtlasRegion>... animation) {
        if (animation.length == 0) {
            throw new AstraXException(AstraXException.ErrorCode.E0004, "Must include at least one animation!");
        }

        this.animation = new ArrayList<>();
        for (Animation<TextureAtlas.AtlasRegion> eachAnimation : animation) {
            this.animation.add(eachAnimation);
        }

        this.currentFrame = this.animation.get(0).getKeyFrame(0);
    }

    protected AnimationStateGraphics(List<Animation<TextureAtlas.AtlasRegion>> animation) {
        if (animation.size() == 0) {
            throw new AstraXException(AstraXException.ErrorCode.E0004, "Must include at least one animation!");
        }

        this.animation = new ArrayList<>();
        for (Animation<TextureAtlas.AtlasRegion> eachAnimation : animation) {
            this.animation.add(eachAnimation);
        }

        this.currentFrame = this.animation.get(0).getKeyFrame(0);
    }

    public AnimationStateGraphics copy() {
        // The protected constructor copies the list into a new ArrayList, so the copy does not
        // share its list with this object. The state is carried over.
        AnimationStateGraphics animationStateGraphics = new AnimationStateGraphics(animation);
        animationStateGraphics.setCurrentState(this.currentState);
        return animationStateGraphics;
    }

    public float getCurrentState() {
        return currentState;
    }

    /**
     * @param currentState 0.0f is lowest animation and 100.0f is highest animation
     */
    public void setCurrentState(float currentState) {
        // Negative input is mirrored before clamping. For example, -30 becomes 30, and 150 becomes
        // 100.
        this.currentState = MathUtils.clamp(Math.abs(currentState), 0, 100);
    }

    public Animation<TextureAtlas.AtlasRegion> getCurrentAnimation() {
        // With 3 animations, percentage = 2/99 ≈ 0.0202. State 50 gives floor(1.01) = index 1, and
        // state 100 gives floor(2.02) = index 2. With one animation, the index is always 0.
        float percentage = (animation.size() - 1) / 99f;
        int index = (int) Math.floor(percentage * currentState);
        return animation.get(index);
    }

    @Override
    public void update(float currentTime) {
        Animation<TextureAtlas.AtlasRegion> desired = getCurrentAnimation();
        TextureAtlas.AtlasRegion candidate = desired.getKeyFrame(currentTime);
        if (!Objects.equals(candidate, currentFrame)) {
            // A null key frame keeps the previous frame instead of blanking it.
            if (candidate != null) {
                this.currentFrame = candidate;
            }
        }
    }
}
