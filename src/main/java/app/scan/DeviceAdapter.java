/*
 * Shows ScanState.deviceList as RecyclerView rows, reading the static list directly on every count
 * and bind. The category string of each DeviceInfo picks the row's icon, label, label colour and
 * name text. The last row hides its divider.
 */
package app.scan;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.anti_candid_shooting.ui.R;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate rows and to resolve label colours.
     */
    public Context context;

    public DeviceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Logs the list size on every call; the size is read live from the shared static list.
        Log.e("TAG", "列表：" + ScanState.deviceList.size());
        return ScanState.deviceList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // INVISIBLE rather than GONE keeps the last row the same height as the others. Every other
        // row sets the divider visible again, because holders are reused.
        if (ScanState.deviceList.size() - 1 == position) {
            ((DeviceViewHolder) holder).lineView.setVisibility(View.INVISIBLE);
        } else {
            ((DeviceViewHolder) holder).lineView.setVisibility(View.VISIBLE);
        }
        // The casts hold because onCreateViewHolder creates only DeviceViewHolder. Any category
        // other than the two labels checked here, including "安全" from DeviceClassifier, takes the
        // safe branch. Each branch sets the icon, text, colour and drawables, so a reused holder
        // keeps nothing from its previous row.
        if (ScanState.deviceList.get(position).category.equals("可疑")) {
            /** 可疑设备 */
            ((DeviceViewHolder) holder).iconView.setImageResource(R.mipmap.ic_item_notice);
            ((DeviceViewHolder) holder).typeView.setText("可疑设备");
            ((DeviceViewHolder) holder).nameView.setText(ScanState.deviceList.get(position).address);
            ((DeviceViewHolder) holder).typeView.setTextColor(ContextCompat.getColor(context, R.color.color_e94c4c_100));
            ((DeviceViewHolder) holder).typeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else if (ScanState.deviceList.get(position).category.equals("未知")) {
            /** 未知设备 */
            ((DeviceViewHolder) holder).typeView.setText("未知设备");
            ((DeviceViewHolder) holder).nameView.setText(ScanState.deviceList.get(position).address);
            ((DeviceViewHolder) holder).typeView.setTextColor(ContextCompat.getColor(context, R.color.color_EFA321_100));
            ((DeviceViewHolder) holder).typeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            ((DeviceViewHolder) holder).iconView.setImageResource(R.mipmap.ic_item_no_know);
        } else {
            /** 安全设备 */
            ((DeviceViewHolder) holder).typeView.setText("安全设备");
            ((DeviceViewHolder) holder).nameView.setText(
                    ScanState.deviceList.get(position).address + "(" +
                            ScanState.deviceList.get(position).vendor + ")");
            ((DeviceViewHolder) holder).typeView.setTextColor(ContextCompat.getColor(context, R.color.color_60bc3d_100));
            ((DeviceViewHolder) holder).typeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            ((DeviceViewHolder) holder).iconView.setImageResource(R.mipmap.ic_item_safe);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_infos, parent, false);
        return new DeviceViewHolder(view);
    }

    /**
     * lineView is a TextView used only as the row divider.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, typeView, lineView;
        public ImageView iconView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            typeView = itemView.findViewById(R.id.tv_type);
            lineView = itemView.findViewById(R.id.tv_line);
        }
    }
}
