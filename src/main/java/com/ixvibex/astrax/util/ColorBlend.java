/*
 * Three ways to combine two colors into one, each chosen as an enum constant that supplies its own
 * body for mix. NORMAL keeps the first color, SCREEN brightens channel by channel, and INTERPOLATE
 * weighs the two colors by the alpha argument.
 */
package com.ixvibex.astrax.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

public enum ColorBlend {
    NORMAL {
        @Override
        public Color mix (Color primary, Color secondary, float alpha) {
            // Returns the primary instance itself, not a new Color, so changing the result changes
            // primary; secondary and alpha are ignored.
            return primary;
        }
    },
    SCREEN {
        @Override
        public Color mix (Color primary, Color secondary, float alpha) {
            // Each channel, alpha included, is 1-(1-p)(1-s); for example p=0.5 and s=0.5 give
            // 0.75, and for inputs in 0..1 the result is never below either input; the alpha
            // argument is unused.
            Color color = new Color(
                    MathUtils.clamp((1- (1-primary.r) * (1-secondary.r)), 0f, 1f),
                    MathUtils.clamp((1- (1-primary.g) * (1-secondary.g)), 0f, 1f),
                    MathUtils.clamp((1- (1-primary.b) * (1-secondary.b)), 0f, 1f),
                    MathUtils.clamp((1- (1-primary.a) * (1-secondary.a)), 0f, 1f));
            return color;
        }
    },
    INTERPOLATE {
        @Override
        public Color mix (Color primary, Color secondary, float alpha) {
            // Alpha is the weight of primary: with r 1.0 against 0.0 and alpha 0.25 the result is
            // 0.25, alpha 1 gives primary and alpha 0 gives secondary.
            Color color = new Color(MathUtils.clamp((primary.r * alpha + secondary.r * (1-alpha)), 0f, 1f),
                    MathUtils.clamp((primary.g * alpha + secondary.g * (1-alpha)), 0f, 1f),
                    MathUtils.clamp((primary.b * alpha + secondary.b * (1-alpha)), 0f, 1f),
                    MathUtils.clamp((primary.a * alpha + secondary.a * (1-alpha)), 0f, 1f));
            return color;
        }
    };

    public abstract Color mix (Color primary, Color secondary, float alpha);
}
