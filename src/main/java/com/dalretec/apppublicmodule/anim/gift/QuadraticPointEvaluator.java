/*
 * Returns points along a quadratic Bézier curve from the start point to the end point, bent toward
 * one fixed control point, so an animator can move something along a curve.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 二阶贝塞尔曲线
 */
public class QuadraticPointEvaluator implements TypeEvaluator<PointF> {

    private final PointF controlPoint;

    public QuadraticPointEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        PointF point = new PointF();
        // At t 0.5 with start x 0, control x 100 and end x 0, x is 0.25·0 + 0.5·100 + 0.25·0 = 50;
        // each call returns a new PointF.
        point.x = (1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * controlPoint.x + t * t * endValue.x;
        point.y = (1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * controlPoint.y + t * t * endValue.y;
        return point;
    }

}
