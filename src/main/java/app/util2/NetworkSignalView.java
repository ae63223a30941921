/*
 * Turns network availability, network type and a latency in milliseconds into an icon, a text
 * colour and a label on the two views given at construction. updateSignal chooses the resources
 * from NetworkMonitor's state and latency thresholds, then showSignal applies them. If either view
 * is null, the update draws nothing.
 */
package app.util2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import edu.ellero.dinoreadflutter.utils.NetworkMonitor;
import edu.ellero.phone.dinoread.R;

import androidx.annotation.NonNull;

public class NetworkSignalView {
    private static final String TAG = NetworkSignalView.class.getSimpleName();
    private Context context;
    private NetworkMonitor networkMonitor;
    public static final long ZERO_DELAY = 0L;
    /**
     * At 8000 ms this lies above the 1000 ms threshold, so when passed as defaultDelay on a
     * connected network it grades red.
     */
    public static final long DEFAULT_RTT_MS = 8000L;
    private TextView signalText;//网络强度数值标签
    private ImageView signalIcon;

    public NetworkSignalView(@NonNull Context context, final ImageView signalIcon, final TextView signalText) {
        this.context = context;

        this.signalIcon = signalIcon;
        this.signalText = signalText;

        // Created once and queried on every updateSignal call.
        networkMonitor = new NetworkMonitor(context);
    }

    private void showSignal(int imageResId, int textColor, String showText) {
        if (signalIcon == null || signalText == null) return;
        signalIcon.setImageResource(imageResId);
        // textColor is a colour resource id, resolved through the context's resources.
        signalText.setTextColor(context.getResources().getColor(textColor));
        signalText.setText(showText);
    }

    /**
     * 更新网络信号图形控件
     *
     * @param transmissionTime 网络质量状态，单位毫秒
     * @param defaultDelay     默认值（毫秒单位）
     */
    public void updateSignal(long transmissionTime, long defaultDelay) {
        // These zero ids and the empty text reach showSignal unchanged when getNetworkType returns
        // a value the switch does not list.
        int signalIconId = 0;
        int signalTextColorID = 0;
        String transmissionTimeText = "";
        // Only an exact 0 is replaced; e.g. 0 with defaultDelay 8000 is both graded and shown as
        // 8000 ms.
        if (transmissionTime == ZERO_DELAY) {
            //传输时延为零时使用默认值
            transmissionTime = defaultDelay;
        }
        if (!this.networkMonitor.isNetworkAvailable()) {
            signalIconId = R.mipmap.previewfrag_ic_unlink;
            signalTextColorID = R.color.tv_signal_value_nolink;
            transmissionTimeText = "无信号";
            LogUtil.debug(TAG, "network not available");
        } else {
            // 1 is handled as Wi-Fi, 2 to 4 as mobile, and 0 like an unavailable network.
            int networkType = this.networkMonitor.getNetworkType();

            switch (networkType) {
                case 1:
                    // Bounds are inclusive: up to 300 is green, 301 to 1000 yellow, and above 1000
                    // red.
                    if (transmissionTime <= 300) {
                        signalIconId = R.mipmap.previewfrag_ic_wifi_signal_green;
                        signalTextColorID = R.color.tv_signal_value_green;
                    } else if (transmissionTime <= 1000) {
                        signalIconId = R.mipmap.previewfrag_ic_wifi_signal_yellow;
                        signalTextColorID = R.color.tv_signal_value_yellow;
                    } else {
                        signalIconId = R.mipmap.previewfrag_ic_wifi_signal_red;
                        signalTextColorID = R.color.tv_signal_value_red;
                    }
                    // The string resource is formatted with the long latency as its single
                    // argument.
                    transmissionTimeText =
                            String.format(context.getResources().getString(R.string.network_signal_time_ms), transmissionTime);
                    LogUtil.debug(TAG, "network type : wifi " + ", transmissionTime:" + transmissionTimeText);

                    break;
                case 2:
                case 3:
                case 4:
                    //非wifi网络目前都认为是移动网络
                    if (transmissionTime <= 300) {
                        signalIconId = R.mipmap.previewfrag_ic_signal_green;
                        signalTextColorID = R.color.tv_signal_value_green;
                    } else if (transmissionTime <= 1000) {
                        signalIconId = R.mipmap.previewfrag_ic_signal_yellow;
                        signalTextColorID = R.color.tv_signal_value_yellow;
                    } else {
                        signalIconId = R.mipmap.previewfrag_ic_signal_red;
                        signalTextColorID = R.color.tv_signal_value_red;
                    }
                    transmissionTimeText =
                            String.format(context.getResources().getString(R.string.network_signal_time_ms), transmissionTime);
                    // The type number is logged with G appended, e.g. 4 becomes "4G".
                    LogUtil.debug(TAG, "network type : " + networkType + "G " + ", transmissionTime:" + transmissionTimeText);

                    break;
                case 0:
                    signalIconId = R.mipmap.previewfrag_ic_unlink;
                    signalTextColorID = R.color.tv_signal_value_nolink;
                    transmissionTimeText = "无信号";
                    LogUtil.debug(TAG, "network type : unknow");
                    break;
                default:
                    break;
            }
        }
        // Runs once after all branches, including the unlisted-type case.
        showSignal(signalIconId, signalTextColorID, transmissionTimeText);
    }
}
