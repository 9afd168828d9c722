/*
 * Animation keyframe holding a fraction along the timeline, an optional value and an optional
 * interpolator. Static factories create int or float subclasses, either with a value or with only
 * a fraction. With only a fraction, hasValue stays false until setValue receives a boxed value of
 * exactly the matching type. clone copies the fraction, value and interpolator into a new keyframe
 * of the same subclass.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class Keyframe implements Cloneable {
    float fraction;
    /**
     * Primitive class of the stored value, Integer.TYPE or Float.TYPE, set by each subclass
     * constructor.
     */
    Class valueType;
    private Interpolator interpolator = null;
    /**
     * False for keyframes built from a fraction alone; the value field then holds 0 until setValue
     * succeeds.
     */
    boolean hasValue = false;

    public static Keyframe ofInt(float fraction, int value) {
        return new IntKeyframe(fraction, value);
    }

    /**
     * Creates an int keyframe with no value yet, so hasValue() reports false.
     */
    public static Keyframe ofIntFraction(float fraction) {
        return new IntKeyframe(fraction);
    }

    public static Keyframe ofFloatFraction(float fraction) {
        return new FloatKeyframe(fraction);
    }

    public static Keyframe ofFloat(float fraction, float value) {
        return new FloatKeyframe(fraction, value);
    }

    public float getFraction() {
        return this.fraction;
    }

    public Interpolator getInterpolator() {
        return this.interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public boolean hasValue() {
        return this.hasValue;
    }

    public abstract void setValue(Object obj);

    public abstract Object getValue();

    @Override
    public abstract Keyframe clone();

    static class FloatKeyframe extends Keyframe {
        float value;

        FloatKeyframe(float fraction, float value) {
            this.fraction = fraction;
            this.value = value;
            this.valueType = Float.TYPE;
            this.hasValue = true;
        }

        @Override
        public void setValue(Object valueWrapper) {
            // Only a Float passes the exact class check; an Integer, a Double or null is silently
            // ignored and leaves value and hasValue unchanged. For example, setValue(1.5f) stores
            // 1.5, while setValue(2) does nothing.
            if (valueWrapper != null && valueWrapper.getClass() == Float.class) {
                this.value = ((Float) valueWrapper).floatValue();
                this.hasValue = true;
            }
        }

        @Override
        public Object getValue() {
            return Float.valueOf(this.value);
        }

        public float getFloatValue() {
            return this.value;
        }

        @Override
        public FloatKeyframe clone() {
            // Built with the two-argument constructor, so the clone always has hasValue true, even
            // when the source was created without a value.
            FloatKeyframe kfClone = new FloatKeyframe(getFraction(), this.value);
            kfClone.setInterpolator(getInterpolator());
            return kfClone;
        }

        FloatKeyframe(float fraction) {
            this.fraction = fraction;
            this.valueType = Float.TYPE;
        }
    }

    static class IntKeyframe extends Keyframe {
        int value;

        IntKeyframe(float fraction, int value) {
            this.fraction = fraction;
            this.value = value;
            this.valueType = Integer.TYPE;
            this.hasValue = true;
        }

        @Override
        public void setValue(Object valueWrapper) {
            // Same exact-type rule as the float variant: only an Integer is accepted, so a Long or
            // a Short is ignored.
            if (valueWrapper != null && valueWrapper.getClass() == Integer.class) {
                this.value = ((Integer) valueWrapper).intValue();
                this.hasValue = true;
            }
        }

        @Override
        public Object getValue() {
            return Integer.valueOf(this.value);
        }

        public int getIntValue() {
            return this.value;
        }

        @Override
        public IntKeyframe clone() {
            // As with FloatKeyframe, the clone reports hasValue true regardless of the source.
            IntKeyframe kfClone = new IntKeyframe(getFraction(), this.value);
            kfClone.setInterpolator(getInterpolator());
            return kfClone;
        }

        IntKeyframe(float fraction) {
            this.fraction = fraction;
            this.valueType = Integer.TYPE;
        }
    }
}
