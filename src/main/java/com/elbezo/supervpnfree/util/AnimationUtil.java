/*
 * Static helpers that run short motion and fade effects on a given View and keep no state between
 * calls. The translate and alpha helpers use view animations, which change only where and how the
 * view is drawn, not its layout position. The two shake helpers use property animators that change
 * translationX or translationY directly. Each helper builds, configures and starts its animation
 * in one call.
 */
package com.elbezo.supervpnfree.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Android动画类型总结：
 * 1   Frame Animation：逐帧动画。
 * 2   Alpha Animation：透明度动画。
 * 3   Rotate Animation：旋转动画。
 * 4   Scale Animation：尺寸伸缩动画。
 * 5   Translate Animation：画面转换位移动画。
 * 6   Animation Set：多种效果组合使用(Alpha/Rotate/Scale/Translate）
 * 7   Property Animation：属性动画。
 */
public class AnimationUtil {
    private static final String TAG = "AnimationUtil";

    /*从底部到顶部的滑动动画*/
    public static void moveToViewLocation(View view) {
        /**
         * 参数解释：
         * fromXDelta：这个参数表示动画开始的点离当前View X坐标上的差值；
         * toXDelta：这个参数表示动画结束的点离当前View X坐标上的差值；
         * fromYDelta：这个参数表示动画开始的点离当前View Y坐标上的差值
         * toYDelta：这个参数表示动画结束的点离当前View Y坐标上的差值；
         * 这里表示Y方向从偏移1像素变化到没有偏移
         */
        TranslateAnimation translateAnimation =
                new TranslateAnimation(0f, 0f,1f,0f);
        // The view moves from 1 px below its place to its resting place over 2000 ms. Visibility
        // is set after the start, so a view that was hidden appears while the animation runs.
        translateAnimation.setDuration(2000);
        view.setAnimation(translateAnimation);
        translateAnimation.startNow();
        view.setVisibility(View.VISIBLE);
    }

    /*向左滑动动画*/
    public static void moveViewToLeft(int distance , View view) {
        // The view slides left by distance pixels; for example, distance 200 ends with it drawn
        // 200 px left of its layout position. A negative distance moves it right instead.
        Animation animation = new TranslateAnimation(0 , -distance , 0 , 0);
        // 设置动画持续时长
        animation.setDuration(500);
        // 启用填充设置
        animation.setFillEnabled(true);
        // 动画结束之后保持动画结束时的最终状态
        animation.setFillAfter(true);
        // Fill-after keeps the view drawn at the end offset, but its layout bounds and touch area
        // stay where they were, because a view animation changes only drawing.
        view.setAnimation(animation);
        // 立即开始动画
        animation.startNow();
    }

    /*从右侧进入动画*/
    public static void enterFromRight(int distance, View view) {
        // 先让View可见
        view.setVisibility(View.VISIBLE);
        // The view starts distance pixels to the right and ends at its layout position; for
        // example, 300 slides it 300 px leftward over 500 ms.
        Animation animation = new TranslateAnimation(distance , 0 , 0 , 0);
        animation.setDuration(500);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        view.setAnimation(animation);
        animation.startNow();
    }

    /*Alpha动画：从不透明到透明*/
    public static void startAlphaAnimation(View v) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        // The view stays drawn fully transparent after the fade, but its visibility is still
        // VISIBLE, so it keeps its space and still receives touches.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(false);
        v.startAnimation(alphaAnimation);
    }

    // 上下抖动动画
    public static void topBottomAnimation(View v){
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", 0, 20);
        animator.setDuration(500);
        // One CycleInterpolator cycle maps progress through a sine wave, so the view goes 0 → 20 →
        // 0 → -20 → 0 px within 500 ms and ends where it began, not at 20.
        animator.setInterpolator(new CycleInterpolator(1f));
        animator.start();
    }

    /* 左右抖动动画 */
    public static void leftRightAnimation(View v) {
        // Same sine shake as the vertical one, on the X axis: 0 → 50 → 0 → -50 → 0 px over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", 0, 50);
        animator.setDuration(500);
        //CycleInterpolator()方法的参数决定动画的变化，参数越大，移动的越快，具体查看源码
        animator.setInterpolator(new CycleInterpolator(1f));
        animator.start();
    }
}
