package app.animation2;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * app 内对动画插值器的统一封装。
 * 提供创建贝塞尔曲线插值器、路径插值器的便捷方法。
 */
public final class InterpolatorFactory {

    /**
     * 创建三次贝塞尔曲线插值器。
     *
     * @param controlX1 第一个控制点的 x 坐标
     * @param controlY1 第一个控制点的 y 坐标
     * @param controlX2 第二个控制点的 x 坐标
     * @param controlY2 第二个控制点的 y 坐标
     * @return 插值器实例
     */
    public static Interpolator createBezierInterpolator(
            float controlX1, float controlY1, float controlX2, float controlY2) {
        // This only forwards to the nested PathInterpolators, so both entry points always build
        // the same interpolator.
        return PathInterpolators.createBezierInterpolator(
                controlX1, controlY1, controlX2, controlY2);
    }

    /**
     * 创建路径插值器。
     *
     * @param path 插值路径
     * @return 插值器实例
     */
    public static Interpolator createPathInterpolator(Path path) {
        return PathInterpolators.createPathInterpolator(path);
    }

    /**
     * 内部插值器实现。
     */
    public static class PathInterpolators {

        /**
         * 创建三次贝塞尔曲线插值器。
         *
         * @param controlX1 第一个控制点的 x 坐标
         * @param controlY1 第一个控制点的 y 坐标
         * @param controlX2 第二个控制点的 x 坐标
         * @param controlY2 第二个控制点的 y 坐标
         * @return 插值器实例
         */
        public static Interpolator createBezierInterpolator(
                float controlX1, float controlY1, float controlX2, float controlY2) {
            // The curve is anchored at (0,0) and (1,1). Only the two control points are given
            // here.
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        }

        /**
         * 创建路径插值器。
         *
         * @param path 插值路径
         * @return 插值器实例
         */
        public static Interpolator createPathInterpolator(Path path) {
            // PathInterpolator rejects a path that does not start at (0,0) and end at (1,1), or
            // whose x values go backwards, by throwing an exception.
            return new PathInterpolator(path);
        }
    }
}
