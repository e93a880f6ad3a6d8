/*
 * Draws one rotated, rounded outline per token on top of a camera preview and can animate each
 * outline from its previous position to its new one. updateLocations sizes a Location to this
 * view, wraps it in an AnimatableRect and posts updateRect to the UI thread. updateRect stores the
 * rect by token and, if animation is on and an older rect exists, tweens the new rect's properties
 * from the old values. drawLocations is handed to setDrawer and draws only rects created in the
 * last 300 ms, so an outline stops showing once updates for its token stop. onDraw keeps
 * scheduling redraws so tweening and expiry become visible without further updates.
 */
package com.ixvoro.android.zview.manager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;

import com.ixvoro.android.zview.camera.OverlayView;
import com.ixvoro.android.zview.core.Location;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置覆盖图层，用于绘制位置
 */
public final class LocationOverlayView extends OverlayView {
  /* 定位画笔 */
  private Paint locationPaint =
      null;

  /* 可动画的矩形 */
  private final Map<String, AnimatableRect> animatableRects =
      new HashMap<>();

  /* 是否允许动画 */
  private boolean animationEnabled =
      false;

  /* 动画集合 */
  private final Map<String, AnimatorSet> animatorSets =
      new HashMap<>();

  /* 位置边框圆角 */
  private final float cornerRadius;

  /* 主色 */
  private final int primaryColor;

  /**
   * 构造函数
   *
   * @param context {@link Context}
   */
  public LocationOverlayView(Context context) {
    this(context, null);
  }

  /**
   * 绘制位置
   *
   * @param canvas {@link Canvas}
   */
  private void drawLocations(Canvas canvas) {
    Paint paint = getLocationPaint();
    // Cutoff for stale rects: one created at t=1000 ms is still drawn at t=1300 but skipped at
    // t=1301, whose cutoff is 1001. Skipped rects stay in the map.
    long lastTimestamp = System.currentTimeMillis() - 300;
    for (String key : animatableRects.keySet()) {
      AnimatableRect rect = animatableRects.get(key);
      if (rect == null) {
        animatableRects.remove(key);
        continue;
      }

      if (rect.getTimestamp() < lastTimestamp) {
        continue;
      }

      // Saving and restoring around the rotation keeps each rect's turn about its own centre from
      // affecting the next rect.
      canvas.save();
      canvas.rotate(rect.getDegree(),
          rect.getCenterX(), rect.getCenterY());
      canvas.drawRoundRect(
          rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(),
          cornerRadius, cornerRadius, paint);
      canvas.restore();
    }
  }

  /**
   * 获取位置画笔
   *
   * @return {@link Paint}
   */
  private Paint getLocationPaint() {
    // Built once on first draw as a 2dp stroke in the theme's primary colour; a paint given
    // through setLocationPaint is used as it is.
    Paint paint = locationPaint;
    if (paint == null) {
      paint = new Paint();
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(primaryColor);
      paint.setAntiAlias(true);
      paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
          2.0f, getResources().getDisplayMetrics()));
      this.locationPaint = paint;
    }

    return paint;
  }

  /**
   * 获取是否允许动画
   *
   * @return {@code true} allow, {@code false} no allow
   */
  public boolean isAnimationEnabled() {
    return animationEnabled;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // 绘制下一帧
    postInvalidateDelayed(1000 / 60);
  }

  /**
   * 设置是否允许动画
   *
   * @param animationEnabled {@code true} allow, {@code false} no allow
   */
  public void setAnimationEnabled(boolean animationEnabled) {
    this.animationEnabled = animationEnabled;
  }

  /**
   * 设置位置画笔
   *
   * @param locationPaint {@link Paint}
   */
  public void setLocationPaint(Paint locationPaint) {
    this.locationPaint = locationPaint;
  }

  /**
   * 更新位置，调用 {@link #invalidate()}
   *
   * @param token    唯一标记
   * @param location {@link Location} rect，基于预览图像的位置
   */
  public void updateLocations(String token, Location location) {
    // The view's current width and height are passed in, so calls made before layout give
    // resizeBound zero sizes.
    location = Location.resizeBound(location,
        getWidth(), getHeight());
    AnimatableRect rect =
        new AnimatableRect(
            location.getCenter().getX(), location.getCenter().getY(),
            location.getSize().getWidth(), location.getSize().getHeight(),
            location.getDegree());
    // Only the rect is built on the caller's thread; the maps and animators are touched solely
    // inside the posted updateRect.
    post(() -> updateRect(token, rect));
  }

  /* 构造函数 */

  /**
   * 构造函数
   *
   * @param context {@link Context}
   * @param attrs   {@link AttributeSet}
   */
  public LocationOverlayView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * 构造函数
   *
   * @param context      {@link Context}
   * @param attrs        {@link AttributeSet}
   * @param defStyleAttr defStyleAttr
   */
  @SuppressWarnings("ConstantConditions")
  public LocationOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedValue primaryTypedValue = new TypedValue();
    TypedArray primaryTypedArray =
        context.obtainStyledAttributes(primaryTypedValue.data, new int[]{
            androidx.appcompat.R.attr.colorPrimary
        });
    // The fallback colour is used when the theme gives no colorPrimary value.
    primaryColor = primaryTypedArray.getColor(0, 0xFF00FF00);
    primaryTypedArray.recycle();
    cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        2.0f, getResources().getDisplayMetrics());
    // drawLocations is passed to setDrawer as the view's draw callback.
    setDrawer(this::drawLocations);
  }

  /**
   * 更新矩形边框，调用 {@link #invalidate()}
   *
   * @param token 标记
   * @param rect  底层 {@link AnimatableRect}
   */
  private void updateRect(String token, AnimatableRect rect) {
    AnimatableRect oldRect = animatableRects.get(token);
    // The new rect replaces the old one at once; the animators below start it at the old values so
    // the outline does not jump.
    animatableRects.put(token, rect);

    if (animationEnabled
        && oldRect != null
    ) {
      // The previous set is tweening the rect just replaced, so it is cancelled rather than left
      // running on a rect no longer drawn.
      Animator oldAnimator = animatorSets.get(token);
      if (oldAnimator != null) {
        oldAnimator.cancel();
      }

      // ObjectAnimator finds setCenterX, setCenterY, setWidth, setHeight and setDegree by these
      // property names, so renaming those setters silently stops the animation.
      ObjectAnimator centerXAnimator =
          ObjectAnimator.ofFloat(rect, "centerX",
              oldRect.getCenterX(), rect.getCenterX());
      ObjectAnimator centerYAnimator =
          ObjectAnimator.ofFloat(rect, "centerY",
              oldRect.getCenterY(), rect.getCenterY());
      ObjectAnimator widthAnimator =
          ObjectAnimator.ofFloat(rect, "width",
              oldRect.getWidth(), rect.getWidth());
      ObjectAnimator heightAnimator =
          ObjectAnimator.ofFloat(rect, "height",
              oldRect.getHeight(), rect.getHeight());
      ObjectAnimator degreeAnimator;
      // Degrees arrive in [0, 180), and a rectangle turned by 180 degrees looks the same, so the
      // start is shifted for the short way round: old 10 and new 170 differ by 160, so it animates
      // 190 to 170, a 20 degree turn.
      if (rect.getDegree() - oldRect.getDegree() > 90
      ) {
        degreeAnimator =
            ObjectAnimator.ofFloat(rect, "degree",
                oldRect.getDegree() + 180, rect.getDegree());
      } else if (rect.getDegree() - oldRect.getDegree() < -90
      ) {
        degreeAnimator =
            ObjectAnimator.ofFloat(rect, "degree",
                oldRect.getDegree() - 180, rect.getDegree());
      } else {
        degreeAnimator =
            ObjectAnimator.ofFloat(rect, "degree",
                oldRect.getDegree(), rect.getDegree());
      }

      AnimatorSet animatorSet =
          new AnimatorSet();
      animatorSet.playTogether(
          centerXAnimator, centerYAnimator, widthAnimator, heightAnimator, degreeAnimator);
      animatorSet.setInterpolator(new DecelerateInterpolator());
      // At 160 ms the tween ends well inside the 300 ms window in which drawLocations still shows
      // the rect.
      animatorSet.setDuration(160L).start();

      animatorSets.put(token, animatorSet);
    }

    // Invalidated in every case, including the first rect for a token and when animation is off.
    invalidate();
  }

  /**
   * 可动画的矩形
   */
  private static class AnimatableRect {
    /* 中心点 */
    private float centerX;
    private float centerY;

    /* 长宽 */
    private float width;
    private float height;

    /* 角度 */
    private float degree;

    /* 时间戳 */
    private final long timestamp = System.currentTimeMillis();

    /**
     * 构造函数
     *
     * @param centerX x
     * @param centerY y
     * @param width   宽度
     * @param height  高度
     * @param degree  角度
     */
    public AnimatableRect(float centerX, float centerY, float width, float height, float degree) {
      // Width and height are unrotated sizes; the edge getters below give the axis-aligned box,
      // and drawLocations rotates the canvas around the centre.
      this.centerX = centerX;
      this.centerY = centerY;
      this.width = width;
      this.height = height;
      // Folds any angle from -360 upward into [0, 180): -30 gives 330 then 150, and 200 gives 200
      // then 20.
      this.degree = ((degree + 360) % 360) % 180;
    }

    /**
     * 下边界
     *
     * @return 位置
     */
    public float getBottom() {
      return centerY + height / 2;
    }

    /**
     * 中心点X
     *
     * @return 位置
     */
    public float getCenterX() {
      return centerX;
    }

    /**
     * 中心点Y
     *
     * @return 位置
     */
    public float getCenterY() {
      return centerY;
    }

    /**
     * 角度
     *
     * @return 度
     */
    public float getDegree() {
      return degree;
    }

    /**
     * 高
     *
     * @return px
     */
    public float getHeight() {
      return height;
    }

    /**
     * 左边界
     *
     * @return 位置
     */
    public float getLeft() {
      return centerX - width / 2;
    }

    /**
     * 右边界
     *
     * @return 位置
     */
    public float getRight() {
      return centerX + width / 2;
    }

    /**
     * 时间戳
     *
     * @return 毫秒
     */
    public long getTimestamp() {
      return timestamp;
    }

    /**
     * 上边界
     *
     * @return 位置
     */
    public float getTop() {
      return centerY - height / 2;
    }

    /**
     * 宽
     *
     * @return px
     */
    public float getWidth() {
      return width;
    }

    /**
     * 设置中心点X
     *
     * @param centerX x
     */
    public void setCenterX(float centerX) {
      this.centerX = centerX;
    }

    /**
     * 设置中心点 Y
     *
     * @param centerY {@link #centerY}
     */
    public void setCenterY(float centerY) {
      this.centerY = centerY;
    }

    /**
     * 设置角度
     *
     * @param degree 度
     */
    public void setDegree(float degree) {
      // Called by the degree animator with tweened values, so the stored angle may sit outside [0,
      // 180) during an animation, e.g. 190.
      this.degree = degree;
    }

    /**
     * 设置高
     *
     * @param height px
     */
    public void setHeight(float height) {
      this.height = height;
    }

    /**
     * 设置宽
     *
     * @param width px
     */
    public void setWidth(float width) {
      this.width = width;
    }
  }
}
