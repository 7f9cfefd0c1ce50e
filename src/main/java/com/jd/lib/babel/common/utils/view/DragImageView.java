package com.jd.lib.babel.common.utils.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.common.utils.DimenUtils;

/**
 * 拖动ImageView
 */
public class DragImageView extends SimpleDraweeView {

  /**
   * 拖拽的停靠方向
   * 1：左；2：右
   */
  public int dockSide = 2;
  /**
   * 父容器的高度
   */
  public int parentHeight;
  public int dragBound;
  private int dragX;
  private int dragY;
  /**
   * Assigned by a cast on the first move, so the parent must be a RelativeLayout.
   */
  RelativeLayout parentLayout;
  SimpleDraweeView dragView;
  private RelativeLayout.LayoutParams dragParams;
  private boolean isDragging = false;
  private int screenWidth = DimenUtils.getScreenWidth();
  private int downX;
  private int downY;
  private Drawable savedDrawable;

  public DragImageView(Context context) {
    super(context);
  }

  public DragImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      downX = (int) ev.getX();
      downY = (int) ev.getY();
      savedDrawable = getDrawable();
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_MOVE:
        if (!isDragging) {
          isDragging = true;
          setVisibility(INVISIBLE);
          parentLayout = (RelativeLayout) this.getParent();
          dragParams = new RelativeLayout.LayoutParams(getWidth(), getHeight());
          dragParams.leftMargin = getLeft();
          dragParams.topMargin = getTop();
          dragView = new SimpleDraweeView(this.getContext());
          dragView.setScaleType(ImageView.ScaleType.FIT_XY);
          dragView.setImageDrawable(savedDrawable);
          parentLayout.addView(dragView, dragParams);
        }
        dragX = (int) (getLeft() + event.getX() - downX);
        dragY = (int) (getTop() + event.getY() - downY);
        // 控制不能超出父布局
        if (dragX > parentLayout.getWidth() - getWidth()) {
          // With a parent 1080 wide and a view 150 wide, dragX is capped at 930.
          dragX = parentLayout.getWidth() - getWidth();
        } else if (dragX < 0) {
          dragX = 0;
        }

        if (dragY > parentLayout.getHeight() - getHeight()) {
          dragY = parentLayout.getHeight() - getHeight();
        } else if (dragY < 0) {
          dragY = 0;
        }
        dragParams.leftMargin = dragX;
        dragParams.topMargin = dragY;
        if (dragView != null) {
          dragView.setLayoutParams(dragParams);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (dragView != null) {
          parentHeight = this.parentLayout.getHeight();
          if (isDragging) {
            if (dragX + dragView.getWidth() / 2 >= parentLayout.getWidth() / 2) {
              //右
              dockSide = 2;
              //重新设置Layoutparams
              RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getWidth(), getHeight());
              params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
              params.topMargin = dragY;
              setLayoutParams(params);
              TranslateAnimation animation = new TranslateAnimation(0, screenWidth - dragView.getRight(), 0, 0);
              animation.setDuration(100);
              dragView.startAnimation(animation);
              animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                  removeDragView();
                  setVisibility(VISIBLE);
                  //重新设置Layoutparams
                  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getWidth(), getHeight());
                  params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                  params.topMargin = dragY;
                  setLayoutParams(params);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
              });
            } else {
              //左
              dockSide = 1;
              dragParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
              //重新设置Layoutparams
              RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getWidth(), getHeight());
              params.leftMargin = 0;
              params.topMargin = dragY;
              setLayoutParams(params);
              TranslateAnimation animation = new TranslateAnimation(0, -(dragView.getLeft()), 0, 0);
              animation.setDuration(100);
              dragView.startAnimation(animation);
              animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                  removeDragView();
                  setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
              });
            }
          }
        } else {
          setVisibility(View.VISIBLE);
        }
        // Cleared on every release, so the next move starts a new drag.
        isDragging = false;
        break;
      default:
        break;
    }
    // The event is always passed on to the superclass handler as well.
    return super.onTouchEvent(event);
  }

  /**
   * 移除拖拽时添加到父布局的替身View
   */
  private void removeDragView() {
    // Nulls the reference so a later release without a move is treated as not dragged.
    if (dragView != null) {
      parentLayout.removeView(dragView);
      dragView = null;
    }
  }
}
