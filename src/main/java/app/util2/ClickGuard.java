package app.util2;

import android.view.View;

import edu.ellero.phone.dinoread.R;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * 连击检测工具
 */
public class ClickGuard {
  private static final long DEFAULT_INTERVAL_MS = 800L;

  /**
   * 是否是快速点击 使用默认的时间间隔判断
   *
   * @param target 指定 View
   * @return true : 快速点击 false : 正常点击
   */
  public static boolean isFastClick(@NonNull View target) {
    return isRepeatedClick(target, DEFAULT_INTERVAL_MS);
  }

  /**
   * 是否是重复点击 使用指定的时间间隔判断
   *
   * @param target       指定 View
   * @param internalTime 自定义时间间隔
   * @return true : 重复点击 false : 正常点击
   */
  public static boolean isRepeatedClick(@NonNull View target, @IntRange(from = 0) long internalTime) {
    long currentTime = System.currentTimeMillis();
    // 获取上次点击的时间戳
    Long lastTime = (Long) target.getTag(R.id.last_click_time);
    // The first click on a view is never treated as repeated; it only records the time.
    if (lastTime == null) {
      target.setTag(R.id.last_click_time, currentTime);
      return false;
    }
    // The stored time moves only on an accepted click. Tapping steadily faster than internalTime
    // therefore stays rejected until one gap reaches it; with internalTime 0, no click counts as
    // repeated.
    boolean repeat = (currentTime - lastTime) < internalTime;
    if (!repeat) target.setTag(R.id.last_click_time, currentTime);
    return repeat;
  }
}
