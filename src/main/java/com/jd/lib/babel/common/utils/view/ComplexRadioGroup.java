/*
 * Tracks one checked CheckableItem child and reports the checked position to a single
 * OnCheckedChangeListener. A hierarchy listener set in init attaches the shared
 * CheckedChangeListener to each CheckableItem child when it is added and detaches it when it is
 * removed. When an item reports a check, the group unchecks the stored one and records the new
 * position. Positions map to view ids through a lazily generated offset: addWithId assigns
 * position + offset, setChildChecked looks a position up at position + offset, and toPosition
 * subtracts it again.
 */
package com.jd.lib.babel.common.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;

import com.jd.lib.babel.common.utils.ViewIdUtils;

/**
 * 仿 RadioGroup
 * 1. 子View需要是 {@link CheckableItem}
 * 2. CheckableItem 加入 Group 后，由 Group 为其设置选中监听器，移除时清空
 * 3. 子View加入到 Group，推荐用 addWithId 方法，如有特殊需求可自行 setId
 */
public class ComplexRadioGroup extends LinearLayout {

  private int checkedId = View.NO_ID;

  /**
   * Added to positions to form child ids; zero until getIdOffset first generates it.
   */
  private int idOffset;

  private CheckableItem.ItemCheckListener checkedChangeListener;
  private ChildChangeListener hierarchyChangeListener;

  private OnCheckedChangeListener onCheckedChangeListener;

  public ComplexRadioGroup(Context context) {
    super(context);
    this.init();
  }

  public ComplexRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.init();
  }

  private void init() {
    this.checkedChangeListener = new CheckedChangeListener();
    this.hierarchyChangeListener = new ChildChangeListener();
    // Called on super so the group's own listener is the one registered; a caller's later
    // setOnHierarchyChangeListener would replace it, because ViewGroup keeps only one such
    // listener, and new children would no longer be wired.
    super.setOnHierarchyChangeListener(this.hierarchyChangeListener);
  }

  @IdRes
  public final int getCheckedId() {
    return this.checkedId;
  }

  /**
   * Takes a position, not a raw view id, because setChildChecked adds the offset. Repeating the
   * current position returns early, but check(View.NO_ID) always reaches updateCheckedId and so
   * notifies the listener even when nothing was checked.
   */
  public final void check(@IdRes int id) {
    if (id != View.NO_ID && id == this.checkedId) return;

    if (this.checkedId != View.NO_ID) {
      this.setChildChecked(this.checkedId, false);
    }

    if (id != View.NO_ID) {
      this.setChildChecked(id, true);
    }

    this.updateCheckedId(id);
  }

  private void setChildChecked(int id, boolean checked) {
    // Example with an offset of 500: position 3 finds the child with id 503, the id addWithId gave
    // it; a missing or non-checkable view is ignored.
    View button = this.findViewById(id + this.getIdOffset());
    if (button != null && button instanceof CheckableItem) {
      ((CheckableItem) button).setChecked(checked);
    }
  }

  private int getIdOffset() {
    // Generated once and cached; a non-positive result would be generated again on the next call.
    if (this.idOffset <= 0) {
      this.idOffset = ViewIdUtils.generateId();
    }
    return this.idOffset;
  }

  /**
   * Unchecks the checked child and resets the stored id; the listener is not told.
   */
  public final void clearCheck() {
    if (this.checkedId != View.NO_ID) {
      this.setChildChecked(this.checkedId, false);
    }
    this.checkedId = View.NO_ID;
  }

  /**
   * Returns the same stored value as getCheckedId.
   */
  public final int getCheckedPosition() {
    return this.checkedId;
  }

  private void updateCheckedId(@IdRes int checkedId) {
    // Stores before notifying, so a listener that calls getCheckedId sees the new value.
    this.checkedId = checkedId;
    if (this.onCheckedChangeListener != null) {
      this.onCheckedChangeListener.onCheckedChanged(this, this.checkedId);
    }
  }

  public final void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    this.onCheckedChangeListener = listener;
  }

  /**
   * 本方法内调用 addView，需要注意
   */
  public final void addWithId(View child, int position) {
    if (child.getId() == View.NO_ID) {
      // An id the caller already set is kept as it is.
      child.setId(position + this.getIdOffset());
    }
    this.addView(child);
  }

  @Override
  public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
    if (child instanceof CheckableItem) {
      CheckableItem radioItem = (CheckableItem) child;
      if (radioItem.isChecked()) {
        if (this.checkedId != View.NO_ID) {
          this.setChildChecked(this.checkedId, false);
        }
        this.updateCheckedId(this.toPosition(radioItem.getId()));
      }
    }
    super.addView(child, index, params);
  }

  private final class ChildChangeListener implements OnHierarchyChangeListener {

    @Override
    public final void onChildViewAdded(View parent, View child) {
      // Only direct children of this group are wired, and all of them share one listener instance.
      if (parent == ComplexRadioGroup.this && child instanceof CheckableItem) {
        ((CheckableItem) child).setOnCheckedListener(ComplexRadioGroup.this.checkedChangeListener);
      }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
      // Detaching stops a removed item from changing the group's selection.
      if (parent == ComplexRadioGroup.this && child instanceof CheckableItem) {
        ((CheckableItem) child).setOnCheckedListener(null);
      }
    }
  }

  private final class CheckedChangeListener implements CheckableItem.ItemCheckListener {

    @Override
    public final void onCheckedChanged(CheckableItem radioItem) {
      // Unchecks the stored position before recording the reporting item's position and notifying
      // the listener.
      if (ComplexRadioGroup.this.checkedId != View.NO_ID) {
        ComplexRadioGroup.this.setChildChecked(ComplexRadioGroup.this.checkedId, false);
      }
      int id = radioItem.getId();
      ComplexRadioGroup.this.updateCheckedId(ComplexRadioGroup.this.toPosition(id));
    }
  }

  public interface OnCheckedChangeListener {

    void onCheckedChanged(ComplexRadioGroup group, @IdRes int checkedId);
  }

  /**
   * Example with an offset of 500: id 503 gives position 3, while id 20 would give -480 and is
   * returned unchanged as 20.
   */
  public final int toPosition(int id) {
    int position = id - this.getIdOffset();
    return position >= 0 ? position : id;
  }
}
