/*
 * Holds a 2D offset transform (x/y scale, rotation, a pivot angle, x/y translation) whose fields
 * are filled by sampling curves at a parameter and then applied to a point. Each setter samples
 * ValueCurve.get or CycleCurve.getValue/getAngle at the given value and leaves a field unchanged
 * when its curve is null, so fields keep earlier values. transformPoint reads the fields and adds
 * their offsets to the point held in adjustablePoint, in place.
 */
package anim.transform;

import curve.CycleCurve;
import curve.ValueCurve;

public class Transform2D {
    public float scaleX;
    public float scaleY;

    public float rotation;
    public float pivot;

    public float translateX;
    public float translateY;

    /**
     * Zeroes rotation, translation and scale; with all three at zero, transformPoint leaves the
     * point unchanged whatever pivot holds.
     */
    public void reset() {
        rotation = 0;
        translateX = 0;
        translateY = 0;
        scaleX = 0;
        scaleY = 0;
    }

    public void setRotation(ValueCurve interpolator, float value) {
        if (interpolator != null) {
            rotation = interpolator.get(value);
        }

    }

    /**
     * Both fields come from the same curve at the same value: rotation from getValue and pivot
     * from getAngle.
     */
    public void setRotationAndPivot(CycleCurve rotateM, float value) {
        if (rotateM != null) {
            rotation = rotateM.getValue(value);
            pivot = rotateM.getAngle(value);
        }
    }

    public void setScaleInterpolators(ValueCurve m, ValueCurve m2,  float value) {
        if (m == null && m2 == null) return;

        if (m != null) {
            scaleX = m.get(value);
        }
        if (m2 != null) {
            scaleY = m2.get(value);
        }
    }

    public void setScaleValues(CycleCurve m, CycleCurve m2, float value) {
        if (m != null) {
            scaleX = m.getValue(value);
        }
        if (m2 != null) {
            scaleY = m2.getValue(value);
        }
    }

    public void setTranslationInterpolators(ValueCurve m, ValueCurve m2, float value) {

        if (m != null) {
            translateX = m.get(value);
        }
        if (m2 != null) {
            translateY = m2.get(value);
        }
    }

    public void setTranslationValues(CycleCurve m, CycleCurve m2, float value) {

        if (m != null) {
            translateX = m.getValue(value);
        }
        if (m2 != null) {
            translateY = m2.getValue(value);
        }
    }

    /**
     * fp and fp2 give the source position in [0, 1]; the offsets are added onto adjustablePoint,
     * which must hold at least two elements.
     */
    public void transformPoint(float fp, float fp2, int width, int height, float[] adjustablePoint) {

        // the position comes in as [0, 1] and is mapped to [-1, 1]
        float x = adjustablePoint[0];
        float y = adjustablePoint[1];

        float original_x = (fp - 0.5f) * 2; // -1 ... 1
        float original_y = (fp2 - 0.5f) * 2;


        // translate...
        x += translateX;
        y += translateY;


        x += scaleX * original_x;
        y += scaleY * original_y;


        float radPivot = (float) Math.toRadians(pivot);
        float radRot = (float) Math.toRadians(rotation);


        // Adds an offset proportional to the rotation in radians, scaled by width and height,
        // along a direction set by pivot; e.g. pivot 0, rotation 90, width 100, fp 0.75
        // (original_x 0.5), fp2 0.5: x gains 0 and y gains 100 * 0.5 * 1.5708, about 78.5.
        x += (float) (width * original_x * -Math.sin(radPivot) - height * original_y * Math.cos(radPivot)) * radRot;
        y += radRot * (float) (width * original_x * Math.cos(radPivot) - height * original_y * Math.sin(radPivot));


        adjustablePoint[0] = x;
        adjustablePoint[1] = y;


    }

}
